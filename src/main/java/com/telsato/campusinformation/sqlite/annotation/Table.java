/*
 * Runtime-visible annotation for classes that names their database table.
 */
package com.telsato.campusinformation.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表名注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	/**
	 * The table name must always be given, because it has no default.
	 */
	String name();
}
