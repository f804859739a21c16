/*
 * Maps one book to XML as a titulo element followed by an autor element, both in the book
 * namespace, read and written through the fields.
 */
package ec.com.kruger.common.xml.jaxb.test;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "libro", propOrder = {
	"titulo",
	"autor"
})
public class Libro {

	// CollapsedStringAdapter changes values only on unmarshal: leading and trailing whitespace is
	// dropped and inner runs become one space, so "  a   b " is read as "a b".
	@XmlElement(namespace = "http://www.tienda.example/esquema/ec.com.kruger.common.xml.jaxb/libro")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String titulo;
	
	@XmlElement(namespace = "http://www.tienda.example/esquema/ec.com.kruger.common.xml.jaxb/libro")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String autor;
	
	public String getTitulo() {
        return titulo;
    }
    public void setTitulo(String value) {
        this.titulo = value;
    }
	
    public String getAutor() {
        return autor;
    }

    public void setAutor(String value) {
        this.autor = value;
    }
}
