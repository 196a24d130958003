/*
 * Runs one contract test per call. It builds an HTTP request from configuration keys named after
 * the contract, sends it with one shared Apache HttpClient, and asserts a 200, 201 or 206 status.
 * It then copies chosen response fields into thread-local global variables and writes the response
 * body to a JSON file. The run group decides whether that file is a baseline or an actual; in the
 * validate group the actual file is then compared with the baseline. The constructor seeds the
 * thread-local state that the other methods read. ignoreFieldsList is set while the request is
 * built and read by validate, so request building must come first.
 */
package com.iv.mamba.contracts.framework.runner;

import com.iv.mamba.contracts.framework.filters.ExtractInfo;
import com.iv.mamba.contracts.framework.models.ApiResponse;
import com.iv.mamba.contracts.framework.models.ContractAnnotationData;
import com.iv.mamba.contracts.framework.models.ThreadLocalManager;
import com.iv.mamba.contracts.framework.utils.ConfigurationReader;
import com.iv.mamba.contracts.framework.utils.Constants;
import com.iv.mamba.contracts.framework.utils.Method;
import com.iv.mamba.contracts.framework.utils.RunGroup;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

import io.netty.util.internal.StringUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.validation.constraints.NotNull;

import lombok.extern.slf4j.Slf4j;

import net.thucydides.core.annotations.Step;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.junit.Assert;
import org.skyscreamer.jsonassert.Customization;
import org.skyscreamer.jsonassert.JSONAssert;
import org.skyscreamer.jsonassert.JSONCompareMode;
import org.skyscreamer.jsonassert.comparator.CustomComparator;
import org.springframework.util.StringUtils;

/**
 * Holds per-instance state only in the two fields; everything else a test needs (run group,
 * extracted values, include/exclude lists) lives in ThreadLocalManager for the current thread.
 */
@Slf4j
public class ContractSteps {



    /**
     * Customizations that validate treats as always equal; getHttpRequestUri rebuilds it for every
     * request, so validate uses the list of the most recent request.
     */
    private List<Customization> ignoreFieldsList = new ArrayList<>();

    /**
     * Built once in the constructor and reused for every request; build closes each response but
     * not the client.
     */
    private CloseableHttpClient httpclient = null;

    /**
     * Steps run in a fixed order: global-data is copied first, then the run group is stored, then
     * the include/exclude lists are loaded for the group just stored in the globals.
     */
    public ContractSteps() {

        // global-data is expected to be a map; each value is stored through toString, so a number
        // such as 8080 becomes the string "8080".
        Object globalData = ConfigurationReader.getProperty("global-data");
        if (!StringUtils.isEmpty(globalData)) {
            Map<String, Object> globalDataMaps = (Map) globalData;
            globalDataMaps.forEach(
                    (key, value) -> ThreadLocalManager.globalVariables
                            .get()
                            .put(key, value.toString()));
        }
        ThreadLocalManager.globalVariables
                .get()
                .put(
                        Constants.RUN_GROUP,
                        getRunGroup());

        loadIncludeExcludeInThreadLocal(
                ThreadLocalManager.globalVariables
                        .get()
                        .get(Constants.RUN_GROUP));

        // The timeout is given in seconds and multiplied by 1000 for milliseconds, so 30 gives
        // 30000 ms for the connect, connection-request and socket timeouts alike; with no value
        // the library defaults are used.
        Object timeoutInSecs = ConfigurationReader.getProperty("timeoutInSecs");

        if (!StringUtils.isEmpty(timeoutInSecs)) {
            int timeout = Integer.parseInt(timeoutInSecs.toString());
            RequestConfig config = RequestConfig
                    .custom()
                    .setConnectTimeout(timeout * 1000)
                    .setConnectionRequestTimeout(timeout * 1000)
                    .setSocketTimeout(timeout * 1000)
                    .build();

            httpclient = HttpClientBuilder
                    .create()
                    .setDefaultRequestConfig(config)
                    .build();

        } else {

            httpclient = HttpClients.createDefault();
        }
    }

