/*
 * Binds the raw URL string of a Postman request and gives it value-style equality, hashing and
 * printing.
 */
package com.iv.mamba.config.postcol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Every key other than raw is ignored on read, so only the raw text of the URL is kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostmanRequestUrl {

    public String toString() {
        return "PostmanRequestUrl(rawUrl=" + this.getRawUrl() + ")";
    }

    @JsonProperty("raw")
    String rawUrl;

    public String getRawUrl() {
        return this.rawUrl;
    }

    public void setRawUrl(String rawUrl) {
        this.rawUrl = rawUrl;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PostmanRequestUrl)) return false;
        final PostmanRequestUrl other = (PostmanRequestUrl) o;
        // canEqual lets a subclass that overrides it refuse equality with this type, which keeps
        // equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$rawUrl = this.getRawUrl();
        final Object other$rawUrl = other.getRawUrl();
        if (this$rawUrl == null ? other$rawUrl != null : !this$rawUrl.equals(other$rawUrl)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof PostmanRequestUrl;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $rawUrl = this.getRawUrl();
        // A null rawUrl hashes to 1*59+43 = 102; otherwise the result is 59 plus the string's
        // hash.
        result = result * PRIME + ($rawUrl == null ? 43 : $rawUrl.hashCode());
        return result;
    }
}
