/*
 * Carries three integers mapped by Gson to the snake_case keys id_update, number_category and
 * update_version, with no Room annotations and no logic of its own.
 */
package com.dalvenix.mojoo.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckChange {

    @Expose
    @SerializedName("id_update")
    private int idUpdate;

    @Expose
    @SerializedName("number_category")
    private int numberCategory;

    @Expose
    @SerializedName("update_version")
    private int updateVersion;

    public int getIdUpdate() {
        return idUpdate;
    }

    public int getNumberCategory() {
        return numberCategory;
    }

    public int getUpdateVersion() {
        return updateVersion;
    }

    public void setIdUpdate(int idUpdate) {
        this.idUpdate = idUpdate;
    }

    public void setNumberCategory(int numberCategory) {
        this.numberCategory = numberCategory;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }
}
