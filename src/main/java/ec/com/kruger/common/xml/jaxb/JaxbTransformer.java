/*
 * Converts between XML and JAXB-annotated beans in both directions, reading from a string or a
 * file and writing to a formatted string, with optional validation against an XSD file. Every call
 * builds a new JAXBContext from the bean class, so nothing is cached between calls. The namespace
 * and encoding held by the instance are read at each marshal call, so the setters change the
 * output of later calls. On marshal, the shared ObjectFactory wraps the bean in an element named
 * after its @XmlType name, not its @XmlRootElement.
 */
package ec.com.kruger.common.xml.jaxb;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

public class JaxbTransformer {

	/**
	 * Namespace URI given to the root element on marshal; the empty string yields an unqualified
	 * root.
	 */
	private String namespace;
	
	private String codificacion;
	
	public static final String CHAR_SET_DEFAULT = "ISO-8859-1";
	
	public JaxbTransformer() {
		this("", CHAR_SET_DEFAULT);
	}
	
	public JaxbTransformer(String namespace) {
		this(namespace, CHAR_SET_DEFAULT);
	}
	
	public JaxbTransformer(String namespace, String codificacion) {
		this.namespace = namespace;
		this.codificacion = codificacion;
	}

	public <T> T transformarXmlABean(String representacionXml, Class<T> clase) 
			throws JAXBException, SAXException {
		return transformarXmlABean(representacionXml, null, clase);
	}
	
	public <T> T transformarXmlABean(String representacionXml, String rutaEsquemaXsd, Class<T> clase) 
			throws JAXBException, SAXException {
		
		JAXBContext jc = JAXBContext.newInstance(clase);
		
		Unmarshaller unmarshaller = jc.createUnmarshaller();
		
		// With a schema set, a document that fails validation makes unmarshal throw a
		// JAXBException; with null, no validation runs.
		if(rutaEsquemaXsd != null) {
			unmarshaller.setSchema(getSchema(rutaEsquemaXsd));
		}
		JAXBElement<T> elementosXml = 
				unmarshaller.unmarshal(new StreamSource(new StringReader(representacionXml)), clase);
		
		return elementosXml.getValue();
		
	}
	
	public <T> T transformarXmlABean(File archivoXml, Class<T> clase) 
			throws JAXBException, SAXException {
		return transformarXmlABean(archivoXml, null, clase);
	}
	
	public <T> T transformarXmlABean(File archivoXml, String rutaEsquemaXsd, Class<T> clase) throws JAXBException, SAXException {
		
		JAXBContext jc = JAXBContext.newInstance(clase);
		
		Unmarshaller unmarshaller = jc.createUnmarshaller();
		
		if(rutaEsquemaXsd != null) {
			unmarshaller.setSchema(getSchema(rutaEsquemaXsd));
		}
		
		JAXBElement<T> elementosXml = 
				unmarshaller.unmarshal(new StreamSource(archivoXml), clase);
		
		return elementosXml.getValue();
		
	}
	
	
	public <T> String transformarBeanAXml(T beans) throws JAXBException, SAXException {
		return transformarBeanAXml(beans, null);
	}
	
	/**
	 * A null bean fails with NullPointerException at getClass.
	 */
	public <T> String transformarBeanAXml(T beans, String rutaEsquemaXsd) throws JAXBException, SAXException {
		
		JAXBContext jc = JAXBContext.newInstance(beans.getClass());
	
		Marshaller marshaller = jc.createMarshaller();
		
		if(rutaEsquemaXsd != null) {
			marshaller.setSchema(getSchema(rutaEsquemaXsd));
		}
		
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		// Output goes to a StringWriter, so this only sets the encoding written in the
		// declaration; whoever writes the string out as bytes must use the same charset.
		marshaller.setProperty(Marshaller.JAXB_ENCODING, codificacion);
		
		StringWriter output = new StringWriter();
		// Example: a Libros bean with namespace "" becomes a root <libros> with no namespace.
		marshaller.marshal(ObjectFactory.getInstancia().crearBean(beans, namespace), output);
	 
		return output.toString();
		
	}
	
	
	/**
	 * The argument is a file-system path resolved against the working directory, not a classpath
	 * resource.
	 */
	public Schema getSchema(String schemaResourceName) throws SAXException {		
		SchemaFactory sf = SchemaFactory.newInstance( XMLConstants.W3C_XML_SCHEMA_NS_URI );

		try {
			return sf.newSchema( new File( schemaResourceName ) );
		} catch (SAXException se) {
			throw se;
		}

	}
	
	
	@SuppressWarnings("unchecked")
	public <T> JAXBElement<T> crearBean(T bean) {
		Class<T> clase = (Class<T>) bean.getClass();
		XmlType tipoXml = clase.getAnnotation(XmlType.class);
		QName qName = new QName(namespace, tipoXml.name());
		return new JAXBElement<T>(qName, clase, null, bean);
	}

	
	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getCodificacion() {
		return codificacion;
	}

	public void setCodificacion(String codificacion) {
		this.codificacion = codificacion;
	}



	
}
