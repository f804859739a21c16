/*
 * The two page formats for which preset page setups are built.
 */
package ec.com.kruger.common.xml.fo;

public enum FormatoPaginaEnum {
    A4,
    A5;
}
