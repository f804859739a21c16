/*
 * Parameter names for page settings, each returned by toString instead of the constant name.
 */
package ec.com.kruger.common.xml.fo;

public enum ParametrosDocumentoFoEnum {

    ANCHO_PAGINA("page-width"), 
    ALTO_PAGINA("page-height"), 
    MARGEN_SUPERIOR_PAGINA("page-margin-top"), 
    FORMATO_NUMERO_PAGINA("page-number-format"),
    MARGEN_INFERIOR_PAGINA("page-margin-bottom"), 
    MARGEN_IZQUIERDO_PAGINA("page-margin-left"), 
    MARGEN_DERECHO_PAGINA("page-margin-right"), 
    MARGEN_CABECERA_PAGINA("page-header-margin"), 
    MARGEN_INFERIOR_PIE_PAGINA("page-footer-margin-bottom"),
    MARGEN_SUPERIOR_CABECERA_PAGINA("page-header-margin-top");

    private String nombreParametro;

    ParametrosDocumentoFoEnum(String nombreParametro) {
        this.nombreParametro = nombreParametro;
    }

    /**
     * So concatenation or String.valueOf on MARGEN_SUPERIOR_PAGINA yields "page-margin-top", not
     * the constant's name; name() still gives the constant name.
     */
    @Override
    public String toString() {
        return nombreParametro;
    }

}
