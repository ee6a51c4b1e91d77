/*
 * Gson model that pairs the check_change object with the updated_change list of Template records,
 * which are parsed with the same field mapping as any other Template.
 */
package com.dalvenix.mojoo.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemplateUpdateList {
    @Expose
    @SerializedName("check_change")
    private CheckChange checkChangeUpdate;
    /**
     * Null rather than empty when updated_change is missing from the JSON.
     */
    @Expose
    @SerializedName("updated_change")
    private List<Template> templatesJson;

    public CheckChange getCheckChangeUpdate() {
        return checkChangeUpdate;
    }

    public List<Template> getTemplatesJson() {
        return templatesJson;
    }

    public void setCheckChangeUpdate(CheckChange checkChangeUpdate) {
        this.checkChangeUpdate = checkChangeUpdate;
    }

    public void setTemplatesJson(List<Template> templatesJson) {
        this.templatesJson = templatesJson;
    }

    public TemplateUpdateList(){
    }
}
