/*
 * Reads old-format specification XML into an OldSpec made of OldTitle entries, each holding core
 * and custom OldField entries. parse checks the root element and then walks title elements depth
 * first. Each title is added to the spec under a slash-joined path and becomes currentTitle. Its
 * metadata variables become fields of that title, and only then are its child titles visited. The
 * order matters because processVariables writes into currentTitle, which a child title replaces.
 * Every non-empty autoFillProvider attribute is also recorded on the spec.
 */
package com.ericsson.converter.spec;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OldSpecParser12 {

  private OldSpec spec;
  /**
   * Title that processVariables is filling; processTitle sets it before reading that title's
   * variables.
   */
  private OldTitle currentTitle;

  public OldSpec parse(String specXml) throws Exception
  {
    Element specElement = DomUtil.getFirstChildElement(DomUtil.readDocument(specXml));
    // The root name must be specification in any letter case, otherwise parsing stops with an
    // exception.
    if (!"specification".equalsIgnoreCase(specElement.getNodeName()))
      throw new Exception("Expected <specification>, got <" + specElement.getNodeName() + ">");

    spec = new OldSpec(specElement.getAttribute("name"));

    processChildTitles(specElement, null);

    return spec;
  }

  private void processChildTitles(Element parentElement, String parentPath)
  {
    NodeList nodes = parentElement.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++)
    {
      Node n = nodes.item(i);

      if (Node.ELEMENT_NODE != n.getNodeType())
        continue;

      if (!n.getNodeName().equalsIgnoreCase("title"))
        continue;

      processTitle((Element) n, parentPath);
    }
  }

  private void processTitle(Element titleElement, String parentPath)
  {
    //
    // Process title name and path
    //
    String name = DomUtil.getFirstChildElementValue("name", titleElement);
    // Top-level titles use their bare name and nested ones join with slashes, e.g. Movie inside
    // Package gives Package/Movie.
    String path = (parentPath == null ? name : parentPath + "/" + name);
    
    OldTitle t = new OldTitle(path);
    spec.addTitle(t);
    currentTitle = t;
    
    t.min                   = parseInteger(DomUtil.getFirstChildElementValue("min", titleElement));
    t.max                   = parseInteger(DomUtil.getFirstChildElementValue("max", titleElement));
    t.batchMin              = parseInteger(DomUtil.getFirstChildElementValue("batchMin", titleElement));
    t.batchMax              = parseInteger(DomUtil.getFirstChildElementValue("batchMax", titleElement));
    t.hasAsset              = parseBoolean(DomUtil.getFirstChildElementValue("hasAsset", titleElement));
    t.hideFileView          = parseBoolean(DomUtil.getFirstChildElementValue("hideFileView", titleElement));
    
    //
    // Process the fields
    //
    Element metadataElement = DomUtil.getFirstChildElement("metadata", titleElement);
    // Field paths always start at /Fields rather than at the title path, so a field path is unique
    // only within its own title.
    if (metadataElement != null)
      processVariables(metadataElement, "/Fields");

    //
    // Process child titles
    //
    Element childTitlesElement = DomUtil.getFirstChildElement("childTitles", titleElement);
    if (childTitlesElement != null)
      processChildTitles(childTitlesElement, path);
  }
  
  private void processVariables(Element parentElement, String parentPath)
  {
    NodeList nodes = parentElement.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++)
    {
      Node n = nodes.item(i);

      if (Node.ELEMENT_NODE != n.getNodeType())
        continue;

      if (!n.getNodeName().equalsIgnoreCase("variable"))
        continue;
      
      // Paths nest by variable, e.g. a variable Title holding an attribute variable Lang yields
      // /Fields/Title and /Fields/Title/@Lang.
      Element var = (Element)n; 
      
      //
      // Extract needed attributes
      //
      String varName     = var.getAttribute("name");
      boolean isAttr     = parseBoolean(var.getAttribute("attribute"));
      String autofillPro = var.getAttribute("autoFillProvider");
      boolean autoFill   = parseBoolean(var.getAttribute("autoFillable"));
      
      //
      // Build path to element
      //
      String path = isAttr ? parentPath  + "/@" + varName : parentPath  + "/" + varName;
      
      // Ignore dups
      if (currentTitle.findCoreFieldByPath(path) != null)
      {
        // A duplicate keeps the first field and drops the duplicate's settings, but its provider
        // is still recorded and its children are still walked.
        System.out.println("WARNING: duplicate core field: " + path);
      }
      else
      {
        //
        // Create OldField instance
        //
        
        OldField f = new OldField(path);
        f.isAttribute = isAttr;
        f.min = parseInteger(var.getAttribute("min"));
        f.max = parseInteger(var.getAttribute("max"));
        f.autoFillable = autoFill;
        f.autoFillProvider = autofillPro;
        f.job = parseBoolean(var.getAttribute("jobParameter"));
        // Paths starting /Fields/CustomFields/CustomField[ go to the title's custom list and all
        // others to its core list, e.g. /Fields/CustomFields/CustomField[1]/@name is custom.
        f.batch = parseBoolean(var.getAttribute("batch"));
        
        //
        // Add to title
        //
        if (path.startsWith("/Fields/CustomFields/CustomField["))
          currentTitle.addCustomField(f);
        else
          currentTitle.addCoreField(f);
      }
        
      //
      // Add name of the provider to spec
      //
      if (!isEmpty(autofillPro))
        spec.addAutoFillProvider(autofillPro);
      
      //
      // Process child variables
      //
      processVariables(var, path);
    }
  }
  
  /**
   * True for null, empty or whitespace-only strings.
   */
  public static boolean isEmpty(String s) {
    if (s == null || s.trim().length() <= 0)
      return true;
    
    return false;
  }
  
  private Integer parseInteger(String s)
  {
    // Null, blank or non-numeric text gives null instead of throwing, so a missing or malformed
    // min or max reads as unset.
    try { return Integer.valueOf(s); }
    catch (Exception e) {}
    
    return null;
  }
  
  private boolean parseBoolean(String s)
  {
    // Only true in any letter case counts; null, empty, yes or 1 all give false.
    return (s == null ? false : s.equalsIgnoreCase("true"));
  }
}
