/*
 * Binds a JSON request to its method, header array, body and url; Jackson builds the nested
 * header, body and url objects, and any key absent from the JSON leaves its field null.
 */
package com.iv.mamba.config.postcol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostmanRequest {
    @JsonProperty("method")
    String method;
    @JsonProperty("header")
    PostmanHeader[] header;
    @JsonProperty("body")
    PostmanRequestBody body;
    @JsonProperty("url")
    PostmanRequestUrl url;

    public String getMethod() {
        return this.method;
    }

    public PostmanHeader[] getHeader() {
        return this.header;
    }

    public PostmanRequestBody getBody() {
        return this.body;
    }

    public PostmanRequestUrl getUrl() {
        return this.url;
    }

    public String toString() {
        // Headers print via deepToString; body and url use their own toString, or print null when
        // absent.
        return "PostmanRequest(method=" + this.getMethod() + ", header=" + java.util.Arrays.deepToString(this.getHeader()) + ", body=" + this.getBody() + ", url=" + this.getUrl() + ")";
    }
}
