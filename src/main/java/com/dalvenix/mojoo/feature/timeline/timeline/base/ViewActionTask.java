/*
 * Runnable that delivers an int to one of three targets, chosen by actionId: a thumb update, a
 * TimeLineView update or an ItemDetailTemplateFragment update.
 */
package com.dalvenix.mojoo.feature.timeline.timeline.base;

import com.dalvenix.mojoo.feature.timeline.timeline.TimeLineView;
import com.dalvenix.mojoo.ui.main.itemdetailtemplate.ItemDetailTemplateFragment;

public final class ViewActionTask implements Runnable {
    public final int actionId;
    public final Object target;
    public final int value;

    public ViewActionTask(Object target, int value, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int id = this.actionId;
        int value = this.value;
        // The target's type must match the id, or the cast throws ClassCastException; for example,
        // id 1 needs a TimeLineView. Any id other than 0 or 1 goes to the fragment.
        switch (id) {
            case 0:
                BaseView.updateThumb((ViewThumb) this.target, value);
                return;
            case 1:
                TimeLineView.onPostedUpdate((TimeLineView) this.target, value);
                return;
            default:
                ItemDetailTemplateFragment.onPostedUpdate((ItemDetailTemplateFragment) this.target, value);
                return;
        }
    }
}
