package com.dalvenix.mojoo.data.model;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Room converters for the list columns (fonts, audios, thumbs, currentPaths): a list is stored as
 * its JSON array text, and a NULL column reads back as null.
 */
public class Converters {
    private static final Type LIST_TYPE = new TypeToken<ArrayList<String>>() {}.getType();

    @TypeConverter
    public static ArrayList<String> fromString(String value) {
        return new Gson().fromJson(value, LIST_TYPE);
    }

    @TypeConverter
    public static String fromArrayList(List<String> list) {
        return list == null ? null : new Gson().toJson(list);
    }
}
