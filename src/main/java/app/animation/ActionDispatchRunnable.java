/*
 * Runs one of several screen callbacks when this runnable executes, using the integer selector
 * fixed at construction to pick which static helper receives the stored target. The switch fixes
 * each selector's pairing, so the target must be an instance of the type that its case casts to. A
 * selector without a case, such as 0 or 2 through 7, makes run do nothing.
 */
package app.animation;

import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorStatement;

import com.dalvenix.mojoo.feature.timeline.timeline.base.BaseView;
import com.dalvenix.mojoo.ui.adapter.CategoryTemplateAdapter;
import com.dalvenix.mojoo.ui.custom.edit.EditBackgroundView;
import com.dalvenix.mojoo.ui.dialog.BottomSheetRecord;
import com.dalvenix.mojoo.ui.main.MainFragment;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.dalvenix.mojoo.ui.main.see_all_category.SeeAllCategoryFragment;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.material.search.SearchView;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.ironsource.ar;
import com.ironsource.hi;
import com.ironsource.iq;
import com.ironsource.k5;
import com.ironsource.qo;
import com.ironsource.vm;
import com.ironsource.yi;
import com.js.mojoanimate.image.animate.PaperTransitionImage;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;

public final class ActionDispatchRunnable implements Runnable {

    /**
     * Cast only when run executes, so a target of the wrong type for the selector surfaces then as
     * a ClassCastException rather than at construction.
     */
    public final Object target;
    public final int selector;

    public ActionDispatchRunnable(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override public final void run() {
        // Selectors 13 and 14 expect a callback holder rather than the fragment itself, and read
        // its fragment field before acting.
        switch (this.selector) {
            case 1: SeeAllCategoryFragment.runDeferredRefresh((SeeAllCategoryFragment)this.target); break;
            case 8: BaseView.invokeLongPressSwipeRight((BaseView)this.target); break;
            case 9: CategoryTemplateAdapter.CategoryTemplateViewHolder.runBindDataAnimation((CategoryTemplateAdapter.CategoryTemplateViewHolder)this.target); break;
            case 10: EditBackgroundView.notifyImageScaleView((EditBackgroundView)this.target); break;
            case 11: BottomSheetRecord.onTimerTick((BottomSheetRecord)this.target); break;
            case 12: MainFragment.runDeferredAction((MainFragment)this.target); break;
            case 13: DetailTemplateFragment.onDeferredRefresh(((DetailTemplateFragment.RefreshCallback)this.target).fragment); break;
            case 14: DetailTemplateFragment fragment = ((DetailTemplateFragment.PlaybackCallback)this.target).fragment;
            // Skips every update once the fragment is detached, so a callback arriving after
            // removal touches no views or timeline.
            if (fragment.isAdded()) {
                DetailTemplateFragment.getTimelineView(fragment).setCurrentTime();
                DetailTemplateFragment.updatePlaybackViews(fragment);

                // The playback flag is set only after the timeline time and the playback views
                // have been refreshed.
                DetailTemplateFragment.setPlaybackState(fragment, true);
            };
            break;
        }
    }
}
