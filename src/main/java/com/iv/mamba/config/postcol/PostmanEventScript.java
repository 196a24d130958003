/*
 * Jackson fills type and exec straight from JSON through their annotations, without setters, and
 * skips keys not mapped here instead of failing.
 */
package com.iv.mamba.config.postcol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostmanEventScript {
    @JsonProperty("type")
    String type;
    @JsonProperty("exec")
    String[] exec;

    public String getType() {
        return this.type;
    }

    public String[] getExec() {
        return this.exec;
    }

    public String toString() {
        // deepToString prints each exec line, or null when exec was absent.
        return "PostmanEventScript(type=" + this.getType() + ", exec=" + java.util.Arrays.deepToString(this.getExec()) + ")";
    }
}
