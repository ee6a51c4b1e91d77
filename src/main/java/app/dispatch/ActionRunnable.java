package app.dispatch;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.feature.timeline.timeline.base.BaseView;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.MainFragment;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.torvovex.trueads.ironsource.InterstitialAdIronSource;
import com.js.mojoanimate.image.base.JSImageAnimate;

/**
 * Runs one of several actions on a single stored target, chosen by opcode. Each case casts the
 * target to its own type, so a target that does not match its opcode fails with ClassCastException
 * when run() executes, not when the object is built.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Values with a case below run it. Any other value, including negatives and anything above
     * 27, does nothing.
     */
    public final int opcode;
    /**
     * Kept as Object and cast only inside run(), on whatever thread runs this Runnable.
     */
    public final Object target;

    /**
     * The target comes first and the opcode second, which is the reverse of the field order.
     */
    public ActionRunnable(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every case returns, so there is no fall-through and at most one action runs per call.
        switch (this.opcode) {
            case 1:
                ((Toolbar) this.target).invalidateMenu();
                return;
            case 9:
                App.runFontInit((App) this.target);
                return;
            case 10:
                ((JSImageAnimate) this.target).prepareAnimation();
                return;
            case 11:
                TemplateView.runSetupFormatView((TemplateView) this.target);
                return;
            case 12:
                BaseView.invokeInitView((BaseView) this.target);
                return;
            case 13:
                MainActivity.updateStatusBarColor((MainActivity) this.target);
                return;
            case 14:
                MainFragment.runPendingTask((MainFragment) this.target);
                return;
            case 16:
                DetailTemplateFragment effectFragment = (DetailTemplateFragment) this.target;
                // requireContext() throws IllegalStateException if the fragment is no longer
                // attached.
                Toast.makeText(effectFragment.requireContext(), effectFragment.getString(R.string.error_add_project), Toast.LENGTH_SHORT).show();
                effectFragment.binding.editEffectView.hideProgressLoading();
                return;
            case 27:
                // This case needs an Activity as the target, not an ad object.
                InterstitialAdIronSource.showInterstitial((Activity) this.target);
                return;
        }
    }
}
