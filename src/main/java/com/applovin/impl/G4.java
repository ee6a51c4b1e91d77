package com.applovin.impl;

import com.dalvenix.mojoo.feature.template.TemplateView;

/** Runnable that TemplateView.updateValues posts after setup: the value update, by kind. */
public final class G4 implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public G4(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Kind 1 applies the updated values to the template view; other kinds do nothing.
        if (kind == 1) {
            TemplateView.updateValuesFor((TemplateView) target, flag);
        }
    }
}
