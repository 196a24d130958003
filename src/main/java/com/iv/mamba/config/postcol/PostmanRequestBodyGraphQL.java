/*
 * Binds the query and variables of a Postman GraphQL body and builds, once, the JSON request
 * payload that carries them.
 */
package com.iv.mamba.config.postcol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostmanRequestBodyGraphQL {
    @JsonProperty("query")
    String query;
    @JsonProperty("variables")
    String variables;
    String gql;

    public PostmanRequestBodyGraphQL() {
    }

    public String getQuery() {
        return this.query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getVariables() {
        return this.variables;
    }

    public void setVariables(String variables) {
        this.variables = variables;
    }

    public String getGql() {
        // Cached after the first build; a value given through setGql is returned unchanged.
        if (StringUtils.isEmpty(gql)){
            Map<String, Object> queryMap = new HashMap<String,Object>();
            queryMap.put("query",query);
            if (StringUtils.isNotBlank(variables)) {
                // Variables are parsed as JSON, so they nest as an object in the payload instead
                // of appearing as a quoted string. Blank variables are left out, which gives a
                // payload holding only query.
                queryMap.put("variables", JsonParser.parseString(variables));
            }
            Gson gson = new Gson();
            gql = gson.toJson(queryMap);
        }
        return gql;
    }

    public void setGql(String gql) {
        this.gql = gql;
    }

    public String toString() {
        return "PostmanRequestBodyGraphQL(query=" + this.getQuery() + ", variables=" + this.getVariables() + ", gql=" + this.getGql() + ")";
    }
}
