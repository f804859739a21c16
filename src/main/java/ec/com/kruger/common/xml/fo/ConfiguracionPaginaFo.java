/*
 * Holds one page layout: width and height, four page margins, header-top and footer-bottom
 * margins, a page-number format string and an orientation, each length as a DimensionPaginaFo with
 * its unit. Width and height can be set directly or derived in millimetres from a javax.print
 * MediaSize and the orientation. Once both of those are set, changing either one recomputes the
 * size and overwrites any width or height set earlier; sizes set afterwards stay until the next
 * such change. The static getConfiguracionPagina builds A4 and A5 presets.
 */
package ec.com.kruger.common.xml.fo;

import java.io.Serializable;

import javax.print.attribute.standard.MediaSize;

@SuppressWarnings("serial")
public class ConfiguracionPaginaFo implements Serializable {

    private DimensionPaginaFo altoPagina;

    private DimensionPaginaFo anchoPagina;

    private DimensionPaginaFo margenSuperiorPagina;

    private DimensionPaginaFo margenInferiorPagina;

    private DimensionPaginaFo margenIzquierdoPagina;

    private DimensionPaginaFo margenDerechoPagina;

    private DimensionPaginaFo margenSuperiorCabeceraPagina;

    private DimensionPaginaFo margenInferiorPiePagina;

    /**
     * While null, orientation changes leave width and height alone; once set, it is the source
     * those are derived from.
     */
    private MediaSize formatoPagina;

    private String formatoNumeroPaginaEnPie;

    private OrientacionPaginaFoEnum orientacionPagina;

    /**
     * Indexes into the array returned by MediaSize.getSize: 0 holds the X size, 1 the Y size.
     */
    private static final int POSICION_X_MEDIASIZE = 0;

    private static final int POSICION_Y_MEDIASIZE = 1;

    public ConfiguracionPaginaFo() {
    }

    /**
     * Defaults to VERTICAL, so the page takes X as width and Y as height; a null MediaSize throws
     * NullPointerException.
     */
    public ConfiguracionPaginaFo(MediaSize formatoPagina) {
        setFormatoPagina(formatoPagina, OrientacionPaginaFoEnum.VERTICAL);
    }

    public ConfiguracionPaginaFo(MediaSize formatoPagina, OrientacionPaginaFoEnum orientacionPagina) {
        setFormatoPagina(formatoPagina, orientacionPagina);
    }

    /**
     * Leaves the MediaSize null, so a later orientation change keeps the given width and height
     * instead of recomputing them.
     */
    public ConfiguracionPaginaFo(DimensionPaginaFo anchoPagina,
            DimensionPaginaFo altoPagina, DimensionPaginaFo margenIzquierdoPagina,
            DimensionPaginaFo margenDerechoPagina, DimensionPaginaFo margenSuperiorPagina,
            DimensionPaginaFo margenInferiorPagina, DimensionPaginaFo margenSuperiorCabeceraPagina,
            DimensionPaginaFo margenInferiorPiePagina, OrientacionPaginaFoEnum orientacionPagina) {
        this.anchoPagina = anchoPagina;
        this.altoPagina = altoPagina;
        this.margenIzquierdoPagina = margenIzquierdoPagina;
        this.margenDerechoPagina = margenDerechoPagina;
        this.margenSuperiorPagina = margenSuperiorPagina;
        this.margenInferiorPagina = margenInferiorPagina;
        this.margenSuperiorCabeceraPagina = margenSuperiorCabeceraPagina;
        this.margenInferiorPiePagina = margenInferiorPiePagina;
        this.orientacionPagina = orientacionPagina;
    }

    public DimensionPaginaFo getAltoPagina() {
        return altoPagina;
    }

    public void setAltoPagina(DimensionPaginaFo altoPagina) {
        this.altoPagina = altoPagina;
    }

    public DimensionPaginaFo getAnchoPagina() {
        return anchoPagina;
    }

    public void setAnchoPagina(DimensionPaginaFo anchoPagina) {
        this.anchoPagina = anchoPagina;
    }

    public MediaSize getFormatoPagina() {
        return formatoPagina;
    }

    public OrientacionPaginaFoEnum getOrientacionPagina() {
        return orientacionPagina;
    }

    /**
     * Example: with ISO A4 set, switching to HORIZONTAL makes the page 297 by 210 mm; with no
     * MediaSize only the field changes.
     */
    public void setOrientacionPagina(OrientacionPaginaFoEnum orientacionPagina) {
        this.orientacionPagina = orientacionPagina;
        if(formatoPagina != null && orientacionPagina != null) {
            establecerDimensionesPagina(formatoPagina, orientacionPagina);
        }
    }

    /**
     * Setting null keeps the old width and height; setting a MediaSize while orientation is null
     * stores it without deriving a size.
     */
    public void setFormatoPagina(MediaSize formatoPagina) {
        this.formatoPagina = formatoPagina;
        if(formatoPagina != null && orientacionPagina != null) {
            establecerDimensionesPagina(formatoPagina, orientacionPagina);
        }
    }

    public String getFormatoNumeroPaginaEnPie() {
        return formatoNumeroPaginaEnPie;
    }

