/*
 * Keeps one brand-kit entry both as a Room row in brandkitTable and as a Gson-mapped object, keyed
 * by its content string with an integer type and alpha.
 */
package com.dalvenix.mojoo.data.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "brandkitTable")
public class BrandKit {

    /**
     * Primary key; the empty-string default keeps it non-null under the no-argument constructor,
     * and kits with equal content map to one row.
     */
    @Expose
    @SerializedName("content")
    @PrimaryKey
    @NonNull
    String content = "";
    @Expose
    @SerializedName("type")
    int type;
    @Expose
    @SerializedName("alpha")
    int alpha = 0;


    public BrandKit(){}
    /**
     * Leaves alpha at its default of 0.
     */
    public BrandKit(int type, @NonNull String content) {
        this.type = type;
        this.content = content;
    }

    public int getAlpha() {
        return alpha;
    }

    @NonNull
    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setContent(@NonNull String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }
}
