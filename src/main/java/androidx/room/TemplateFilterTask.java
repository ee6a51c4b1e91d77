package androidx.room;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.repository.DataServerRepository;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.main.sticker.StickerViewModel;
import com.torvovex.trueads.applovin.open.AppOpenApplovin;
import com.js.mojoanimate.base.BaseMojooView;
import com.soldarex.transition.GLFilter;
import com.soldarex.transition.TransitionFilterGroup;

// Forwards two values to one of several static callbacks, selected by kind.
public final class TemplateFilterTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Same layout as BrandKitTextTask in this package: kind is the last argument and is stored in
     * the first field.
     */
    public TemplateFilterTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Cases 6, 7, 8 and 18 are explicit. Every other value, negative included, runs the
        // filter-bitmap call, so target and payload must then hold a GLFilter and a Bitmap.
        switch (kind) {
            case 6:
                DataServerRepository.deleteTemplateFromDb((DataServerRepository) this.target, (Template) this.payload);
                return;
            case 7:
                TemplateView.setCurrentViewAfterReplace2((TemplateView) this.target, (BaseMojooView) this.payload);
                return;
            case 8:
                StickerViewModel.postPathStickers((StickerViewModel) this.target, (String) this.payload);
                return;
            case 18:
                // Here target holds the Activity and payload the ad object, the reverse of the
                // receiver-first order.
                AppOpenApplovin.showAdOnActivity((Activity) this.target, (AppOpenApplovin) this.payload);
                return;
            default:
                TransitionFilterGroup.applyBitmapToFilter((GLFilter) this.target, (Bitmap) this.payload);
                return;
        }
    }
}
