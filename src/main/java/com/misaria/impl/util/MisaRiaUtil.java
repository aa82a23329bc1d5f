package com.misaria.impl.util;

import java.io.File;

/**
 * MisaRia helpers shared across the framework.
 */
public class MisaRiaUtil {

	/**
	 * classpath file separator of the OS type that runs this: ";" on Windows, ":" on the others
	 */
	public static String getClassPathFileSeparatorBasedOnOSType() {
		// Taken from the running JVM, so it matches the OS executing this code.
		return File.pathSeparator;
	}
}
