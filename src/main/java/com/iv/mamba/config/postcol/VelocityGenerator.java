/*
 * Turns a Postman collection file into two generated files by merging Velocity templates from the
 * classpath: a properties file and a Java class, both named after the collection. The collection
 * is parsed first. One shared context then carries the class name, package name and parsed
 * collection into both templates. Output is written under generated/ in the working directory.
 */
package com.iv.mamba.config.postcol;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.apache.commons.text.CaseUtils;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VelocityGenerator {
    private static final Logger log = LoggerFactory.getLogger(VelocityGenerator.class);
    static String javaClassTemplate = "test_feature_template.vm";
    static String propertyTemplate = "test_config_entries.vm";
    static String packageName = "";
    static String className = "";
    /**
     * Resolved once, when the class loads, from the JVM's working directory.
     */
    static String outputDir = System.getProperty("user.dir") + "/generated/";

    public static void main(String[] args) throws IOException {
        PostmanCollection postmanCollection = parsePostmanCollection(args[0]);
        // Name words split on '-' and whitespace are capitalised and joined, with the other
        // letters lowercased, so a collection named order-service gives OrderService. This local
        // shadows the static className.
        String className = CaseUtils.toCamelCase(postmanCollection.info.name, true, new char[]{'-'});
        VelocityContext context = new VelocityContext();
        context.put("classname", className);
        context.put("packagename", packageName);
        context.put("postmanCollection", postmanCollection);

        VelocityEngine ve = new VelocityEngine();
        // Templates are resolved by name against the classpath, so both .vm files must be on it.
        ve.setProperty("resource.loader", "classpath");
        ve.setProperty("classpath.resource.loader.class", ClasspathResourceLoader.class.getName());
        ve.init();

        //Generate the properties file
        //Create the output directory if missing
        File dir = new File(outputDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String propertyOutputFile = outputDir + className + ".properties";
        // Opened in append mode, so a rerun adds to an existing properties file, whereas the Java
        // file below is overwritten.
        Writer writer = new FileWriter(new File(propertyOutputFile), true);
        Template t = ve.getTemplate(propertyTemplate, "UTF-8");
        t.merge(context, writer);
        writer.flush();
        writer.close();
        System.out.println("Generated " + propertyOutputFile);

        //Generate the Java class file
        String javaOutputFile = outputDir + className + ".java";
        writer = new FileWriter(new File(javaOutputFile));
        t = ve.getTemplate(javaClassTemplate, "UTF-8");
        t.merge(context, writer);
        writer.flush();
        writer.close();
        System.out.println("Generated " + javaOutputFile);

    }

    public static PostmanCollection parsePostmanCollection(String collectionFilePath) {
        PostmanCollection parsedObj = null;
        ObjectMapper objectMapper = new ObjectMapper();
        File file = new File(collectionFilePath);

        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            // On an IOException the stack trace is printed, and null is logged and returned.
            parsedObj = objectMapper.readValue(file, PostmanCollection.class);

        } catch (IOException e) {
            e.printStackTrace();

        }

        log.info("ParsedObj:" + parsedObj);
        return parsedObj;
    }


}
