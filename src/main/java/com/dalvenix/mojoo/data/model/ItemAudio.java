package com.dalvenix.mojoo.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks of one music category: the audio_template answer (under "Items"), or the stored rows
 * of a category.
 */
public class ItemAudio {
    @Expose
    @SerializedName("Items")
    private List<Audio> listAudio = new ArrayList<>();

    public ItemAudio(List<Audio> listAudio) {
        this.listAudio = listAudio;
    }

    public List<Audio> getListAudio() {
        return listAudio;
    }
}
