package com.dalvenix.mojoo.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The transition catalogue: the transition/moart answer (under "Items"), or the stored rows.
 */
public class ItemTransition {
    @Expose
    @SerializedName("Items")
    private List<Transition> listTransition = new ArrayList<>();

    public ItemTransition(List<Transition> listTransition) {
        this.listTransition = listTransition;
    }

    public List<Transition> getListTransition() {
        return listTransition;
    }
}
