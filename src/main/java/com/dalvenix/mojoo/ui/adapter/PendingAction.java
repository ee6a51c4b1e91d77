package com.dalvenix.mojoo.ui.adapter;

import com.dalvenix.mojoo.common.models.TextStyleModel;

/**
 * Deferred call; the constructor used fixes kind and what each field holds.
 */
public final class PendingAction implements Runnable {
    // 0: text style binding
    public final int kind;
    public final Object target;
    public final Object payload;
    /**
     * Holds the ViewHolder for kind 0.
     */
    public final Object extra;

    public final int index;

    public PendingAction(TextStyleAdapter target, TextStyleModel payload, TextStyleAdapter.ViewHolder extra, int index) {
        this.kind=0;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.index=index;
    }


    @Override
    public final void run() {
        switch (this.kind){
            case 0:
                // These casts hold only because kind 0 is set solely by the text-style
                // constructor.
                ((TextStyleAdapter) target).bindTextStyle((TextStyleModel) payload,(TextStyleAdapter.ViewHolder) extra,index);
                break;
        }
    }
}
