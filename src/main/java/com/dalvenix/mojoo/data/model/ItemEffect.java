package com.dalvenix.mojoo.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect catalogue: the effect/moart answer (under "Items"), or the stored rows.
 */
public class ItemEffect {
    @Expose
    @SerializedName("Items")
    private List<Effect> listEffects = new ArrayList<>();

    public ItemEffect(List<Effect> listEffects) {
        this.listEffects = listEffects;
    }

    public List<Effect> getListEffects() {
        return listEffects;
    }
}
