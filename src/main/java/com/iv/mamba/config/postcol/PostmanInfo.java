/*
 * Reads only the name from a JSON info object; Jackson drops every other key because of
 * ignoreUnknown.
 */
package com.iv.mamba.config.postcol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostmanInfo {
    @JsonProperty("name")
    String name;

    public String getName() {
        return this.name;
    }

    public String toString() {
        return "PostmanInfo(name=" + this.getName() + ")";
    }
}
