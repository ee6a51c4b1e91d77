/*
 * Describes one template category: a name, an id, a purchase count, a list of templates and three
 * flags, each of which can be read or replaced. Equality and hashing use only the name and the
 * purchase count, so two categories with the same name and count count as the same entry in lists
 * and hashed collections, whatever their ids, templates or flags.
 */
package com.dalvenix.mojoo.common.models;

import com.dalvenix.mojoo.data.model.Template;

import java.util.ArrayList;
import java.util.Objects;

public class CategoryTemplate {
    /**
     * Starts as an empty string, so a category built with no name, or from a template list alone,
     * can still be compared without an exception.
     */
    private String name = "";
    private int id ;
    private int numberPurChased = 0;
    /**
     * Stays null unless the list constructor or setTemplates supplies it. The list reference is
     * stored and returned directly, so changes made through the getter show up in this object.
     */
    private ArrayList<Template> templates;
    private boolean isAll = false;
    private boolean isChoose = false;
    private boolean isHaveMusic = false;

    public CategoryTemplate() {
    }

    public CategoryTemplate(String name, boolean isAll, boolean isChoose) {
        this.name = name;
        this.isAll = isAll;
        this.isChoose = isChoose;
    }

    public CategoryTemplate(int id, String name) {
        this.name = name;
        this.id = id;
    }

    public CategoryTemplate(ArrayList<Template> templates) {
        this.templates = templates;
    }

    public boolean isHaveMusic() {
        return isHaveMusic;
    }

    public void setHaveMusic(boolean haveMusic) {
        isHaveMusic = haveMusic;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public ArrayList<Template> getTemplates() {
        return templates;
    }

    public void setTemplates(ArrayList<Template> templates) {
        this.templates = templates;
    }

    public int getNumberPurChased() {
        return numberPurChased;
    }

    public void setNumberPurChased(int numberPurChased) {
        this.numberPurChased = numberPurChased;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for a null argument or another type. Expects a non-null name; a null
        // name ends in an exception.
        if (!(obj instanceof CategoryTemplate)) {
            return false;
        }
        CategoryTemplate categoryTemplate = (CategoryTemplate) obj;
        // The id, template list and flags are ignored here. For example, two categories named
        // "Love" with a purchase count of 0 are equal even when one has id 1 and the other id 2.
        return this.getName().contentEquals(categoryTemplate.getName()) && this.getNumberPurChased() == categoryTemplate.getNumberPurChased();
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes.
        // Changing the name or the purchase count while the object sits in a hashed collection
        // changes its hash.
        return Objects.hash(this.getName(), this.getNumberPurChased());
    }
}