    /**
     * Precedence is the JVM system property, then configuration, then the validate group; a blank
     * value counts as absent at each step.
     */
    private String getRunGroup() {
        String runGroup = System.getProperty(Constants.RUN_GROUP);

        if (org.apache.commons.lang3.StringUtils.isBlank(runGroup)) {
            runGroup = readProperty(Constants.RUN_GROUP);
        }

        if (org.apache.commons.lang3.StringUtils.isBlank(runGroup)) {
            runGroup = RunGroup.validate.name();
        }

        return runGroup;
    }

    /**
     * Keys are prefixed with the group name, so the validate group reads
     * "validate.execute.testcase.include" and its three siblings, each list going into its own
     * ThreadLocal.
     */
    private void loadIncludeExcludeInThreadLocal(String runGroup) {

        ThreadLocalManager.includedTestCase.set(getPropertiesAsList((runGroup + ".execute.testcase.include")));
        ThreadLocalManager.excludedTestCase.set(getPropertiesAsList((runGroup + ".execute.testcase.exclude")));
        ThreadLocalManager.includedFeatures.set(getPropertiesAsList((runGroup + ".execute.feature.include")));
        ThreadLocalManager.excludedFeatures.set(getPropertiesAsList((runGroup + ".execute.feature.exclude")));
    }

    /**
     * A single string becomes a one-element list, so "smoke" gives ["smoke"]; any other value is
     * cast to a List, and an absent property gives null rather than an empty list.
     */
    private List<String> getPropertiesAsList(String property) {
        List<String> propertyList = new ArrayList<>();
        Object listObj = ConfigurationReader.getProperty(property);
        if(null!= listObj && listObj instanceof String){

            propertyList.add(listObj.toString());
        }else {
            propertyList = (List) listObj;
        }
        return propertyList;
    }

    /**
     * Only the validate group compares against a baseline after recording; every other group only
     * records the response.
     */
    @Step
    public void runTest(ContractAnnotationData annotationData) throws IOException, ParseException, JSONException {

        String runGroup = ThreadLocalManager.globalVariables.get().get(Constants.RUN_GROUP);

        if (runGroup.equals(RunGroup.validate.name())) {
            build(annotationData, true);
        } else {
            build(annotationData);
        }
    }

    /**
     * Each entry has the form "name:path" and only the first two colon-separated parts are kept,
     * so "token:data.token" maps token to data.token and anything after a second colon is dropped.
     */
    private Map<String, String> getExtractInfoAsMap(ExtractInfo info) {
        Map<String, String> parsedFieldsMap = new HashMap<>();
        String[] fieldsTobeExtracted = null;
        if (null!= info && info.extractField()!= null) {
            fieldsTobeExtracted = info.extractField();

            for (int i = 0; i < fieldsTobeExtracted.length; i++) {
                String fieldName = fieldsTobeExtracted[i].split(":")[0];
                String fieldPath = fieldsTobeExtracted[i].split(":")[1];

                parsedFieldsMap.put(fieldName, fieldPath);
            }
        }
        return parsedFieldsMap;
    }

    /**
     * Extracted values overwrite globals with the same name, which lets later requests substitute
     * them into bodies and headers through updatedBody.
     */
    public void extractField(String json, ExtractInfo info) {
        Map<String, String> extractInfoMap = getExtractInfoAsMap(info);

        Map<String, String> extractFieldValueMap = parseFields(json, extractInfoMap);
        ThreadLocalManager.globalVariables
                .get()
                .putAll(extractFieldValueMap);
    }

