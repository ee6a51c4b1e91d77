/*
 * Holds a list of Language entries together with the position of the chosen one.
 */
package com.dalvenix.mojoo.common.models;

import java.util.ArrayList;
import java.util.List;

public class ListLanguage {
    /**
     * Starts as an empty list, so getList does not return null unless null is passed in.
     */
    private List<Language> list = new ArrayList<>();
    /**
     * Defaults to 0. It is never checked against the list size, so it may point past the end of
     * the list.
     */
    private int posLanguageSelected = 0;

    public ListLanguage() {
    }

    public ListLanguage(List<Language> list, int posLanguageSelected) {
        this.list = list;
        this.posLanguageSelected = posLanguageSelected;
    }

    public List<Language> getList() {
        return list;
    }

    public int getPosLanguageSelected() {
        return posLanguageSelected;
    }

    public void setList(List<Language> list) {
        this.list = list;
    }

    public void setPosLanguageSelected(int posLanguageSelected) {
        this.posLanguageSelected = posLanguageSelected;
    }
}
