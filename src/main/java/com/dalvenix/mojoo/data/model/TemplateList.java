/*
 * Gson model for one page of templates. It holds the Items array parsed into Template objects, the
 * Count and ScannedCount numbers, and a LastEvaluatedKey with the category, template and sort keys
 * reported alongside the page.
 */
package com.dalvenix.mojoo.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemplateList {
    /**
     * Null, not empty, when Items is absent from the JSON.
     */
    @Expose
    @SerializedName("Items")
    private List<Template> templatesJson;

    @Expose
    @SerializedName("Count")
    private int count;
    @Expose
    @SerializedName("ScannedCount")
    private int scannedCount;

    /**
     * Null when the response has no LastEvaluatedKey object, so check it before reading its keys.
     */
    @Expose
    @SerializedName("LastEvaluatedKey")
    private LastEvaluatedKey lastEvaluatedKey;

    public int getCount() {
        return count;
    }

    public LastEvaluatedKey getLastEvaluatedKey() {
        return lastEvaluatedKey;
    }

    public int getScannedCount() {
        return scannedCount;
    }

    public List<Template> getTemplatesJson() {
        return templatesJson;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLastEvaluatedKey(LastEvaluatedKey lastEvaluatedKey) {
        this.lastEvaluatedKey = lastEvaluatedKey;
    }

    public void setScannedCount(int scannedCount) {
        this.scannedCount = scannedCount;
    }

    public void setTemplatesJson(List<Template> templatesJson) {
        this.templatesJson = templatesJson;
    }

    public TemplateList(){
    }
}
