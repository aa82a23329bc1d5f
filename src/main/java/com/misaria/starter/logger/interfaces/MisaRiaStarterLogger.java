package com.misaria.starter.logger.interfaces;

/**
 * Logger of the MisaRia starter.
 */
public interface MisaRiaStarterLogger {

	/**
	 * The manager writes these at FINE, so they show only when that level is enabled.
	 */
	void debug(String message);

	void warn(String message);
}