    /**
     * Wraps one path in a single-entry map under a fixed key so parseFields can be reused; the
     * result is null when the lookup failed.
     */
    private String parseField(String json, String fieldPath) {

        Map<String, String> fieldsMap = new HashMap<>();
        fieldsMap.put("key", fieldPath);
        Map<String, String> parsedFieldValueMap = parseFields(json, fieldsMap);
        return parsedFieldValueMap.get("key");
    }
    /**
     * Any exception while parsing or reading a path is logged and ends the loop, so the returned
     * map keeps only the fields read before the failure.
     */
    private Map<String, String> parseFields(String json, Map<String, String> fieldsMap) {

        Map<String, String> parsedFieldValueMap = new HashMap<>();

        try {
            DocumentContext jsonContext = JsonPath.parse(json);

            Iterator<String> fieldsMapKeys = fieldsMap.keySet().iterator();

            fieldsMapKeys.forEachRemaining(
                    fieldName -> {
                        String fieldPath = fieldsMap.get(fieldName);
                        log.info("Retrieving=" + fieldName + ":" + fieldPath);

                        // Paths not starting with '$' are made root-relative, so
                        // "errors[0].message" becomes "$.errors[0].message".
                        if (StringUtils.hasText(fieldPath) && fieldPath.indexOf('$') != 0) {
                            fieldPath = "$." + fieldPath;
                        }

                        // The value is stored through toString, so an object or array result is
                        // kept in its string form.
                        String fieldValue =
                                jsonContext
                                        .read(fieldPath)
                                        .toString();
                        parsedFieldValueMap.put(fieldName, fieldValue);
                    });
        } catch (Exception e) {
            log.error(e.getMessage());
        }

        return parsedFieldValueMap;
    }

    /**
     * The contract name falls back to service.api.scenario, and dots become underscores: service
     * "cart", api "add", scenario "ok" in the validate group gives
     * root/actual-folder/cart_add_ok_actual.json, and any other group gives the baseline folder
     * with a _baseline suffix.
     */
    private String getFilePath(ContractAnnotationData annotationData, String runGroup) {

        String contractName = annotationData.getContractInfo().contractName();

        if (StringUtil.isNullOrEmpty(contractName)) {
            contractName =
                    annotationData.getContractInfo().serviceName()
                            + "."
                            + annotationData.getContractInfo().apiName()
                            + "."
                            + annotationData.getContractInfo().scenarioName();
        }

        // root-folder holds the name of a JVM system property, and the root path is that
        // property's value.
        String rootFolder = System.getProperty(ConfigurationReader.getProperty("root-folder").toString());

        String baselineFolder = ConfigurationReader.getProperty("baseline-folder").toString();
        String actualFolder = ConfigurationReader.getProperty("actual-folder").toString();

        String filePath = null;
        if (runGroup.equals(RunGroup.validate.name())) {

            filePath =
                    new StringBuilder(rootFolder)
                            .append("/")
                            .append(actualFolder)
                            .append("/")
                            .append(contractName.replace(".", "_"))
                            .append("_")
                            .append("actual")
                            .append(".json")
                            .toString();
        } else {

            filePath =
                    new StringBuilder(rootFolder)
                            .append("/")
                            .append(baselineFolder)
                            .append("/")
                            .append(contractName.replace(".", "_"))
                            .append("_")
                            .append("baseline")
                            .append(".json")
                            .toString();
        }
        log.info("Filepath:" + filePath);

        return filePath;
    }

