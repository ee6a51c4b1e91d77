/*
 * Remembers which template was chosen, together with the position of its category and its position
 * within that category.
 */
package com.dalvenix.mojoo.common.models;

import com.dalvenix.mojoo.data.model.Template;

public class SelectedTemplate {
    private Template mTemplate;
    /**
     * Neither position is checked against any list, so they stay valid only while the lists they
     * index are unchanged.
     */
    private int categoryPos;
    private int templatePos;

    public SelectedTemplate(Template template, int categoryPos, int templatePos) {
        mTemplate = template;
        this.categoryPos = categoryPos;
        this.templatePos = templatePos;
    }

    public int getCategoryPos() {
        return categoryPos;
    }

    public Template getTemplate() {
        return mTemplate;
    }

    public int getTemplatePos() {
        return templatePos;
    }

    public void setCategoryPos(int categoryPos) {
        this.categoryPos = categoryPos;
    }

    public void setTemplate(Template template) {
        mTemplate = template;
    }

    public void setTemplatePos(int templatePos) {
        this.templatePos = templatePos;
    }
}
