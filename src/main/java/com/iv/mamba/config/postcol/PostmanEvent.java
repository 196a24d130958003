/*
 * Binds one Postman event, its listen phase and its script, and derives from the script a list of
 * global-variable names for later JSONPath extraction. getFieldsToExtract scans the script's exec
 * lines once and caches the result in extractParamList. The getter, equals, hashCode and toString
 * read that same list, so equality and hash change after the first extraction call.
 */
package com.iv.mamba.config.postcol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostmanEvent {
    private static final Logger log = LoggerFactory.getLogger(PostmanEvent.class);

    @JsonProperty("listen")
    String listen;
    @JsonProperty("script")
    PostmanEventScript script;
    /**
     * Cache filled by getFieldsToExtract. A non-empty list set through the setter is returned as
     * is, without any scan of the script.
     */
    private ArrayList<String> extractParamList = new ArrayList<>();

    /**
     * Each entry has the form name:replace-with-jsonpath, a placeholder to be edited by hand. For
     * the exec line pm.globals.set("token", jsonData.token); the text between the first '(' and
     * the first ')' is "token", jsonData.token. Its first comma-separated part is "token", and
     * stripping the quotes yields token:replace-with-jsonpath.
     */
    public ArrayList<String> getFieldsToExtract() {
        if (null != script.exec
                && (null == extractParamList || extractParamList.size() == 0)) {
            for(int i=0;i<script.exec.length;i++){
                String s = script.exec[i];
                // Only text/javascript scripts are scanned, with the type compared regardless of
                // case. A line holding several calls contributes only its first parenthesised
                // argument list.
                if(!StringUtils.isEmpty(script.type)
                        && script.type.equalsIgnoreCase("text/javascript")
                        && s.contains("globals.set")){
                    String[] parameters = s.substring(s.indexOf("(") + 1, s.indexOf(")")).split(",");
                    // Matching lines are appended in exec order, and duplicate names are kept.
                    extractParamList.add(parameters[0].replace("\"", "") + ":" + "replace-with-jsonpath");
                }
            }
            return extractParamList;
        }
        else{
            return extractParamList;
        }
    }

    public String getListen() {
        return this.listen;
    }

    public PostmanEventScript getScript() {
        return this.script;
    }

    public ArrayList<String> getExtractParamList() {
        return this.extractParamList;
    }

    public void setListen(String listen) {
        this.listen = listen;
    }

    public void setScript(PostmanEventScript script) {
        this.script = script;
    }

    public void setExtractParamList(ArrayList<String> extractParamList) {
        this.extractParamList = extractParamList;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PostmanEvent)) return false;
        final PostmanEvent other = (PostmanEvent) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$listen = this.getListen();
        final Object other$listen = other.getListen();
        if (this$listen == null ? other$listen != null : !this$listen.equals(other$listen)) return false;
        final Object this$script = this.getScript();
        final Object other$script = other.getScript();
        if (this$script == null ? other$script != null : !this$script.equals(other$script)) return false;
        final Object this$extractParamList = this.getExtractParamList();
        final Object other$extractParamList = other.getExtractParamList();
        if (this$extractParamList == null ? other$extractParamList != null : !this$extractParamList.equals(other$extractParamList))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof PostmanEvent;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $listen = this.getListen();
        result = result * PRIME + ($listen == null ? 43 : $listen.hashCode());
        final Object $script = this.getScript();
        result = result * PRIME + ($script == null ? 43 : $script.hashCode());
        final Object $extractParamList = this.getExtractParamList();
        result = result * PRIME + ($extractParamList == null ? 43 : $extractParamList.hashCode());
        return result;
    }

    public String toString() {
        return "PostmanEvent(listen=" + this.getListen() + ", script=" + this.getScript() + ", extractParamList=" + this.getExtractParamList() + ")";
    }
}
