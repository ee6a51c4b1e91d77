/*
 * Wraps one deferred call to a static helper, chosen by opcode. The helper takes a receiver from
 * target and one argument from argument, and run() casts both to the types that opcode's branch
 * expects.
 */
package app.callbacks;

import android.app.Activity;

import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.data.repository.AudioRepository;
import com.dalvenix.mojoo.data.repository.DesignRepository;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.torvovex.trueads.admob.open.AppOpenAdAdmob;
import com.torvovex.trueads.applovin.open.AppOpenApplovin;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.MojooTextView;

public final class ListenerDispatchRunnable implements Runnable {

    public final int opcode;

    public final Object target;

    public final Object argument;

    /**
     * The int comes last, after target and argument. The stored types must match the branch the
     * opcode selects, or run() throws ClassCastException.
     */
    public ListenerDispatchRunnable(Object target, Object argument, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Any opcode other than 4, 5, 6, 16, 17 and 25 matches no case, so run() returns without
        // doing anything.
        switch (this.opcode) {
            case 4:
                AudioRepository.updateAudioFavorite((AudioRepository) this.target, (Audio) this.argument);
                return;
            case 5:
                DesignRepository.runInsertTempDesign((DesignRepository) this.target, (Design) this.argument);
                return;
            case 6:
                TemplateView.runAddText((TemplateView) this.target, (MojooTextView) this.argument);
                return;
            case 16:
                // In both ad branches the Activity sits in target and the ad object in argument,
                // which is the reverse of the other branches, where the receiver comes first.
                AppOpenAdAdmob.showAdDelayed((Activity) this.target, (AppOpenAdAdmob) this.argument);
                return;
            case 17:
                AppOpenApplovin.showAdDelayed((Activity) this.target, (AppOpenApplovin) this.argument);
                return;
            case 25:
                MojooTextView.dispatchSetAnimate((MojooTextView) this.target, (JSTextAnimate) this.argument);
                return;
        }
    }
}
