/*
 * Checked exception for compilation failures, carrying a message and an optional cause.
 */
package com.misaria.compilator.exception;

public class MisaRiaCompilatorException extends Exception {

	public MisaRiaCompilatorException(String message) {
		super(message);
	}

	public MisaRiaCompilatorException(String message, Throwable cause) {
		super(message, cause);
	}

}
