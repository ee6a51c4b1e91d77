/*
 * Gson model for the LastEvaluatedKey object in a template list response. It holds three integer
 * keys whose JSON names (id_category, id_template, sort_key) match the same fields in Template, so
 * a key can be built from or compared with a template's values.
 */
package com.dalvenix.mojoo.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastEvaluatedKey {

    @Expose
    @SerializedName("id_category")
    private int idCategory;
    @Expose
    @SerializedName("id_template")
    private int idTemplate;
    @Expose
    @SerializedName("sort_key")
    private int sortKey;

    public int getIdCategory() {
        return idCategory;
    }

    public int getIdTemplate() {
        return idTemplate;
    }

    public int getSortKey() {
        return sortKey;
    }

    public void setIdCategory(int id_category_Key) {
        this.idCategory = id_category_Key;
    }

    public void setIdTemplate(int id_template_Key) {
        this.idTemplate = id_template_Key;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * Gson uses this constructor, and any key missing from the JSON leaves its field at 0.
     */
    public LastEvaluatedKey() {
    }
}
