/*
 * Carries one header key/value pair bound from JSON by Jackson; extra keys are ignored, and a
 * field stays null when its key is missing.
 */
package com.iv.mamba.config.postcol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostmanHeader {
    @JsonProperty("key")
    String key;
    @JsonProperty("value")
    String value;

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        return "PostmanHeader(key=" + this.getKey() + ", value=" + this.getValue() + ")";
    }
}
