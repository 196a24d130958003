/*
 * Shared string constants: default config file, double-brace text regex, run-group key.
 */
package com.iv.mamba.contracts.framework.utils;

public interface Constants {
    String defaultConfigFile = "contract-verification.properties";
    String TEXT_REGEX = "(?<=\\{\\{).+?(?=\\}\\})";
    String RUN_GROUP = "runGroup";
}
