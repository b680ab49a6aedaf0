/*
 * Reads an old-format specification XML into an OldSpec. parse checks that the root is
 * <specification>, then walks <title> elements recursively, turning each into an OldTitle with a
 * slash-joined path and each nested <variable> into a core or custom OldField. The spec and
 * currentTitle fields are shared by the recursive methods, so one instance should not run two
 * parse calls at once. Missing or non-numeric integers become null, and booleans are true only for
 * "true" in any letter case.
 */
package com.ericsson.converter.spec;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * Parses old-format spec.xml.
 * 
 */
public class OldSpecParser12
{
    private OldSpec spec;
    private OldTitle currentTitle;

    public OldSpec parse(String specXml) throws Exception
    {
        // The document's first child element is taken as the root, and its name is compared
        // ignoring case.
        Element docElement = DomUtil.getFirstChildElement(DomUtil.readDocument(specXml));
        if (!"specification".equalsIgnoreCase(docElement.getNodeName()))
            throw new Exception("Expected <specification>, got <" + docElement.getNodeName() + ">");

        spec = new OldSpec(docElement.getAttribute("name"));
        // Top-level titles get a null parent path, so their path is just their name.
        processChildTitles(docElement, null);

        return spec;
    }

    private void processChildTitles(Element parentElement, String parentPath)
    {
        NodeList nodeList = parentElement.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node child = nodeList.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE
                    && child.getNodeName().equalsIgnoreCase("title"))
            {
                processTitle((Element) child, parentPath);
            }
        }
    }

    private void processTitle(Element titleElement, String parentPath)
    {
        String name = DomUtil.getFirstChildElementValue("name", titleElement);
        // E.g. name "Trailer" under parent path "Movie" gives "Movie/Trailer".
        String path = parentPath == null ? name : parentPath + "/" + name;
        OldTitle title = new OldTitle(path);
        spec.addTitle(title);
        // Set before the metadata is processed so processVariables attaches fields to this title;
        // child titles replace it afterwards, when this title's variables are already done.
        currentTitle = title;

        title.min = parseInteger(DomUtil.getFirstChildElementValue("min", titleElement));
        title.max = parseInteger(DomUtil.getFirstChildElementValue("max", titleElement));
        title.batchMin = parseInteger(DomUtil.getFirstChildElementValue("batchMin", titleElement));
        title.batchMax = parseInteger(DomUtil.getFirstChildElementValue("batchMax", titleElement));
        title.hasAsset = parseBoolean(DomUtil.getFirstChildElementValue("hasAsset", titleElement));
        title.hideFileView = parseBoolean(DomUtil.getFirstChildElementValue("hideFileView", titleElement));

        Element varsElement = DomUtil.getFirstChildElement("metadata", titleElement);
        if (varsElement != null)
            processVariables(varsElement, "/Fields");

        Element childTitlesElement = DomUtil.getFirstChildElement("childTitles", titleElement);
        if (childTitlesElement != null)
            processChildTitles(childTitlesElement, path);
    }

    private void processVariables(Element parentElement, String path)
    {
        NodeList nodeList = parentElement.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node child = nodeList.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE
                    && child.getNodeName().equalsIgnoreCase("variable"))
            {
                Element varElement = (Element) child;
                String varName = varElement.getAttribute("name");
                boolean varIsAttribute = parseBoolean(varElement.getAttribute("attribute"));
                String autoFillProvider = varElement.getAttribute("autoFillProvider");
                boolean autoFillable = parseBoolean(varElement.getAttribute("autoFillable"));
                // E.g. under "/Fields" a variable named "Id" gives "/Fields/Id", or "/Fields/@Id"
                // when attribute="true".
                String varPath = varIsAttribute ? (path + "/@" + varName) : (path + "/" + varName);

                // A repeated path within one title is reported and not added again, but its nested
                // variables are still processed below.
                if (currentTitle.findCoreFieldByPath(varPath) != null)
                {
                    System.out.println("WARNING: duplicate core field: " + varPath);
                }
                else
                {
                    OldField field = new OldField(varPath);
                    field.isAttribute = varIsAttribute;
                    field.min = parseInteger(varElement.getAttribute("min"));
                    field.max = parseInteger(varElement.getAttribute("max"));
                    field.autoFillable = autoFillable;
                    field.autoFillProvider = autoFillProvider;
                    field.job = parseBoolean(varElement.getAttribute("jobParameter"));
                    field.batch = parseBoolean(varElement.getAttribute("batch"));
                    field.longFormat = parseBoolean(varElement.getAttribute("longFormat"));
                    setOptions(field, varElement);

                    // Custom fields are recognised only by this path prefix; every other variable
                    // becomes a core field.
                    if (varPath.startsWith("/Fields/CustomFields/CustomField["))
                        currentTitle.addCustomField(field);
                    else
                        currentTitle.addCoreField(field);
                }

                // Providers are collected for the whole spec, including those on duplicate
                // variables.
                if (!isEmpty(autoFillProvider))
                    spec.addAutoFillProvider(autoFillProvider);

                // The variable's own path becomes the prefix, so nested variables build deeper
                // paths such as "/Fields/Id/Sub".
                processVariables(varElement, varPath);
            }
        }
    }

    private void setOptions(OldField field, Element varElement)
    {
        // Matches option elements at any depth below the variable, in document order.
        NodeList nl = varElement.getElementsByTagName("option");
        if (nl != null)
        {
            for (int i = 0; i < nl.getLength(); i++)
            {
                Node option = nl.item(i);
                String key = getAttribute(option, "name");
                // Options without a name attribute are skipped; the text of the rest is trimmed
                // before storing.
                if (key != null)
                {
                    String value = option.getTextContent();
                    if (value != null)
                        value = value.trim();
                    field.addOption(new FieldOption(key, value));
                }
            }
        }
    }

    private String getAttribute(Node node, String name)
    {
        if (node.getAttributes() == null)
            return null;
        Node attrNode = node.getAttributes().getNamedItem(name);
        return attrNode == null ? null : attrNode.getNodeValue();
    }

    /**
     * True for null, empty or whitespace-only strings.
     */
    public static boolean isEmpty(String s)
    {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Returns null when Integer.valueOf throws, e.g. "12" gives 12 while null, "" or "12a" give
     * null.
     */
    private Integer parseInteger(String text)
    {
        try
        {
            return Integer.valueOf(text);
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * E.g. "TRUE" gives true, while null, "" or "yes" give false.
     */
    private boolean parseBoolean(String text)
    {
        return text != null && text.equalsIgnoreCase("true");
    }

}
