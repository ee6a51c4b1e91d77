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

// Forwards two values to one of several static callbacks, selected by b.
public final class b implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    /**
     * Same layout as a_2 in this package: kind is the last argument and is stored in b.
     */
    public b(Object target, Object payload, int kind) {
        this.b = kind;
        this.c = target;
        this.d = payload;
    }

    @Override
    public final void run() {
        // Cases 6, 7, 8 and 18 are explicit. Every other value, negative included, runs the
        // filter-bitmap call, so c and d must then hold a GLFilter and a Bitmap.
        switch (b) {
            case 6:
                DataServerRepository.deleteTemplateFromDb((DataServerRepository) this.c, (Template) this.d);
                return;
            case 7:
                TemplateView.setCurrentViewAfterReplace2((TemplateView) this.c, (BaseMojooView) this.d);
                return;
            case 8:
                StickerViewModel.postPathStickers((StickerViewModel) this.c, (String) this.d);
                return;
            case 18:
                // Here c holds the Activity and d the ad object, the reverse of the receiver-first
                // order.
                AppOpenApplovin.showAdOnActivity((Activity) this.c, (AppOpenApplovin) this.d);
                return;
            default:
                TransitionFilterGroup.applyBitmapToFilter((GLFilter) this.c, (Bitmap) this.d);
                return;
        }
    }
}
