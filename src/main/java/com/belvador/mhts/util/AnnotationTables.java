/*
 * Declares a runtime-visible annotation for types, carrying an optional name (default empty) and a
 * boolean flag (default false) that reflection can read.
 */
package com.belvador.mhts.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AnnotationTables {
	String name() default "";
	boolean isCallSelfPrimary() default false;
}
