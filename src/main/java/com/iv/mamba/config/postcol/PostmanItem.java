/*
 * Maps one JSON item to its name, nested request and event list, so Jackson builds the request and
 * each event object while parsing the item.
 */
package com.iv.mamba.config.postcol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostmanItem {
    @JsonProperty("name")
    String name;
    @JsonProperty("request")
    PostmanRequest request;
    @JsonProperty("event")
    PostmanEvent[] event;

    public String getName() {
        return this.name;
    }

    public PostmanRequest getRequest() {
        return this.request;
    }

    public PostmanEvent[] getEvent() {
        return this.event;
    }

    public String toString() {
        // Nests the request's own toString and prints each event via deepToString; a missing event
        // array prints as null.
        return "PostmanItem(name=" + this.getName() + ", request=" + this.getRequest() + ", event=" + java.util.Arrays.deepToString(this.getEvent()) + ")";
    }
}
