package app.animation;

import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.view.ViewKt;
import androidx.lifecycle.ComputableLiveData;
import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorStatement;

import com.dalvenix.mojoo.databinding.FragmentDetailTemplateBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.feature.timeline.timeline.base.BaseView;
import com.dalvenix.mojoo.ui.custom.edit.EditBackgroundView;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.dalvenix.mojoo.ui.main.show_music.ShowMusicFragment;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.torvovex.trueads.admob.open.AppOpenAdAdmob;
import com.ironsource.eo;
import com.ironsource.k5;
import com.ironsource.ob;
import com.ironsource.po;
import com.ironsource.vm;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.image.animate.PaperTransitionImage;

import kotlin.jvm.functions.Function0;

/**
 * Follows the same target-plus-selector pattern as ActionDispatchRunnable, but the numbering is
 * separate. The same selector runs a different action in each class: 0 fills the bitmap list here
 * but adds strokes there.
 */
public final class ViewActionRunnable implements Runnable {

    public final Object target;
    public final int selector;

    public ViewActionRunnable(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }


    @Override
    public final void run() {
        // Cases that return and cases that break both end run; nothing follows the switch.
        switch (this.selector) {
            case 1:
                ShowMusicFragment.showPlayError((ShowMusicFragment)this.target);
                return;
            case 14:
                TemplateView.showGpuImageView((TemplateView)this.target);
                return;
            case 15:
                BaseView.invokeCheckResizeWhenOver((BaseView)this.target);
                return;
            case 16:
                EditBackgroundView.notifyAnimationScaleView((EditBackgroundView)this.target);
                return;
            case 17:
                DetailTemplateFragment fragment = ((DetailTemplateFragment.TextLocationCallback)this.target).fragment;
                // The top location is read from the edit text view when run executes, not when the
                // runnable is created.
                DetailTemplateFragment.applyTextTopLocation(fragment, ((FragmentDetailTemplateBinding) fragment.binding).editTextView.getTopLocationScreen());
                return;
            case 18:
                ((BaseMojooView)this.target).stopAnimation();
                return;
            case 19:
                // Reuses the variable declared under case 17. Java scopes it to the whole switch,
                // but it must be assigned again here before use.
                fragment =((DetailTemplateFragment.TransitionLoadCallback)this.target).fragment;
                // requireContext throws IllegalStateException if the fragment is not attached. A
                // Toast duration of 0 is Toast.LENGTH_SHORT. The toast is shown before the loading
                // indicator is hidden.
                Toast.makeText(fragment.requireContext(), fragment.getString(2132018099), 0).show();
                ((FragmentDetailTemplateBinding) fragment.binding).editTransitionView.hideProgressLoading();
                return;
            case 24: AppOpenAdAdmob.runTimeOut((AppOpenAdAdmob)this.target); break;
        }
    }
}
