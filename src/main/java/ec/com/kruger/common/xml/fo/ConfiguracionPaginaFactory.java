/*
 * Builds preset portrait page setups for A4 and A5 from one eagerly created shared instance. Each
 * preset gets a fixed width and height in millimetres, a 2.5 cm left margin, 2 cm right, top and
 * bottom margins, and 10 mm header-top and footer-bottom margins. Its A4 preset is 214 by 279 mm,
 * while ConfiguracionPaginaFo.getConfiguracionPagina sets 210 by 297 mm; the A5 presets match.
 */
package ec.com.kruger.common.xml.fo;

public final class ConfiguracionPaginaFactory {

    private ConfiguracionPaginaFactory() {
    }

    private static final ConfiguracionPaginaFactory INSTANCIA = new ConfiguracionPaginaFactory();

    public static ConfiguracionPaginaFactory getInstancia() {
        return INSTANCIA;
    }

    public ConfiguracionPaginaFo getConfiguracionPagina(FormatoPaginaEnum formatoPagina) {
        ConfiguracionPaginaFo configuracionPagina = new ConfiguracionPaginaFo();
        // Orientation is set while the MediaSize is still null, so no dimensions are derived and
        // the explicit sizes set below stay as given.
        configuracionPagina.setOrientacionPagina(OrientacionPaginaFoEnum.VERTICAL);
        // A null format makes the switch throw NullPointerException; both enum constants have a
        // case, so every non-null value gets sizes and margins.
        switch(formatoPagina) {
            case A4:
                configuracionPagina.setAnchoPagina(new DimensionPaginaFo(214f, DimensionPaginaFo.MILIMETROS));
                configuracionPagina.setAltoPagina(new DimensionPaginaFo(279f, DimensionPaginaFo.MILIMETROS));
                configuracionPagina.setMargenIzquierdoPagina(new DimensionPaginaFo(2.5f, DimensionPaginaFo.CENTIMETROS));
                configuracionPagina.setMargenDerechoPagina(new DimensionPaginaFo(2f, DimensionPaginaFo.CENTIMETROS));
                configuracionPagina.setMargenSuperiorPagina(new DimensionPaginaFo(2f, DimensionPaginaFo.CENTIMETROS));
                configuracionPagina.setMargenInferiorPagina(new DimensionPaginaFo(2f, DimensionPaginaFo.CENTIMETROS));
                configuracionPagina.setMargenSuperiorCabeceraPagina(new DimensionPaginaFo(10f, DimensionPaginaFo.MILIMETROS));
                configuracionPagina.setMargenInferiorPiePagina(new DimensionPaginaFo(10f, DimensionPaginaFo.MILIMETROS));
                break;
            case A5:
                configuracionPagina.setAnchoPagina(new DimensionPaginaFo(214f, DimensionPaginaFo.MILIMETROS));
                configuracionPagina.setAltoPagina(new DimensionPaginaFo(139f, DimensionPaginaFo.MILIMETROS));
                configuracionPagina.setMargenIzquierdoPagina(new DimensionPaginaFo(2.5f, DimensionPaginaFo.CENTIMETROS));
                configuracionPagina.setMargenDerechoPagina(new DimensionPaginaFo(2f, DimensionPaginaFo.CENTIMETROS));
                configuracionPagina.setMargenSuperiorPagina(new DimensionPaginaFo(2f, DimensionPaginaFo.CENTIMETROS));
                configuracionPagina.setMargenInferiorPagina(new DimensionPaginaFo(2f, DimensionPaginaFo.CENTIMETROS));
                configuracionPagina.setMargenSuperiorCabeceraPagina(new DimensionPaginaFo(10f, DimensionPaginaFo.MILIMETROS));
                configuracionPagina.setMargenInferiorPiePagina(new DimensionPaginaFo(10f, DimensionPaginaFo.MILIMETROS));
                break;
        }
        return configuracionPagina;
    }
}
