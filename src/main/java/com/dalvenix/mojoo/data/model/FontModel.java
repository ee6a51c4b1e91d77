/*
 * Records one font file path and whether it is a favourite, kept as a Room row in fontTable keyed
 * by path. The Typeface field is marked @Ignore, so it lives only in memory and must be attached
 * with setTypeface after a row is read.
 */
package com.dalvenix.mojoo.data.model;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "fontTable")
public class FontModel {

    @Expose
    @SerializedName("path")
    @PrimaryKey
    @NonNull
    String path = "";
    @Ignore
    private Typeface mTypeface;

    @ColumnInfo(name = "favorite")
    boolean isFavorite;

    public FontModel(){}

    /**
     * The Boolean argument is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public FontModel(String path, Boolean isFavorite) {
        this.path = path;
        this.isFavorite = isFavorite;
    }

    @NonNull
    public String getPath() {
        return path;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setPath(@NonNull String path) {
        this.path = path;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }
}
