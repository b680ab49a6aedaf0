/*
 * Reads an XML file into a DOM and finds the direct child elements of a node, either the first one
 * of any name or the first with a given name in any letter case, returning null when none matches.
 */
package com.ericsson.converter.spec;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM helpers for reading old specifications.
 */
public class DomUtil
{
  public static Document readDocument(String path) throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
  }

  /**
   * The first child element of the node, or null.
   */
  public static Element getFirstChildElement(Node parent)
  {
    return findFirstChildElement(null, parent);
  }

  /**
   * The first child element with that name in any letter case, or null.
   */
  public static Element getFirstChildElement(String name, Element parent)
  {
    return findFirstChildElement(name, parent);
  }

  /**
   * The trimmed text of the first child element with that name, or null.
   */
  public static String getFirstChildElementValue(String name, Element parent)
  {
    Element e = getFirstChildElement(name, parent);
    // getTextContent joins the text of all descendants, so nested markup is flattened before
    // trimming.
    return (e == null ? null : e.getTextContent().trim());
  }

  private static Element findFirstChildElement(String name, Node parent)
  {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      // Only direct children are scanned; text and comment nodes are skipped, and a null name
      // accepts the first element of any name.
      if (Node.ELEMENT_NODE == n.getNodeType() && (name == null || name.equalsIgnoreCase(n.getNodeName())))
        return (Element) n;
    }
    return null;
  }
}
