package com.iv.mamba.contracts.framework.models;

import java.util.HashMap;
import java.util.List;

/**
 * Values that the tests of one thread share: global and extracted variables, and the include/exclude lists
 */
public class ThreadLocalManager {

    public static final ThreadLocal<HashMap<String, String>> globalVariables = ThreadLocal.withInitial(HashMap::new);
    public static final ThreadLocal<List<String>> includedTestCase = new ThreadLocal<>();
    public static final ThreadLocal<List<String>> excludedTestCase = new ThreadLocal<>();
    public static final ThreadLocal<List<String>> includedFeatures = new ThreadLocal<>();
    public static final ThreadLocal<List<String>> excludedFeatures = new ThreadLocal<>();
}
