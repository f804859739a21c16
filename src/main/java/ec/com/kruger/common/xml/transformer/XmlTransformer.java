/*
 * Helpers over JDOM documents: XSLT transformation, and parsing a string with external entities
 * and DTDs turned off. They also write documents and elements back to strings, search recursively
 * by element name, and build documents from a root name or an element. The class holds no state
 * beyond a logger and is reached through one eagerly created instance. Most failures are wrapped
 * in XmlTransformerException with a Spanish message.
 */
package ec.com.kruger.common.xml.transformer;

import ec.com.kruger.utilitario.loggin.KLogFactory;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.transform.JDOMResult;
import org.jdom.transform.JDOMSource;
import org.slf4j.Logger;

public class XmlTransformer {

	private static final XmlTransformer INSTANCIA = new XmlTransformer();
	
	private static final Logger LOG = KLogFactory.getLog("MBASE");
	
	public static XmlTransformer getInstancia() {
		return INSTANCIA;
	}
	
	/**
	 * The stylesheet is compiled on every call; each map entry becomes a stylesheet parameter of
	 * the same name, and a null or empty map sets none.
	 */
	public Document transformar(Document pXML,Document pXSL,Map<String, ?> pParams) throws XmlTransformerException{
		
		JDOMSource xsltSource = new JDOMSource(pXSL);
		TransformerFactory transFact = TransformerFactory.newInstance();
		try {
			Transformer trans = transFact.newTransformer(xsltSource);
			if(pParams != null && (!pParams.isEmpty())){
				Set<String> keys = pParams.keySet();
				for(String key : keys){
					trans.setParameter(key, pParams.get(key));				
				}
			}		
			JDOMSource docIn = new JDOMSource(pXML);
			JDOMResult docOut = new JDOMResult();
			trans.transform(docIn, docOut);
			return docOut.getDocument();
		} catch (TransformerConfigurationException e) {
			throw new XmlTransformerException("Error al crear el transformador con el documento Xsl especificado",e);
		} catch (TransformerException e) {
			throw new XmlTransformerException("Error al transformar el documento Xml al documento formateado con el Xsl especificado",e);
		}
	}
	
	

	  public Document xmlStringToXmlDocument(String xmlString) throws XmlTransformerException {

	    SAXBuilder xmlBuilder = new SAXBuilder();
	    // No se resuelven entidades ni DTD externos
	    xmlBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    xmlBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    xmlBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

	    // A null xmlString fails here with NullPointerException, outside the try, so it is not
	    // wrapped.
	    Reader in = new StringReader(xmlString);
	    Document xmlDocument = null;

	    try {
	      xmlDocument = xmlBuilder.build(in);
	    }
	    catch (JDOMException | IOException e) {
	    	throw new XmlTransformerException("Ocurrio un erro al transformar una cadena XMl a un documento XML",e); 
	    }
	    catch(Exception e){
	    	throw new XmlTransformerException("Ocurrio un erro al transformar una cadena XMl a un documento XML",e);
	    }

	    return xmlDocument;
	  }
	  
	  public String xmlDocumentToXmlSrting(Document xmlDocument) throws XmlTransformerException{
		  
		  // Pretty format indents and trims text, so whitespace in text nodes may differ from the
		  // parsed input.
		  Format format = Format.getPrettyFormat();

		  XMLOutputter xmloutputter = new XMLOutputter(format);

		  String xmlResul = null;
		  
		  try{
			  xmlResul = xmloutputter.outputString(xmlDocument);
		  }catch(Exception e){
			  throw new XmlTransformerException("Ocurrio un erro al transformar un documento XML a una cadena XML",e);
		  }
		  
		  return xmlResul;
	  }

	  /**
	   * Searches depth-first in document order and appends to the caller's list without clearing
	   * it. A matching element's descendants are still searched, so for <a><b><b/></b></a> and "b"
	   * the outer b comes before the inner one. Names are compared without prefix or namespace,
	   * text and comments are skipped, and a null matchElement matches nothing.
	   */
	  public void findElementsInDocument(List<Element> resultList,Object xmlJdomInstance,String matchElement) throws XmlTransformerException{
		  try{
		  
			  if(xmlJdomInstance instanceof Element){
				  Element element = (Element)xmlJdomInstance;
				  if(StringUtils.equals(element.getName(), matchElement)){
					  resultList.add(element);
				  }

				  List children = element.getContent();

				  Iterator iterator = children.iterator();

				  while(iterator.hasNext()){
					  Object child = iterator.next();

					  findElementsInDocument(resultList, child, matchElement);
				  }
			  }else if(xmlJdomInstance instanceof Document){
				  Document doc = (Document)xmlJdomInstance;

				  List children = doc.getContent();

				  Iterator iterator = children.iterator();

				  while(iterator.hasNext()){
					  Object child = iterator.next();

					  findElementsInDocument(resultList, child, matchElement);
				  }
			  }
		  }catch(Exception e){
			  throw new XmlTransformerException("Ocurrio un error en el procesos de busqueda de tags",e);
		  }
	  }
	  
	  
	  public Document createDocument(String rootElement) throws XmlTransformerException{
		  // Only null and empty are rejected here; a name that is not a legal XML name fails in
		  // the Element constructor with an unwrapped runtime exception.
		  if(StringUtils.isEmpty(rootElement)){
			throw new XmlTransformerException("El elemento root no puede ser null o vacio");
		  }
		  Element element = new Element(rootElement);
		  Document document = new Document(element);
		  return document;
	  }
	  
	  
	  public Document createDocument(Element element,Boolean detach) throws XmlTransformerException{
		  if(element == null){
			  throw new XmlTransformerException("El elemento no puede ser null");
		  }
		  
		  // A null detach counts as false.
		  if(BooleanUtils.isTrue(detach)){
			  element.detach();
		  }
		  
		  Document document = null;
		  
		  try{
			  // An element still attached to a parent makes this constructor throw; pass detach
			  // true to remove it from its parent first.
			  document = new Document(element);
			  
		  }catch(Exception e){
			  throw new XmlTransformerException("Ocurrio un error al convertir un elemento en documento, verifique el paramerto detach");
		  }
		  
		  return document;
	  }
	  
	  public String xmlElementToString(Element element) throws XmlTransformerException{
		  // Default raw format: no indentation and no XML declaration, just the element.
		  XMLOutputter outp = new XMLOutputter();
		  String xmlString = null;
		  
		  try {
			  xmlString = outp.outputString(element);
		  } catch (Exception e) {
			  throw new XmlTransformerException("Ocurrio un error al convertir un elemento en un string xml",e);
		  }
		  
		  return xmlString;		  
	  }

	  /**
	   * Logs the element at info level; a conversion failure is logged at error level and not
	   * rethrown.
	   */
	  public void printXmlElement(Element element){
		  
		  try {			  
			  LOG.info( xmlElementToString(element));
    		} catch (XmlTransformerException e) {
    			LOG.error(e.getMessage());
    		}
		  
	  }

}
