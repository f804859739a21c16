package ec.com.kruger.utilitario.loggin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gives the named loggers used across the library, handing on to slf4j.
 */
public final class KLogFactory {

	/**
	 * The constructor is private, so the class is only used through the static getLog.
	 */
	private KLogFactory() {
	}

	public static Logger getLog(String name) {
		return LoggerFactory.getLogger(name);
	}

}