    /**
     * Reads every request setting from keys "<rootKey>.body", ".method", ".url", ".ignoreFields",
     * ".header" and ".uri"; a missing key reads as an empty string through readProperty.
     */
    private HttpUriRequest getHttpRequestUri(ContractAnnotationData annotationData)
            throws UnsupportedEncodingException {

        String rootKey;
        String contractName = annotationData.getContractInfo().contractName();
        if (StringUtil.isNullOrEmpty(contractName)) {
            rootKey = annotationData.getContractInfo().serviceName() + "." +
                    annotationData.getContractInfo().apiName() + "." +
                    annotationData.getContractInfo().scenarioName();
        } else {
            rootKey = contractName;
        }


        String requestBody = new StringBuilder(rootKey)
                .append(".")
                .append("body")
                .toString();

        String requestMethod = null;
        String apiBaseUrl = null;
        requestBody = readProperty(requestBody);
        // Placeholders in the body are replaced with global variables before the body is used.
        requestBody = updatedBody(requestBody);
        String requestUri = new StringBuilder(rootKey).append(".").append("uri").toString();

        String baseUrl = null;

        try {
            requestMethod = readProperty(new StringBuilder(rootKey).append(".").append("method").toString());
            apiBaseUrl = readProperty(new StringBuilder(rootKey).append(".").append("url").toString());
            // A per-contract url takes priority over default-base-url.
            baseUrl = StringUtils.hasText(apiBaseUrl) ? apiBaseUrl : readProperty("default-base-url");

            ignoreFieldsList = getIgnoreFields(readProperty(new StringBuilder(rootKey).append(".").append("ignoreFields").toString()));
        } catch (Exception e) {

            // If reading these settings throws, only the default ignore fields apply.
            ignoreFieldsList = getIgnoreFields("");
        }

        // Contract headers are put into the map obtained for default-request-header, so a contract
        // header with the same name replaces the default value.
        Map<String, String> requestHeadersMap =
                (Map) ConfigurationReader.getProperty("default-request-header");

        String headerProp = readProperty(
                new StringBuilder(rootKey)
                        .append(".")
                        .append("header")
                        .toString());

        if (!StringUtil.isNullOrEmpty(headerProp)) {

            String[] headerMapsArr = headerProp.split(",");
            for (String headerMap : headerMapsArr) {
                String[] header = headerMap.split(":", 2);
                String hKey = header[0];
                String hValue = header[1];

                requestHeadersMap.put(hKey, hValue);
            }
        }

        // Header values get the same placeholder substitution as the body.
        requestHeadersMap.forEach((k, v) -> requestHeadersMap.replace(k, v, updatedBody(v)));

        Object uriProp = ConfigurationReader.getProperty(requestUri);
        String uri = "";
        if (!StringUtils.isEmpty(uriProp)) {
            uri = uriProp.toString();
        }

        // An empty method means POST; the method names are compared without regard to case.
        if (!StringUtils.hasText(requestMethod) || (requestMethod.equalsIgnoreCase(Method.POST.name()))) {
            HttpPost httpPost = new HttpPost(baseUrl + uri);

            log.info("adding header");
            log.info("===============================");

            requestHeadersMap.forEach((k, v) -> {
                log.info(k + ":" + v);
                httpPost.addHeader(k, v);
            });

            log.info("===============================");
            log.info("Setting Requestbody:");
            log.info(requestBody);
            log.info("===============================");

            HttpEntity requestEntity = new StringEntity(
                    requestBody);

            httpPost.setEntity(requestEntity);

            return httpPost;
        } else if (requestMethod.equalsIgnoreCase(Method.GET.name())) {

            // Only GET requests pass the uri through updatedRequestUri.
            requestUri = updatedRequestUri(uri, annotationData);
            HttpGet httpGet = new HttpGet(baseUrl + requestUri);
            requestHeadersMap.forEach((k, v) -> httpGet.addHeader(k, v));
            return httpGet;

        } else if (requestMethod.equalsIgnoreCase(Method.PUT.name())) {

            HttpPut httpPut = new HttpPut(baseUrl + uri);
            requestHeadersMap.forEach((k, v) -> httpPut.addHeader(k, v));
            HttpEntity requestEntity = new StringEntity(
                    requestBody);

            httpPut.setEntity(requestEntity);
            return httpPut;
        } else {

            // Other methods are not supported
            return null;
        }
    }

    /**
     * If any extract entry is named orderNumber, the cartId global is appended to the uri;
     * otherwise the uri is unchanged. Any exception, such as a missing ExtractInfo, also returns
     * the uri unchanged.
     */
    private String updatedRequestUri(String requestUri, ContractAnnotationData annotationData) {
        String[] fieldsTobeExtracted = null;
        try {
            if (annotationData.getExtractInfo().extractField() != null) {
                fieldsTobeExtracted = annotationData.getExtractInfo().extractField();
            }

            for (int i = 0; i < fieldsTobeExtracted.length; i++) {
                String fieldName = fieldsTobeExtracted[i].split(":")[0];
                if (fieldName.equals("orderNumber")) {
                    return requestUri + ThreadLocalManager.globalVariables.get().get("cartId");
                }
            }
            return requestUri;
        } catch (Exception e) {

            return requestUri;
        }
    }

    /**
     * Records the response without comparing it to a baseline.
     */
    @Step
    private ApiResponse build(ContractAnnotationData annotationData) throws IOException, ParseException, JSONException {
        return build(annotationData, false);
    }

