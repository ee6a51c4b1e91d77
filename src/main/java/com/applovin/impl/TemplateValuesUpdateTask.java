package com.applovin.impl;

import com.dalvenix.mojoo.feature.template.TemplateView;

/** Runnable that TemplateView.updateValues posts after setup: the value update, by kind. */
public final class TemplateValuesUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean autoStart;

    public TemplateValuesUpdateTask(int kind, Object target, boolean autoStart) {
        this.kind = kind;
        this.target = target;
        this.autoStart = autoStart;
    }

    @Override
    public void run() {
        // Kind 1 applies the updated values to the template view; other kinds do nothing.
        if (kind == 1) {
            TemplateView.updateValuesFor((TemplateView) target, autoStart);
        }
    }
}
