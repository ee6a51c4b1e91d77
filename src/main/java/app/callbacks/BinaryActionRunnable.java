/*
 * Runs one of several actions on two stored objects, chosen by opcode, with each branch casting
 * both objects to the types its call needs. A mismatched pair is not caught when the object is
 * built; it throws ClassCastException only when run() executes.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.repository.DesignRepository;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.dialog.GetTemplateProDialog;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.torvovex.trueads.admob.interstital.InterstitialAdAdmob;
import com.torvovex.trueads.admob.open.AppOpenAdAdmob;
import com.js.mojoanimate.text.view.MojooTextView;

public final class BinaryActionRunnable implements Runnable {
    public final int opcode;
    public final Object first;
    public final Object second;

    /**
     * The opcode comes last here but is assigned first; the objects are stored without any check.
     */
    public BinaryActionRunnable(Object first, Object second, int opcode) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.opcode;
        // Opcodes 8 to 11, 20 and 21 each have a branch; every other value does nothing.
        if (i == 8) {
            DesignRepository.runDeleteDesign((DesignRepository) this.first, (Design) this.second);
        } else if (i == 9) {
            TemplateView.runDuplicateTextView((TemplateView) this.first, (MojooTextView) this.second);
        } else if (i == 10) {
            GetTemplateProDialog.showTemplateWithSize((GetTemplateProDialog) this.first, (Template) this.second);
        } else if (i == 11) {
            DetailTemplateFragment detailTemplateFragment = (DetailTemplateFragment) this.first;
            // This reads the first template view's thumbnail, so an empty list throws
            // IndexOutOfBoundsException before the second object is hidden.
            detailTemplateFragment.binding.icSaving.ivThumb.setImageBitmap(detailTemplateFragment.getMTemplateViewPager().getListTemplateView().get(0).getBitmapThumb());
            ((TemplateView) this.second).setVisibility(View.INVISIBLE);
        } else if (i == 20) {
            // The second object must be a String for this branch, or the cast fails.
            InterstitialAdAdmob.loadInterstitial((Activity) this.first, (String) this.second);
        } else if (i == 21) {
            AppOpenAdAdmob.runDelayedShowAds((Activity) this.first, (AppOpenAdAdmob) this.second);
        }
    }
}
