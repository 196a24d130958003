/*
 * Runtime method annotation naming the service, API, scenario and contract a test covers, plus
 * enabled and stopOnFailure flags, all defaulted.
 */
package com.iv.mamba.contracts.framework.filters;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ContractInfo {
	 
	boolean enabled() default true;	
	String serviceName() default "";
	String apiName() default "";
	String scenarioName() default "";
	String contractName() default "";
	boolean stopOnFailure() default false;
}
