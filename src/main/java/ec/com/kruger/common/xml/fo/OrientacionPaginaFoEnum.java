/*
 * Page orientation; VERTICAL uses MediaSize X as width, HORIZONTAL uses Y.
 */
package ec.com.kruger.common.xml.fo;

public enum OrientacionPaginaFoEnum {

    VERTICAL,
    HORIZONTAL;
}
