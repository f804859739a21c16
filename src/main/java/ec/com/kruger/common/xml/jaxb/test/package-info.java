/**
 * Sets the book namespace as the default for this package's bound types.
 */
@XmlSchema(namespace = "http://www.tienda.example/esquema/ec.com.kruger.common.xml.jaxb/libro")
package ec.com.kruger.common.xml.jaxb.test;

import javax.xml.bind.annotation.XmlSchema;
