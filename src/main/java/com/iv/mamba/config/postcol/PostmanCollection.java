/*
 * Maps the top level of a Postman collection JSON file onto an info block and an array of items
 * through Jackson field bindings, and gives those two fields value-style equality, hashing and
 * printing. A standalone entry point echoes a collection file line by line to standard output,
 * then parses it into this type and logs the result. That makes it a quick check of whether a
 * given file binds.
 */
package com.iv.mamba.config.postcol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unknown JSON keys are skipped, so a collection that carries extra Postman fields still parses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostmanCollection {
    private static final Logger log = LoggerFactory.getLogger(PostmanCollection.class);

    @JsonProperty("info")
    PostmanInfo info;
    @JsonProperty("item")
    PostmanItem[] items;

    public static void main(String[] args) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        String collectionFilePath = args[0];
        File file = new File(collectionFilePath);
        try(BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = br.readLine()) != null) {
                System.out.println(line);
            }
        }
        // The file is read a second time here; the echo loop above only prints and does not feed
        // the parser.
        PostmanCollection parsedObj = objectMapper.readValue(file, PostmanCollection.class);
        log.info("ParsedObj:" + parsedObj);
    }

    @Override
    public String toString() {
        // deepToString prints each item through its own toString rather than the array's identity.
        return "PostmanCollection(info=" + this.getInfo() + ", items=" + java.util.Arrays.deepToString(this.getItems()) + ")";
    }

    public PostmanInfo getInfo() {
        return this.info;
    }

    public PostmanItem[] getItems() {
        return this.items;
    }

    public void setInfo(PostmanInfo info) {
        this.info = info;
    }

    public void setItems(PostmanItem[] items) {
        this.items = items;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PostmanCollection)) return false;
        final PostmanCollection other = (PostmanCollection) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$info = this.getInfo();
        final Object other$info = other.getInfo();
        if (this$info == null ? other$info != null : !this$info.equals(other$info)) return false;
        if (!java.util.Arrays.deepEquals(this.getItems(), other.getItems())) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof PostmanCollection;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $info = this.getInfo();
        // A null info adds 43. For example, null info and null items give (1*59+43)*59+0 = 6018,
        // since deepHashCode of a null array is 0.
        result = result * PRIME + ($info == null ? 43 : $info.hashCode());
        result = result * PRIME + java.util.Arrays.deepHashCode(this.getItems());
        return result;
    }
}
