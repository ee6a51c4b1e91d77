package com.dalvenix.mojoo.ui.adapter;

import com.dalvenix.mojoo.common.models.TextStyleModel;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

/**
 * Deferred call with one of two argument sets; the constructor used fixes kind and what each field
 * holds.
 */
public final class PendingAction implements Runnable {
    // 0: text style binding, otherwise: ironSource error callback
    public final int kind;
    public final Object target;
    public final Object payload;
    /**
     * Holds the ViewHolder for kind 0 and the ad network name for kind 1.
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
    public PendingAction(com.ironsource.x target, AdapterErrorType payload,int index,String adNetwork) {
        this.kind=1;
        this.target = target;
        this.payload = payload;
        this.index=index;
        this.extra = adNetwork;
    }


    @Override
    public final void run() {
        switch (this.kind){
            case 0:
                // These casts hold only because kind 0 is set solely by the text-style
                // constructor.
                TextStyleAdapter.bindTextStyle((TextStyleAdapter) target,(TextStyleModel) payload,(TextStyleAdapter.ViewHolder) extra,index);
                break;

            default:
                com.ironsource.x.b((com.ironsource.x)target,(AdapterErrorType) payload,index,(String) extra);
                break;
        }
    }
}
