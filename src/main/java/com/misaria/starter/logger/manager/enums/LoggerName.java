package com.misaria.starter.logger.manager.enums;

/**
 * Names of the MisaRia starter loggers.
 */
public enum LoggerName {
	/**
	 * name() of the constant is the java.util.logging logger name, so renaming it switches
	 * loggers.
	 */
	INIT
}
