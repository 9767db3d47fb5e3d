package net.minofen.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * DOM and SAX helpers. Elements are looked up among all descendants by tag name, in document
 * order. A missing element throws NoSuchElementException, which callers take as "absent".
 */
public class XMLUtilities {

	public static Document readXML(InputStream is)
	throws ParserConfigurationException, SAXException, IOException {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
	}

	/**
	 * The index-th element named tagName below parent, counting from 0.
	 */
	public static Element getElement(Element parent, String tagName, int index) {
		Element e =(Element)parent.getElementsByTagName(tagName).item(index);
		if (e == null) {
			throw new NoSuchElementException(tagName+"["+index+"]");
		}
		return e;
	}

	public static int getElementCount(Element parent, String tagName) {
		return parent.getElementsByTagName(tagName).getLength();
	}

	/**
	 * Text of the first element named tagName below parent; an empty element gives "".
	 */
	public static String getNodeValue(Element parent, String tagName) {
		return getNodeValue(parent, tagName, 0);
	}

	public static String getNodeValue(Element parent, String tagName, int index) {
		return getElement(parent, tagName, index).getTextContent();
	}

	public static SAXParser getSAXParser()
	throws ParserConfigurationException, SAXException {
		return SAXParserFactory.newInstance().newSAXParser();
	}
}