    public void setFormatoNumeroPaginaEnPie(String formatoNumeroPaginaEnPie) {
        this.formatoNumeroPaginaEnPie = formatoNumeroPaginaEnPie;
    }

    /**
     * Unlike the one-argument setters, this derives the size with no null checks: a null
     * orientation, or a null MediaSize, throws NullPointerException.
     */
    public void setFormatoPagina(MediaSize formatoPagina, OrientacionPaginaFoEnum orientacionPagina) {
        this.formatoPagina = formatoPagina;
        this.orientacionPagina = orientacionPagina;
        establecerDimensionesPagina(formatoPagina, orientacionPagina);
    }

    /**
     * VERTICAL takes width from X and height from Y, HORIZONTAL the other way round. For ISO A4
     * this gives 210 by 297 mm, or 297 by 210 mm.
     */
    private void establecerDimensionesPagina(MediaSize formatoPagina, OrientacionPaginaFoEnum orientacionPagina) {
        if(orientacionPagina.equals(OrientacionPaginaFoEnum.VERTICAL)) {
            // getSize(MediaSize.MM) gives the float pair {x, y} in millimetres, and the value is
            // wrapped with the MILIMETROS unit.
            anchoPagina = new DimensionPaginaFo(formatoPagina.getSize(MediaSize.MM)[ConfiguracionPaginaFo.POSICION_X_MEDIASIZE], DimensionPaginaFo.MILIMETROS);
            altoPagina = new DimensionPaginaFo(formatoPagina.getSize(MediaSize.MM)[ConfiguracionPaginaFo.POSICION_Y_MEDIASIZE], DimensionPaginaFo.MILIMETROS);
        } else {
            anchoPagina = new DimensionPaginaFo(formatoPagina.getSize(MediaSize.MM)[ConfiguracionPaginaFo.POSICION_Y_MEDIASIZE], DimensionPaginaFo.MILIMETROS);
            altoPagina = new DimensionPaginaFo(formatoPagina.getSize(MediaSize.MM)[ConfiguracionPaginaFo.POSICION_X_MEDIASIZE], DimensionPaginaFo.MILIMETROS);
        }
    }

    /**
     * Swaps width and height but leaves orientation and MediaSize as they are, so a later
     * orientation or format change recomputes the size from the MediaSize and can undo the swap.
     */
    public void invertirDimensionesPagina() {
        DimensionPaginaFo auxAnchoPagina = anchoPagina;
        anchoPagina = altoPagina;
        altoPagina = auxAnchoPagina;
    }

    public DimensionPaginaFo getMargenInferiorPiePagina() {
        return margenInferiorPiePagina;
    }

    public void setMargenInferiorPiePagina(DimensionPaginaFo margenInferiorPiePagina) {
        this.margenInferiorPiePagina = margenInferiorPiePagina;
    }

    public DimensionPaginaFo getMargenSuperiorCabeceraPagina() {
        return margenSuperiorCabeceraPagina;
    }

    public void setMargenSuperiorCabeceraPagina(DimensionPaginaFo margenSuperiorCabeceraPagina) {
        this.margenSuperiorCabeceraPagina = margenSuperiorCabeceraPagina;
    }

    public DimensionPaginaFo getMargenDerechoPagina() {
        return margenDerechoPagina;
    }

    public void setMargenDerechoPagina(DimensionPaginaFo margenDerechoPagina) {
        this.margenDerechoPagina = margenDerechoPagina;
    }

    public DimensionPaginaFo getMargenInferiorPagina() {
        return margenInferiorPagina;
    }

    public void setMargenInferiorPagina(DimensionPaginaFo margenInferiorPagina) {
        this.margenInferiorPagina = margenInferiorPagina;
    }

    public DimensionPaginaFo getMargenIzquierdoPagina() {
        return margenIzquierdoPagina;
    }

    public void setMargenIzquierdoPagina(DimensionPaginaFo margenIzquierdoPagina) {
        this.margenIzquierdoPagina = margenIzquierdoPagina;
    }

    public DimensionPaginaFo getMargenSuperiorPagina() {
        return margenSuperiorPagina;
    }

    public void setMargenSuperiorPagina(DimensionPaginaFo margenSuperiorPagina) {
        this.margenSuperiorPagina = margenSuperiorPagina;
    }

	/**
	 * Same presets as ConfiguracionPaginaFactory except A4, which here is 210 by 297 mm;
	 * orientation is set before any MediaSize exists, so the explicit sizes are kept. A null
	 * format throws NullPointerException at the switch.
	 */
	public static ConfiguracionPaginaFo getConfiguracionPagina(FormatoPaginaEnum formatoPagina) {
        ConfiguracionPaginaFo configuracionPagina = new ConfiguracionPaginaFo();
        configuracionPagina.setOrientacionPagina(OrientacionPaginaFoEnum.VERTICAL);
        switch(formatoPagina) {
            case A4:
                configuracionPagina.setAnchoPagina(new DimensionPaginaFo(210f, DimensionPaginaFo.MILIMETROS));
                configuracionPagina.setAltoPagina(new DimensionPaginaFo(297f, DimensionPaginaFo.MILIMETROS));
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