    /**
     * Sends the request, asserts the status, extracts fields and writes the response file; when
     * validate is true it then compares the file with the baseline. The response is closed in
     * finally, even when an assertion fails.
     */
    @Step
    private ApiResponse build(ContractAnnotationData annotationData, boolean validate)
            throws IOException, ParseException, JSONException {

        ApiResponse apiResponse = null;
        String runGroup = ThreadLocalManager.globalVariables.get().get(Constants.RUN_GROUP);

        CloseableHttpResponse response = null;
        try {

            HttpUriRequest uriRequest = getHttpRequestUri(annotationData);
            log.debug("HttpUriRequest:" + uriRequest);
            log.info("Sending request to target endpoint..:" + uriRequest.getURI());

            response = httpclient.execute(uriRequest);
            log.info("Received response from target endpoint.");

            String headers = parseHeaders(response.getAllHeaders());

            String testKey;
            if (!StringUtil.isNullOrEmpty(annotationData.getContractInfo().contractName()))
                testKey = annotationData.getContractInfo().contractName();
            else
                testKey =
                        annotationData.getContractInfo().serviceName()
                                + "."
                                + annotationData.getContractInfo().apiName()
                                + "."
                                + annotationData.getContractInfo().scenarioName();

            // Starts the assertion message, for example "Test-key: cart.add.ok , " followed by the
            // kept correlation headers.
            String testResultMetaInfo = "Test-key: " + testKey + " , " + headers;

            apiResponse = parseResponse(response);
            log.debug("ApiResponse:" + apiResponse);
            log.info("========================");
            log.info("Response:");
            log.info(apiResponse.getContent());
            log.info("========================");

            int statusCode = apiResponse.getStatusCode();
            log.info("Statuscode:" + statusCode);

            // For a failing status, the first error message in the body is added to the assertion
            // text, if it can be read.
            if (statusCode != 200 && statusCode != 201 && statusCode != 206) {
                String msg = parseField(apiResponse.getContent(), "errors[0].message");
                if (!StringUtil.isNullOrEmpty(msg))
                    testResultMetaInfo += String.format("[Status msg:%s  ], ", msg);
            }

            // A failing status stops the step here, so no fields are extracted and no file is
            // written for it.
            Assert.assertTrue(testResultMetaInfo + "TEST RESULT:", (statusCode == 200 || statusCode == 201 || statusCode == 206));

            extractField(apiResponse.getContent(), annotationData.getExtractInfo());

            // The file must exist before validate, because validate reads both sides back from
            // disk.
            createJsonFile(getFilePath(annotationData, runGroup), apiResponse);

            if (validate) {
                validate(annotationData, testResultMetaInfo);
            }

        } finally {

            if (response != null) {
                response.close();
            }
        }

        return apiResponse;
    }

    /**
     * Reads the whole entity into a string together with the status code.
     */
    private ApiResponse parseResponse(CloseableHttpResponse response) throws IOException {

        return ApiResponse
                .builder()
                .content(EntityUtils.toString(response.getEntity()))
                .statusCode(response.getStatusLine().getStatusCode())
                .build();
    }

    /**
     * Keeps only the two correlation headers, whose names are matched without regard to case, each
     * written as "[name:value  ], ".
     */
    @NotNull
    private String parseHeaders(Header[] headers) {
        StringBuffer sb = new StringBuffer();
        for (Header h : headers) {
            String name = h.getName();

            if (StringUtils.hasText(name))
                if (name.equalsIgnoreCase("Cxp_correlation_id") || name.equalsIgnoreCase("e2erequestid"))
                    sb.append(String.format("[%s:%s  ], ", h.getName(), h.getValue()));
        }
        return sb.toString();
    }

    /**
     * Returns "" for an absent property, so callers can test with hasText or isNullOrEmpty instead
     * of a null check.
     */
    private String readProperty(String propertyName) {

        Object propertyValue = ConfigurationReader.getProperty(propertyName);
        if (null != propertyValue) {
            return propertyValue.toString();
        }

        return "";
    }

