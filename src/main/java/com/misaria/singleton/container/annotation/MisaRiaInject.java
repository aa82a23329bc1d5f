package com.misaria.singleton.container.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that the MisaRia singleton container sets.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MisaRiaInject {

	/**
	 * name of the singleton set into the field
	 */
	String name();
}
