/*
 * Wraps any @XmlType-annotated bean in a JAXBElement named after the type, through one eagerly
 * created shared instance.
 */
package ec.com.kruger.common.xml.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
	
	private static ObjectFactory instancia = new ObjectFactory();
	
	public static ObjectFactory getInstancia() {
		return instancia;
	}
	
	/**
	 * Uses the empty namespace, so the element is written unqualified.
	 */
	public <T> JAXBElement<T> crearBean(T bean) {
		return crearBean(bean, "");
	}
	
	@SuppressWarnings("unchecked")
	public <T> JAXBElement<T> crearBean(T bean, String namespace) {
		Class<T> clase = (Class<T>) bean.getClass();
		XmlType tipoXml = clase.getAnnotation(XmlType.class);
		QName qName = new QName(namespace, tipoXml.name());
		return new JAXBElement<T>(qName, clase, null, bean);
	}

}
