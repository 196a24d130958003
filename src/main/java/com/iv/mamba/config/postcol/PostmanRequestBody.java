/*
 * Binds a Postman request body and produces a JSON-string-escaped form of it for embedding in
 * generated text. The escaped body is computed lazily and cached. In graphql mode it escapes the
 * JSON payload built by the GraphQL part; otherwise it escapes the raw body. equals, hashCode and
 * toString all go through getEscapedBody, so calling any of them fills the cache.
 */
package com.iv.mamba.config.postcol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostmanRequestBody {

    @JsonProperty("mode")
    String mode;
    @JsonProperty("raw")
    String rawBody;
    /**
     * Not bound from JSON. It is filled on demand by getEscapedBody or set directly, and a value
     * set directly wins over the computed one.
     */
    String escapedBody;
    @JsonProperty("graphql")
    PostmanRequestBodyGraphQL graphQL;

    public String getEscapedBody(){
            // A null or empty cache means recompute, so an escaped result that is empty is
            // recomputed on every call.
            if(StringUtils.isEmpty(escapedBody)){
                // Mode is compared regardless of case, so GraphQL and graphql both take this
                // branch. Any other mode, including none, escapes the raw text.
                if(!StringUtils.isEmpty(mode) && mode.equalsIgnoreCase("graphql")){
                    // JSONObject.escape backslash-escapes quotes, backslashes and control
                    // characters, so a body such as {"a":1} becomes {\"a\":1} and can sit inside a
                    // JSON string literal.
                    escapedBody = JSONObject.escape(graphQL.getGql());
                }else{
                    escapedBody = JSONObject.escape(rawBody);
                }
            }
            return escapedBody;
    }

    public String getMode() {
        return this.mode;
    }

    public String getRawBody() {
        return this.rawBody;
    }

    public PostmanRequestBodyGraphQL getGraphQL() {
        return this.graphQL;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setRawBody(String rawBody) {
        this.rawBody = rawBody;
    }

    public void setEscapedBody(String escapedBody) {
        this.escapedBody = escapedBody;
    }

    public void setGraphQL(PostmanRequestBodyGraphQL graphQL) {
        this.graphQL = graphQL;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PostmanRequestBody)) return false;
        final PostmanRequestBody other = (PostmanRequestBody) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$mode = this.getMode();
        final Object other$mode = other.getMode();
        if (this$mode == null ? other$mode != null : !this$mode.equals(other$mode)) return false;
        final Object this$rawBody = this.getRawBody();
        final Object other$rawBody = other.getRawBody();
        if (this$rawBody == null ? other$rawBody != null : !this$rawBody.equals(other$rawBody)) return false;
        // Comparing through the getter means both sides compute their escaped body before the
        // check.
        final Object this$escapedBody = this.getEscapedBody();
        final Object other$escapedBody = other.getEscapedBody();
        if (this$escapedBody == null ? other$escapedBody != null : !this$escapedBody.equals(other$escapedBody))
            return false;
        final Object this$graphQL = this.getGraphQL();
        final Object other$graphQL = other.getGraphQL();
        if (this$graphQL == null ? other$graphQL != null : !this$graphQL.equals(other$graphQL)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof PostmanRequestBody;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $mode = this.getMode();
        result = result * PRIME + ($mode == null ? 43 : $mode.hashCode());
        final Object $rawBody = this.getRawBody();
        result = result * PRIME + ($rawBody == null ? 43 : $rawBody.hashCode());
        final Object $escapedBody = this.getEscapedBody();
        result = result * PRIME + ($escapedBody == null ? 43 : $escapedBody.hashCode());
        final Object $graphQL = this.getGraphQL();
        result = result * PRIME + ($graphQL == null ? 43 : $graphQL.hashCode());
        return result;
    }

    public String toString() {
        return "PostmanRequestBody(mode=" + this.getMode() + ", rawBody=" + this.getRawBody() + ", escapedBody=" + this.getEscapedBody() + ", graphQL=" + this.getGraphQL() + ")";
    }
}
