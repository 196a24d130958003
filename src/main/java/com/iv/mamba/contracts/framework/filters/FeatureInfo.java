/*
 * Class-level runtime annotation giving a feature name and a stopOnFailure flag, both optional
 * through their defaults.
 */
package com.iv.mamba.contracts.framework.filters;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface FeatureInfo {

	String name() default ""; 
	boolean stopOnFailure() default false;
}
