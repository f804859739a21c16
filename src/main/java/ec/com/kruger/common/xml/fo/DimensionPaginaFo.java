/*
 * A page length as a float value with a free-form unit string, such as the PULGADA, MILIMETROS or
 * CENTIMETROS constants. toString joins them with no space, so 2.5 cm gives "2.5cm" and 10 mm
 * gives "10.0mm".
 */
package ec.com.kruger.common.xml.fo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class DimensionPaginaFo implements Serializable {

   
    public static final String PULGADA = "in";
    
    public static final String MILIMETROS = "mm";
    
    public static final String CENTIMETROS = "cm";
    
    private String dimension;

    private float valor;

    public DimensionPaginaFo (float valor, String dimension) {
        this.valor = valor;
        this.dimension = dimension;
    }

    @Override
    public String toString() {
        return (valor +  dimension);
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public float getValor() {
        return valor;
    }

    public void setValor(float valor) {
        this.valor = valor;
    }

}
