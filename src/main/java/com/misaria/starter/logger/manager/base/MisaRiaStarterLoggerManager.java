package com.misaria.starter.logger.manager.base;

import com.misaria.starter.logger.interfaces.MisaRiaStarterLogger;
import com.misaria.starter.logger.manager.enums.LoggerName;

import java.util.logging.Logger;

/**
 * Hands out MisaRia starter loggers, which write through java.util.logging.
 */
public class MisaRiaStarterLoggerManager {

	/**
	 * logger named after the given logger name: debug at FINE, warn at WARNING
	 * 
	 * @param loggerName - name of the logger
	 */
	public MisaRiaStarterLogger getLogger(LoggerName loggerName) {
		// Logger.getLogger hands back the same logger for the same name, so each logger returned
		// for one constant shares its level and handlers.
		Logger logger = Logger.getLogger(loggerName.name());
		
		return new MisaRiaStarterLogger() {
			@Override
			public void debug(String message) {
				// FINE is below the default INFO level, so debug output appears only once the
				// logger's level is lowered.
				logger.fine(message);
			}

			@Override
			public void warn(String message) {
				logger.warning(message);
			}
		};
	}
}
