/*
 * Checks that PrintRendererFo.getIntProperty reads an int system property and falls back to the
 * default when the property is unset or not a whole number, as with 12a.
 */
package ec.com.kruger.common.xml.fo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PrintRendererFoTest {

	@Test
	public void getIntPropertyLeeLaPropiedadOUsaElValorPorDefecto() {
		String nombre = "prueba.print.renderer.entero";
		// System properties are shared across the JVM, so the property is cleared both before and
		// after the checks.
		System.clearProperty(nombre);
		assertEquals(7, PrintRendererFo.getIntProperty(nombre, 7));
		System.setProperty(nombre, "12");
		assertEquals(12, PrintRendererFo.getIntProperty(nombre, 7));
		System.setProperty(nombre, "12a");
		assertEquals(7, PrintRendererFo.getIntProperty(nombre, 7));
		System.clearProperty(nombre);
	}
}
