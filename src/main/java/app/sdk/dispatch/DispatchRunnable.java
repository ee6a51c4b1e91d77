package app.sdk.dispatch;

import android.content.Context;
import android.os.HandlerThread;

import com.dalvenix.mojoo.data.repository.TemplateRepository;
import com.dalvenix.mojoo.feature.timeline.timeline.base.BaseView;
import com.dalvenix.mojoo.ui.dialog.EditTextDialog;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.dalvenix.mojoo.utils.ViewUtils;
import com.torvovex.trueads.admob.open.AppOpenAdAdmob;
import com.torvovex.trueads.common.NativeCollapsible;

/** Runs one of several deferred callbacks on a single target, selected by {@code kind}. */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Any value without a branch, including negatives, does
     * nothing.
     */
    public final int kind;
    /**
     * The runtime type must match the cast in the chosen branch, or run() throws
     * ClassCastException. It is not always a receiver: kind 8 expects a Context and kind 16 a
     * HandlerThread.
     */
    public final Object target;

    /**
     * Argument order is target, then kind. Nothing here checks that the two fit together, so a
     * mismatch only shows up when run() executes.
     */
    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every branch makes its calls and returns. Running the same instance again repeats them.
        switch (this.kind) {
            case 8:
                TemplateRepository.runDataMigration((Context) this.target);
                return;
            case 9:
                BaseView.invokeResetUpdateMatrixElement((BaseView) this.target);
                return;
            case 10:
                EditTextDialog.showKeyboard((EditTextDialog) this.target);
                return;
            case 11:
                // target is the fragment whose binding is read below. If that binding is null, the
                // field access throws NullPointerException.
                DetailTemplateFragment detailTemplateFragment = (DetailTemplateFragment) this.target;
                detailTemplateFragment.binding.edtFormatView.setSelectFormat(detailTemplateFragment.getMTemplateView().getTemplateItem().getTypeFormat());
                // Ordering: the format is selected first, then the format view's top screen
                // position is handed to the page resize.
                detailTemplateFragment.getMTemplateViewPager().scalePageWhenResize(detailTemplateFragment.getCurrentPage(), detailTemplateFragment.binding.edtFormatView.getTopLocationScreen());
                return;
            case 12:
                DetailTemplateFragment detailTemplateFragment2 = (DetailTemplateFragment) this.target;
                // Worked example: rlFont height 600 px with a 56 px action bar passes 544. The
                // value goes negative if the font layout is shorter than the action bar.
                detailTemplateFragment2.getMTemplateViewPager().scalePageWhenResize(detailTemplateFragment2.getCurrentPage(), detailTemplateFragment2.binding.rlFont.getHeight() - ViewUtils.getActionBarHeight(detailTemplateFragment2.requireContext()));
                return;
            case 16:
                ((HandlerThread) this.target).quit();
                return;
            case 17:
                AppOpenAdAdmob.runShowAds((AppOpenAdAdmob) this.target);
                return;
            case 18:
                NativeCollapsible.runDelayedShowPopupExpand((NativeCollapsible) this.target);
                return;
        }
    }
}
