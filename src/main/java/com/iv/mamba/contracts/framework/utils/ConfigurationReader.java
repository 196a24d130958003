package com.iv.mamba.contracts.framework.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import net.minidev.json.JSONArray;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.thymeleaf.util.StringUtils;
import org.yaml.snakeyaml.Yaml;

/**
 * This class has methods for loading properties as key-value pairs
 */
public class ConfigurationReader {
    private static final Logger log = LoggerFactory.getLogger(ConfigurationReader.class);
    /**
     * Caches keyed by the file name as passed in, shared statically without synchronization.
     */
    private static Map<String, Properties> propertiesMap = new HashMap<>();
    private static Map<String, Map<String, Object>> yamlPropertiesMap = new HashMap<>();

    private static final String defaultFilterFile = "contract-filter.yaml";
    /**
     * Static block is executed and loads the default property files
     */
    static {
        // Runs once on first use of the class, loading the properties file first and then the
        // filter YAML.
        loadProperties(Constants.defaultConfigFile);
        loadProperties(defaultFilterFile);
    }

    /**
     * Loads the property file passed as arguments.
     * Property file should be available in class path
     *
     * @param propertyFile property file to be loaded as key-value pairs
     * @return Number of properties loaded
     */
    public static int loadProperties(String propertyFile) {
        int noOfPropertiesLoaded = 0;
        if (StringUtils.isEmpty(propertyFile)) {
            propertyFile = Constants.defaultConfigFile;
        }
        // Files already cached are not read again. Names with other extensions load nothing and
        // return 0.
        if ((propertyFile.endsWith(".properties") && !propertiesMap.containsKey(propertyFile)) ||
                ((propertyFile.endsWith(".yaml") || propertyFile.endsWith(".yml")) && !yamlPropertiesMap.containsKey(propertyFile))
        ) {
            noOfPropertiesLoaded = reloadProperties(propertyFile);
        }
        return noOfPropertiesLoaded;
    }

    /**
     * Loads the property file passed as arguments.
     * Property file should be available in class path
     *
     * @param propertyFile property file to be loaded as key-value pairs
     * @return Number of properties loaded
     */
    public static int reloadProperties(String propertyFile) {
        int count = 0;
        if (StringUtils.isEmpty(propertyFile)) {
            propertyFile = Constants.defaultConfigFile;
        }

        Properties configProps = new Properties();
        if (propertyFile.endsWith(".properties")) {
            try (InputStream input = ClassLoader.getSystemResourceAsStream(propertyFile)) {
                log.info("Property path:" + ClassLoader.getSystemResource(propertyFile));
                //Load properties
                configProps.load(input);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            //Map of all the properties
            propertiesMap.put(propertyFile, configProps);
            count = configProps.size();
        } else if (propertyFile.endsWith(".yaml") || propertyFile.endsWith(".yml")) {
            Map<String, Object> yamlMap = new HashMap<String, Object>();
            try (InputStream input = ClassLoader.getSystemResourceAsStream(propertyFile)) {
                Yaml yaml = new Yaml();
                yamlMap = yaml.loadAs(input, Map.class);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            //Map of all the properties
            yamlPropertiesMap.put(propertyFile, yamlMap);
            count = yamlMap.size();
        }
        return count;
    }

    /**
     * Returns property value for the key provided to this method as argument,
     *
     * @param keyName key of the property.
     * @return value of the property found in the properties file
     */
    public static Object getProperty(String path, String keyName) {
        Object value = null;
        if (propertiesMap.containsKey(path)) {
            value = propertiesMap.get(path).getProperty(keyName);
        } else if (yamlPropertiesMap.containsKey(path)) {
            value = yamlPropertiesMap.get(path).get(keyName);
        }
        return value;
    }

    /**
     * Returns property value for the key provided to this method as argument,
     *
     * @param keyName key of the property.
     * @return value of the property found in the properties file
     */
    public static Object getProperty(String keyName) {
        // Properties files are searched first, in HashMap order, so with duplicate keys the
        // winning file is unspecified. Otherwise contract-filter.yaml is re-read from the class
        // path on every call instead of using yamlPropertiesMap.
        Optional<Properties> optionalValue = propertiesMap.values().stream().filter(props -> props.containsKey(keyName)).findFirst();
        if (optionalValue.isPresent()) {
            return optionalValue.get().getProperty(keyName);
        }
        log.debug("PropertyReader:reading " + defaultFilterFile);
        InputStream is = ClassLoader.getSystemResourceAsStream(defaultFilterFile);
        log.debug("PropertyReader:" + is);
        ObjectMapper mapper = new ObjectMapper(new YAMLFactory());
        Map<String, Object> map = null;
        try {
            map = mapper.readValue(is, Map.class);
        } catch (IOException e) {
            log.error("IOException reading property:" + keyName + ":" + e.getMessage());
        }

        ObjectMapper jsonmapper = new ObjectMapper();
        String json = null;
        try {
            json = jsonmapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            log.error("JsonProcessingException reading property:" + keyName + ":" + e.getMessage());
        }

        // The key is a JSONPath, so dots walk nested maps. For example,
        // "validate.execute.feature.include" reads validate, then execute, then feature, then
        // include.
        String jsonPath = "$." + keyName;
        DocumentContext jsonContext = JsonPath.parse(json);
        Object propertyValue = null;
        try {
            Object jsonValue = jsonContext.read(jsonPath);
            // Arrays become List<String> and other scalars become strings. Maps keep their keys,
            // but each value becomes its string form.
            if (jsonValue instanceof JSONArray) {
                List<String> list = new ArrayList<>();
                for (Object o : ((JSONArray) jsonValue).toArray()) {
                    list.add(o.toString());
                }

                propertyValue = list;
            } else if (jsonValue instanceof LinkedHashMap) {
                Map<String, Object> valMap = (Map<String, Object>) jsonValue;
                valMap.forEach((k, v) -> {
                    // Replacing values during forEach is allowed because the map's structure does
                    // not change.
                    valMap.replace(k, v.toString());
                });
                propertyValue = valMap;
            } else {
                propertyValue = jsonValue.toString();
            }
            log.debug("value:" + propertyValue);
        } catch (Exception e) {
            // A missing path or any read failure returns null, logged only at debug level.
            log.debug("Exception reading property:" + keyName + ":" + e.getMessage());
        }

        return propertyValue;
    }
}
