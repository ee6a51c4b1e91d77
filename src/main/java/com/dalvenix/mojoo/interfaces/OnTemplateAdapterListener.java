/*
 * Callbacks for template lists: selection with position, type, template and item; audio play for a
 * TemplateView; show-all with a type string, typeUserPro and story flag; template update; audio
 * stop and repeat.
 */
package com.dalvenix.mojoo.interfaces;

import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.feature.template.TemplateView;

public interface OnTemplateAdapterListener {

    void onTemplateSelectedListener(int position, int type, Template template, TemplateItem itemTemplate);

    void onClickPlayAudio(Template template, int position, int pos, TemplateView view);

    void onClickShowAll(String typeShowAll, int typeUserPro,boolean canDetailStory);

    void updateNewTemplate(Template template, int type);

    void onStopAudio();

    void onRepeatAudio();
}
