package com.dalvenix.mojoo.feature.template;

import com.facebook.imagepipeline.core.DiskCachesStoreFactory;
import com.facebook.imagepipeline.core.DiskCachesStoreFactory$diskCachesStore$2$1;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 serves two unrelated suppliers, and supplierId selects which one.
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
        // target must match the id: 0 needs a TemplateView, any other value a
        // DiskCachesStoreFactory. A mismatch throws ClassCastException.
        switch (this.supplierId) {
            case 0:
                return TemplateView.fitImageEffect2((TemplateView) this.target);
            default:
                return DiskCachesStoreFactory$diskCachesStore$2$1.d((DiskCachesStoreFactory) this.target);
        }
    }
}
