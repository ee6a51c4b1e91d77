package com.dalvenix.mojoo.feature.template;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 for the supplier that supplierId selects.
 */
public final class ViewSupplier implements Function0 {
    public final int supplierId;
    public final Object target;

    public ViewSupplier(Object target, int supplierId) {
        this.supplierId = supplierId;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Id 0 needs a TemplateView target, or the cast throws ClassCastException; any other id
        // supplies null.
        switch (this.supplierId) {
            case 0:
                return TemplateView.fitImageEffect2((TemplateView) this.target);
            default:
                return null;
        }
    }
}
