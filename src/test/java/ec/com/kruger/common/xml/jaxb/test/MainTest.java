/*
 * Runs Main in a separate JVM whose working folder is a temporary root, then checks the program's
 * combined output. Main is expected to read libros.xml and salida.xml and validate them with
 * Libro.xsd. For each file it must print the book count and each title with its author, and no
 * line may report an error.
 */
package ec.com.kruger.common.xml.jaxb.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	private static final String LIBROS = "<libros xmlns='http://www.tienda.example/esquema/ec.com.kruger.common.xml.jaxb/libro'>%s</libros>";

	private static final String LIBRO = "<libro><titulo>%s</titulo><autor>%s</autor></libro>";

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/** Runs Main in a child JVM whose working folder holds C:/xml and Libro.xsd, as the README starts it. */
	@Test
	public void leeYValidaLosDosFicheros() throws Exception {
		File xml = new File(carpeta.getRoot(), "C:/xml");
		xml.mkdirs();
		FileUtils.writeStringToFile(new File(xml, "libros.xml"), String.format(LIBROS,
				String.format(LIBRO, "Uno", "Ana") + String.format(LIBRO, "Dos", "Luis")), StandardCharsets.UTF_8);
		FileUtils.writeStringToFile(new File(xml, "salida.xml"), String.format(LIBROS,
				String.format(LIBRO, "Tres", "Eva")), StandardCharsets.UTF_8);
		// Libro.xsd is copied from the folder the test runs in, so the test depends on that
		// working directory.
		Files.copy(Paths.get("Libro.xsd"), carpeta.getRoot().toPath().resolve("Libro.xsd"));
		File log = carpeta.newFile("log.txt");

		// Uses the running JVM's java binary and classpath; stderr is merged into the log, so
		// exception traces appear in the failure messages.
		Process main = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), Main.class.getName()).directory(carpeta.getRoot())
				.redirectErrorStream(true).redirectOutput(log).start();
		// waitFor blocks until the child exits, and any exit code other than 0 fails here before
		// the output is checked.
		assertEquals(0, main.waitFor());

		String salida = FileUtils.readFileToString(log, StandardCharsets.UTF_8);
		// Passing the log as the message prints the whole output when a check fails.
		assertTrue(salida, salida.contains("El numero de libros es 2"));
		assertTrue(salida, salida.contains("Dos - de - Luis"));
		assertTrue(salida, salida.contains("El numero de libros es 1"));
		assertTrue(salida, salida.contains("Tres - de - Eva"));
		assertFalse(salida, salida.contains("el error es"));
	}
}
