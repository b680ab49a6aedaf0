/*
 * SAX handler that turns provider elements of an XML spec file into unsaved AutofillProvider
 * objects. parse loads the properties file first, because startElement looks up each provider's
 * name attribute there to get its display name. It then streams the spec through this handler and
 * returns the collected list. A provider element counts only after an autofillProviders element
 * has been opened.
 */
package com.ericsson.converter.autofill;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SpecParser extends DefaultHandler {

  private File specFile;
  private File propertiesFile;
  
  /**
   * Set when an autofillProviders element opens and never cleared, so every later provider element
   * in the document is collected.
   */
  private boolean visitedParent = false;
  
  private Properties props;

  private List<AutofillProvider> providers;

  public SpecParser(File specFile, File propertiesFile) {
    this.specFile = specFile;
    this.propertiesFile = propertiesFile;
  }
  
  public List<AutofillProvider> parse() throws Exception
  {
    props = new Properties();
    FileInputStream fis = new FileInputStream(propertiesFile);
    props.load(fis);
    fis.close();
    
    providers = new ArrayList<AutofillProvider>();
    
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // Do not resolve external entities or DTDs
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    SAXParser saxParser = factory.newSAXParser();
    saxParser.parse(specFile, this);

    return providers;
  }

  @Override
  public void startElement(String uri, String localName, String qName,
      Attributes attributes) throws SAXException {
    
    // Element names are compared ignoring case, so AutofillProviders and PROVIDER also match.
    if (qName.equalsIgnoreCase("autofillProviders")) 
    {
      visitedParent = true;
    }
    else if(qName.equalsIgnoreCase("provider") && visitedParent) 
    {
      AutofillProvider provider = new AutofillProvider();
      String name = attributes.getValue("name");
      // Falls back to the raw name attribute when the properties have no entry for it; the id
      // stays null until the entity is saved.
      provider.displayName = props.getProperty(name, name);
      provider.javaClass = attributes.getValue("javaClass");
      providers.add(provider);
    }
  }
}
