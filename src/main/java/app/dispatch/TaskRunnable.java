/*
 * Wraps one of many small UI actions as a Runnable, holding only the object to act on and a kind
 * code that picks the action when run() is invoked. Most kinds hand the target to a static method
 * on its own class; kinds 2 and 3 call framework methods directly, and kinds 14 to 16 work on a
 * DetailTemplateFragment. The target's runtime type must match what the chosen case casts it to,
 * or a ClassCastException is thrown.
 */
package app.dispatch;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.dalvenix.mojoo.ui.main.share.ShareFragment;
import com.dalvenix.mojoo.ui.main.splash.SplashFragment;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvovex.trueads.admob.nativead.NativeAdmobContainer;
import com.js.mojoanimate.overlay.animate.NewOverlay;
import com.js.mojoanimate.overlay.animate.ScaleOverlay;
import com.js.mojoanimate.text.animate.SlideUpSmallBackgroundAndSlideUpText;
import com.js.mojoanimate.text.view.MojooTextView;

public final class TaskRunnable implements Runnable {
    // Selects which action runs on the target.
    public final int kind;
    /**
     * Its type depends on kind: a fragment, activity, view or toolbar.
     */
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds with no case, such as 1, 4 to 10 and 18 to 21, fall out of the switch and the task
        // does nothing.
        switch (kind) {
            case 0:
                ShareFragment.runPostedTask((ShareFragment) target);
                return;
            case 2:
                ((ComponentActivity) target).invalidateMenu();
                return;
            case 3:
                ((Toolbar) target).collapseActionView();
                return;
            case 11:
                App.runBitmapPaperInit((App) target);
                return;
            case 12:
                TemplateView.checkIfLastImageFull2((TemplateView) target);
                return;
            case 13:
                MainActivity.initAdsAndLoad((MainActivity) target);
                return;
            case 14: {
                DetailTemplateFragment outer = (DetailTemplateFragment) target;
                // The edit finish and timeline reset run only while the fragment is attached; a
                // detached fragment returns without touching its binding.
                if (outer.isAdded()) {
                    outer.checkFinishEdit();
                    outer.binding.edtTimeLineView.setCurrentPage(-1);
                    return;
                }
                return;
            }
            case 15: {
                DetailTemplateFragment outer = (DetailTemplateFragment) target;
                // Rescales the currently shown page in the template pager, using the height scale
                // read from the edit image view at the moment the task runs.
                outer.getMTemplateViewPager().scalePageWhenResize(outer.getCurrentPage(),
                        outer.binding.editImageView.getHeightScale());
                return;
            }
            case 16: {
                ((DetailTemplateFragment) target).checkFinishEdit();
                return;
            }
            case 17:
                SplashFragment.initAdsOnMainActivity((SplashFragment) target);
                return;
            case 22:
                NativeAdmobContainer.stopShimmerLayout((ShimmerFrameLayout) target);
                return;
            case 23:
                NewOverlay.runBitmapScaleSetup((NewOverlay) target);
                return;
            case 24:
                ScaleOverlay.resizeBorderBitmap((ScaleOverlay) target);
                return;
            case 25:
                SlideUpSmallBackgroundAndSlideUpText.dispatchMoreWidthBound((SlideUpSmallBackgroundAndSlideUpText) target);
                return;
            case 26:
                MojooTextView.dispatchRefreshPathBound((MojooTextView) target);
                return;
        }
    }
}
