/*
 * Runs JUnit test classes through Serenity and skips contract tests that configuration filters
 * out. Every constructor chains to the four-argument one, which hands off to SerenityRunner and
 * then calls init. init places global data, the run group and four include/exclude lists in
 * ThreadLocalManager before any test runs. For each method, runChild reads the method's
 * ContractInfo and the class's FeatureInfo. A filtered-out test is reported as ignored to JUnit
 * and the step event bus and is not executed; any other test gets a Serenity session and browser
 * before SerenityRunner runs it.
 */
package com.iv.mamba.contracts.framework.runner;

import com.google.inject.Injector;
import com.google.inject.Module;
import com.iv.mamba.contracts.framework.filters.ContractInfo;
import com.iv.mamba.contracts.framework.filters.FeatureInfo;
import com.iv.mamba.contracts.framework.models.ThreadLocalManager;
import com.iv.mamba.contracts.framework.utils.ConfigurationReader;
import com.iv.mamba.contracts.framework.utils.Constants;
import com.iv.mamba.contracts.framework.utils.RunGroup;

import io.netty.util.internal.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.serenitybdd.junit.runners.SerenityRunner;
import net.serenitybdd.core.Serenity;
import net.thucydides.core.batches.BatchManager;
import net.thucydides.core.guice.Injectors;
import net.thucydides.core.guice.webdriver.WebDriverModule;
import net.thucydides.core.steps.StepEventBus;
import net.thucydides.core.webdriver.DriverConfiguration;
import net.thucydides.core.webdriver.ThucydidesWebDriverSupport;
import net.thucydides.core.webdriver.WebdriverManager;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.junit.runner.Description;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MambaRunner extends SerenityRunner {
    private static final Logger log = LoggerFactory.getLogger(MambaRunner.class);
    /**
     * Assigned in init and read by isTestIncluded to honour stopOnFailure.
     */
    private StatusTrackingStepListener statusTrackingStepListener;

    public MambaRunner(Class<?> klass) throws InitializationError {
        this(klass, Injectors.getInjector(new WebDriverModule()));
    }

    public MambaRunner(Class<?> klass, Module module) throws InitializationError {
        this(klass, Injectors.getInjector(module));
    }

    /**
     * The driver configuration and batch manager come from the injector, while the webdriver
     * manager comes from Serenity's shared support class.
     */
    public MambaRunner(Class<?> klass, Injector injector) throws InitializationError {
        this(klass,
                ThucydidesWebDriverSupport.getWebdriverManager(),
                injector.getInstance(DriverConfiguration.class),
                injector.getInstance(BatchManager.class));
    }

    public MambaRunner(
            Class<?> klass,
            WebdriverManager webDriverManager,
            DriverConfiguration configuration,
            BatchManager batchManager) throws InitializationError {

        // init runs after super, so on every constructor path the filters are loaded and the
        // listener is registered before any runChild call.
        super(klass, webDriverManager, configuration, batchManager);
        init();
    }

    public void init() {
        log.info("MambaRunner.init");

        // The value must be a mapping. ConfigurationReader checks the .properties files first,
        // then reads the key as a path in the filter YAML, where a mapping's values come back
        // already stringified.
        Object globalData = ConfigurationReader.getProperty("global-data");
        if (null != globalData) {
            Map<String, Object> globalDataMaps = (Map<String, Object>) globalData;
            globalDataMaps.forEach((k, v) -> {
                ThreadLocalManager.globalVariables.get().put(k, v.toString());
            });
        }

        // The run group is stored before the filters load because the filter keys are prefixed
        // with it, and runChild reads it back from this same map.
        ThreadLocalManager.globalVariables.get().put(Constants.RUN_GROUP, getRunGroup());
        loadIncludeExcludeInThreadLocal(ThreadLocalManager.globalVariables.get().get(Constants.RUN_GROUP));
        statusTrackingStepListener = new StatusTrackingStepListener();
        StepEventBus.getEventBus().registerListener(statusTrackingStepListener);
    }

    /**
     * The -DrunGroup system property wins, then runGroup from configuration, then validate. Blank
     * values fall through, so -DrunGroup=' ' yields the configured value or validate.
     */
    private String getRunGroup() {
        String runGroup = System.getProperty(Constants.RUN_GROUP);
        if (StringUtils.isBlank(runGroup)) {
            Object runGroupProperty = ConfigurationReader.getProperty(Constants.RUN_GROUP);
            runGroup = null != runGroupProperty ? runGroupProperty.toString() : null;
        }
        if (StringUtils.isBlank(runGroup)) {
            runGroup = RunGroup.validate.name();
        }
        return runGroup;
    }

    /**
     * Example: group baseline reads baseline.execute.feature.exclude. In the filter YAML the dots
     * act as nested path steps.
     */
    private void loadIncludeExcludeInThreadLocal(String runGroup) {
        ThreadLocalManager.includedTestCase.set(getPropertiesAsList(runGroup + ".execute.testcase.include"));
        ThreadLocalManager.excludedTestCase.set(getPropertiesAsList(runGroup + ".execute.testcase.exclude"));
        ThreadLocalManager.includedFeatures.set(getPropertiesAsList(runGroup + ".execute.feature.include"));
        ThreadLocalManager.excludedFeatures.set(getPropertiesAsList(runGroup + ".execute.feature.exclude"));
    }

    /**
     * A missing setting gives an empty list and a single string gives a one-element list. Anything
     * else is taken as the list of strings ConfigurationReader builds from a YAML sequence.
     */
    private List<String> getPropertiesAsList(String property) {
        List<String> propertyList = new ArrayList<>();
        Object listObj = ConfigurationReader.getProperty(property);
        if (listObj != null) {
            if (listObj instanceof String) {
                propertyList.add(listObj.toString());
            } else {
                propertyList = (List<String>) listObj;
            }
        }
        return propertyList;
    }

    @Override
    protected void runChild(FrameworkMethod method, RunNotifier notifier) {
        log.info("Mamba Runner:runChild");
        ContractInfo contractInfo = method.getAnnotation(ContractInfo.class);
        FeatureInfo featureInfo = method.getDeclaringClass().getAnnotation(FeatureInfo.class);
        String runGroup = ThreadLocalManager.globalVariables.get().get(Constants.RUN_GROUP);
        // Only methods carrying ContractInfo are filtered; other tests go straight on to the
        // normal run path.
        if (null != contractInfo) {
            //include exclude test cases
            if (!isTestIncluded(featureInfo, contractInfo, runGroup)) {
                // The start, ignored and finished events on the step bus make Serenity's report
                // show the skip. Returning here avoids session and browser setup.
                notifier.fireTestIgnored(describeChild(method));
                testStarted(method);
                StepEventBus.getEventBus().testIgnored();
                StepEventBus.getEventBus().testFinished();
                return;
            }
        }
        // A JUnit-ignored method is recorded as ignored on the step bus here, and execution still
        // passes on to SerenityRunner below.
        processTestMethodAnnotationsFor(method);
        Serenity.initializeTestSession();
        prepareBrowserForTest();
        additionalBrowserCleanup();
        performRunChild(method, notifier);
    }

    /**
     * Returns false at once when the feature has stopOnFailure and the listener has seen a
     * failure. Otherwise a test runs only if its feature and its name are each included and not
     * excluded.
     */
    public boolean isTestIncluded(
            FeatureInfo featureInfo,
            ContractInfo contractInfo,
            String runGroup) {
        boolean isTestIncluded = true;
        String testCaseName = null;

        if (null != featureInfo && featureInfo.stopOnFailure()
                && statusTrackingStepListener.anyTestFailed()) {
            return false;
        }

        List<String> includedTestList = ThreadLocalManager.includedTestCase.get();
        List<String> excludedTestList = ThreadLocalManager.excludedTestCase.get();
        List<String> includedFeatureList = ThreadLocalManager.includedFeatures.get();
        List<String> excludedFeatureList = ThreadLocalManager.excludedFeatures.get();

        // An unset include list becomes ALL, which admits everything, and an unset exclude list
        // holds only the NONE marker.
        if (null == includedTestList || includedTestList.isEmpty()) {
            includedTestList = new ArrayList<>();
            includedTestList.add("ALL");
        }
        if (null == includedFeatureList || includedFeatureList.isEmpty()) {
            includedFeatureList = new ArrayList<>();
            includedFeatureList.add("ALL");
        }
        if (null == excludedTestList || excludedTestList.isEmpty()) {
            excludedTestList = new ArrayList<>();
            excludedTestList.add("NONE");
        }
        if (null == excludedFeatureList || excludedFeatureList.isEmpty()) {
            excludedFeatureList = new ArrayList<>();
            excludedFeatureList.add("NONE");
        }

        // Without a contractName, the name is service.api.scenario with each part trimmed and null
        // parts left empty. For example, ' orders ', 'create' and null give 'orders.create.'.
        testCaseName = contractInfo.contractName();
        if (StringUtil.isNullOrEmpty(testCaseName)) {
            testCaseName = getTextValue(contractInfo.serviceName()) + "."
                    + getTextValue(contractInfo.apiName()) + "."
                    + getTextValue(contractInfo.scenarioName());
        }

        boolean testIncluded = false;
        if (listContainsValue(includedTestList, "ALL") ||
                listContainsValue(includedTestList, testCaseName)) {
            testIncluded = true;
        }

        boolean testExcluded = false;
        // ALL in an exclude list excludes every test, overriding any include.
        if (listContainsValue(excludedTestList, "ALL") ||
                listContainsValue(excludedTestList, testCaseName)) {
            testExcluded = true;
        }

        boolean featureIncluded = false;
        // When the class has no FeatureInfo, only ALL can include the feature, so a feature
        // include list of [Payments] skips such tests.
        if (listContainsValue(includedFeatureList, "ALL") ||
                (null != featureInfo && listContainsValue(includedFeatureList, featureInfo.name()))) {
            featureIncluded = true;
        }

        boolean featureExcluded = false;
        if (listContainsValue(excludedFeatureList, "ALL") ||
                (null != featureInfo && listContainsValue(excludedFeatureList, featureInfo.name()))) {
            featureExcluded = true;
        }

        // Example: with test include [orders.create.ok] and no other lists, orders.create.ok
        // passes all four checks, while orders.create.bad fails testIncluded and is skipped.
        if (!featureExcluded && featureIncluded && !testExcluded && testIncluded) {
            isTestIncluded = true;
        } else {
            isTestIncluded = false;
        }
        return isTestIncluded;
    }

    private String getTextValue(String value) {
        if (!StringUtil.isNullOrEmpty(value)) {
            value = value.trim();
        } else {
            value = "";
        }
        return value;
    }

    /**
     * Uses an exact, case-sensitive match. A null or empty list matches nothing, and a null value
     * never matches.
     */
    private boolean listContainsValue(List<String> list, String value) {
        if (!CollectionUtils.isEmpty(list)) {
            Optional<String> contains = list.stream().filter(e -> e.equals(value)).findAny();
            if (contains.isPresent()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a description from the declaring class and Serenity's test name, so the step listener
     * opens a test record for a method that will not run.
     */
    private void testStarted(FrameworkMethod method) {
        getStepListener().testStarted(Description.createTestDescription(method.getMethod().getDeclaringClass(), testName(method)));
    }

    private void processTestMethodAnnotationsFor(FrameworkMethod method) {
        if (isIgnored(method)) {
            testStarted(method);
            StepEventBus.getEventBus().testIgnored();
            StepEventBus.getEventBus().testFinished();
        }
    }

    private void performRunChild(FrameworkMethod method, RunNotifier notifier) {
        super.runChild(method, notifier);
    }

}
