/*
 * Runs contract classes end to end through MambaRunner against the in-memory cart service, and
 * checks how tests are filtered by include and exclude lists. One server on port 8089 is shared by
 * all tests. Each run sets the runGroup system property: "baseline" records response files and
 * "validate" compares against them. The tests share the files under contracts/ and the current
 * thread's ThreadLocalManager values.
 */
package com.iv.mamba.contracts.framework.runner;

import com.iv.mamba.contracts.framework.filters.ContractAnnotationProcessorRule;
import com.iv.mamba.contracts.framework.filters.ContractInfo;
import com.iv.mamba.contracts.framework.filters.ExtractInfo;
import com.iv.mamba.contracts.framework.filters.FeatureInfo;
import com.iv.mamba.contracts.framework.models.ContractAnnotationData;
import com.iv.mamba.contracts.framework.models.ThreadLocalManager;
import com.iv.mamba.contracts.framework.utils.ConfigurationReader;
import com.iv.mamba.example.CartContract;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;

import stubs.CartService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MambaRunnerTest {

    private static final Path baseline = Paths.get("contracts/baseline/CartContract_test001_Create_cart_baseline.json");
    private static final Path actual = Paths.get("contracts/actual/CartContract_test001_Create_cart_actual.json");
    private static HttpServer cartService;

    @BeforeClass
    public static void startCartService() throws Exception {
        cartService = CartService.start(8089);
    }

    @AfterClass
    public static void stopCartService() {
        cartService.stop(0);
    }

    private static Result run(Class<?> contractClass, String runGroup) {
        // The property is cleared in finally so that later runs and tests never inherit this mode.
        System.setProperty("runGroup", runGroup);
        try {
            return JUnitCore.runClasses(contractClass);
        } finally {
            System.clearProperty("runGroup");
        }
    }

    @Test
    public void recordsBaselineThenValidatesAndStopsFeatureOnChangedField() throws Exception {
        Files.deleteIfExists(actual);
        Result recorded = run(CartContract.class, "baseline");
        assertTrue(recorded.getFailures().toString(), recorded.wasSuccessful());
        assertTrue(Files.exists(baseline));

        // id and createdAt differ from the baseline and are ignored
        Result validated = run(CartContract.class, "validate");
        assertTrue(validated.getFailures().toString(), validated.wasSuccessful());
        assertEquals(3, validated.getRunCount());
        assertTrue(Files.exists(actual));

        // Changes qty from 2 to 7 in the recorded baseline so that the next validation finds a
        // mismatch in that field.
        Files.write(baseline, new String(Files.readAllBytes(baseline)).replace("\"qty\": 2", "\"qty\": 7").getBytes());
        Result changed = run(CartContract.class, "validate");
        assertEquals(1, changed.getFailureCount());
        String message = changed.getFailures().get(0).getMessage();
        assertTrue(message, message.contains("cart.items[qty=7]") && message.contains("Expected"));
        // A single failure followed by two ignored tests shows that stopOnFailure skipped the rest
        // of the feature.
        assertEquals(2, changed.getIgnoreCount());
    }

    /**
     * Reuses CartContract's test002 contract in a class of its own, so no earlier create request
     * has set cartId.
     */
    @RunWith(MambaRunner.class)
    public static class MissingCart {
        static {
            ConfigurationReader.loadProperties("CartContract.properties");
        }

        @Rule
        public ContractAnnotationProcessorRule rule = new ContractAnnotationProcessorRule();

        @Test
        @ContractInfo(contractName = "CartContract.test002_Get_cart")
        @ExtractInfo(extractField = {"orderNumber:id"})
        public void getMissingCart() {
        }
    }

    @Test
    public void notFoundFailsWithServiceMessage() {
        // Seeds cartId with an id the service has not issued, so the GET gets the service's 404
        // answer.
        ThreadLocalManager.globalVariables.get().put("cartId", "404");
        Result result = run(MissingCart.class, "validate");
        assertEquals(1, result.getFailureCount());
        String message = result.getFailures().get(0).getMessage();
        // The message of the first error in the 404 body is expected after "[Status msg:".
        assertTrue(message, message.contains("[Status msg:cart '404' not found"));
    }

    @Test
    @ContractInfo(contractName = "Echo.origin")
    public void oneStepsObjectSendsSeveralContractsWithWholeHeaders() throws Exception {
        // Adds an /echo path to the shared server that echoes the Origin request header back
        // inside a JSON body.
        cartService.createContext("/echo", exchange -> {
            byte[] body = ("{\"origin\": \"" + exchange.getRequestHeaders().getFirst("Origin") + "\"}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        ConfigurationReader.loadProperties("CartContract.properties");
        System.setProperty("runGroup", "baseline");
        try {
            // One ContractSteps object sends two different contracts one after the other.
            ContractSteps steps = new ContractSteps();
            Method create = CartContract.class.getMethod("test001_Create_cart");
            steps.runTest(new ContractAnnotationData(create.getAnnotation(ContractInfo.class), create.getAnnotation(ExtractInfo.class)));
            Method echo = getClass().getMethod("oneStepsObjectSendsSeveralContractsWithWholeHeaders");
            // The null is passed because this method has no ExtractInfo.
            steps.runTest(new ContractAnnotationData(echo.getAnnotation(ContractInfo.class), null));
        } finally {
            System.clearProperty("runGroup");
        }
        // The echoed origin contains colons, so this checks that the header value is sent whole
        // and not cut after the key.
        assertEquals("{\"origin\": \"http://localhost:3000\"}",
                new String(Files.readAllBytes(Paths.get("contracts/baseline/Echo_origin_baseline.json"))));
    }

    @FeatureInfo(name = "Orders")
    public static class Orders {
        @Test
        @ContractInfo(contractName = "Orders.create")
        public void create() {
        }

        @Test
        @ContractInfo(serviceName = "Orders", apiName = "read", scenarioName = "one")
        public void read() {
        }
    }

    @Test
    public void includesByTestCaseAndFeatureLists() throws Exception {
        MambaRunner runner = new MambaRunner(Orders.class);
        FeatureInfo feature = Orders.class.getAnnotation(FeatureInfo.class);
        ContractInfo create = Orders.class.getMethod("create").getAnnotation(ContractInfo.class);
        ContractInfo read = Orders.class.getMethod("read").getAnnotation(ContractInfo.class);

        // Empty lists act as ALL included and NONE excluded.
        setLists(null, null, null, null);
        assertTrue("no lists: ALL included, NONE excluded", runner.isTestIncluded(feature, create, "validate"));

        setLists("ALL", "Orders.read.one", "ALL", "NONE");
        assertTrue(runner.isTestIncluded(feature, create, "validate"));
        assertFalse("excluded test case", runner.isTestIncluded(feature, read, "validate"));

        setLists("Orders.create", "NONE", "ALL", "NONE");
        assertFalse("test case not included", runner.isTestIncluded(feature, read, "validate"));

        setLists(null, "Orders.read.one", null, null);
        assertTrue("only an exclude list: the others included", runner.isTestIncluded(feature, create, "validate"));

        setLists("Orders.create", null, null, null);
        assertTrue("no feature list: ALL features", runner.isTestIncluded(feature, create, "validate"));

        // Matches the FeatureInfo name against the excluded-features list, which removes a test
        // case that is otherwise included.
        setLists("ALL", "NONE", "ALL", "Orders");
        assertFalse("excluded feature", runner.isTestIncluded(feature, create, "validate"));
    }

    /**
     * Each call replaces all four lists on the current thread, so no case inherits lists from the
     * one before.
     */
    private static void setLists(String includedTest, String excludedTest, String includedFeature, String excludedFeature) {
        ThreadLocalManager.includedTestCase.set(list(includedTest));
        ThreadLocalManager.excludedTestCase.set(list(excludedTest));
        ThreadLocalManager.includedFeatures.set(list(includedFeature));
        ThreadLocalManager.excludedFeatures.set(list(excludedFeature));
    }

    private static List<String> list(String value) {
        // A null maps to an empty list, which the runner treats as having no list.
        return value == null ? Collections.emptyList() : Arrays.asList(value);
    }
}