    /**
     * Each match of Constants.TEXT_REGEX is taken as a variable name and replaced where it appears
     * wrapped in double braces. The name is quoted and the value goes through quoteReplacement, so
     * regex characters in either stay literal. A name with no global makes quoteReplacement throw;
     * the error is logged and rethrown, and request building fails.
     */
    private String updatedBody(String requestBody) {

        List<String> matches = findMatches(requestBody, Constants.TEXT_REGEX);

        for (String s : matches) {
            try {
                String specialChar = "(\\{\\{)";
                String suffix = "(\\}\\})";
                requestBody =
                        requestBody.replaceAll(specialChar + Pattern.quote(s) + suffix,
                                Matcher.quoteReplacement(ThreadLocalManager.globalVariables.get().get(s)));
            } catch (Exception e) {
                log.info("Error finding global variable for :" + s);

                throw e;
            }
        }

        return requestBody;
    }

    /**
     * Collects every non-overlapping match in order; duplicates are kept, and a repeat does no
     * harm because the first replaceAll already removed every occurrence.
     */
    private List<String> findMatches(String text, String regex) {
        List<String> matches = new ArrayList<>();
        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            matches.add(text.substring(matcher.start(), matcher.end()));
        }

        return matches;
    }

    /**
     * Creates the parent folders and overwrites any existing file; only a 200, 201 or 206 response
     * is written.
     */
    @Step
    private void createJsonFile(String filePath, ApiResponse apiResponse) throws IOException, ParseException {

        File file = new File(filePath);
        file.getParentFile().mkdirs();
        int statusCode = apiResponse.getStatusCode();
        if (statusCode != 200 && statusCode != 201 && statusCode != 206) {

        } else {

            BufferedWriter writer = new BufferedWriter(new FileWriter(filePath));
            writer.append(apiResponse.getContent());
            writer.close();

            log.info("Json created:" + filePath);
        }
    }

    /**
     * Both files are parsed with json-simple, and a missing or unparsable file fails the assertion
     * with its message. The comparison is LENIENT, so the actual may have extra fields and array
     * order is ignored, and the paths in ignoreFieldsList always compare equal.
     */
    @Step("Comparing the json fields")
    public void validate(ContractAnnotationData annotationData, String testInfo)
            throws JSONException, IOException, ParseException {

        JSONObject baselineJson = null;
        JSONObject actualJson = null;

        JSONParser parser = new JSONParser();

        try {

            baselineJson =
                    (JSONObject) parser.parse(new FileReader(getFilePath(annotationData, RunGroup.baseline.name())));

        } catch (Exception e) {
            Assert.assertTrue("No baseline found. Seems service was down while generating baseline", false);
        }

        try {

            actualJson =
                    (JSONObject) parser.parse(new FileReader(getFilePath(annotationData, RunGroup.validate.name())));
        } catch (Exception e) {

            Assert.assertTrue("No actual found. Seems service was down while generating actual", false);
        }

        JSONAssert.assertEquals(
                testInfo + "TEST RESULT:",
                baselineJson.toJSONString(),
                actualJson.toJSONString(),
                new CustomComparator(
                        JSONCompareMode.LENIENT, ignoreFieldsList.toArray(new Customization[0])));
    }

    /**
     * The default-ignore-fields list comes first, then the contract's own list; both are
     * comma-separated, so "a,b" adds two entries. Each path gets a comparator that always returns
     * true. An empty string still splits into one empty path, and an exception returns the entries
     * built so far.
     */
    public List<Customization> getIgnoreFields(String ignoreFields) {
        List<Customization> IgnoreList = new ArrayList<>();
        String[] defaultIgnoreFieldsArray =
                ConfigurationReader.getProperty("default-ignore-fields").toString().split(",");
        Customization customization = null;
        try {
            /*
             * Loop to take all default fields
             */
            for (int i = 0; i < defaultIgnoreFieldsArray.length; i++) {
                customization = new Customization(defaultIgnoreFieldsArray[i], (o1, o2) -> true);

                IgnoreList.add(customization);
            }
            /*
             * Loop to add the comma-separated ignoreFields of the contract
             */

            String[] ignoreFieldsArray = ignoreFields.split(",");
            for (int i = 0; i < ignoreFieldsArray.length; i++) {
                customization = new Customization(ignoreFieldsArray[i], (o1, o2) -> true);

                IgnoreList.add(customization);
            }
            return IgnoreList;
        } catch (Exception e) {
            return IgnoreList;
        }
    }
}
