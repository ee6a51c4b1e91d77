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
import com.facebook.login.DeviceAuthDialog;
import com.giphy.sdk.analytics.batching.PingbackCollector;
import com.giphy.sdk.ui.views.GPHVideoControls;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.torvovex.trueads.admob.open.AppOpenAdAdmob;
import com.ironsource.eo;
import com.ironsource.k5;
import com.ironsource.ob;
import com.ironsource.po;
import com.ironsource.vm;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.image.animate.PaperTransitionImage;
import com.soldarex.transition.view.TransitionView;
import com.vungle.ads.internal.omsdk.OMInjector;
import com.vungle.ads.internal.session.UnclosedAdDetector;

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
            case 0:
                PaperTransitionImage.invokeAddListBitmapFill((PaperTransitionImage)this.target);
                return;
            case 1:
                ShowMusicFragment.showPlayError((ShowMusicFragment)this.target);
                return;
            case 2:
                TransitionView.runDeferredUpdate((TransitionView)this.target);
                return;
            case 3:
                OMInjector.a((OMInjector)this.target);
                return;
            case 4:
                UnclosedAdDetector.b((UnclosedAdDetector)this.target);
                return;
            case 5:
                Carousel.a((Carousel)this.target);
                return;
            case 6:
                // This target is a Kotlin Function0, not a view or fragment.
                ViewKt.a((Function0)this.target);
                return;
            case 7:
                ComputableLiveData.a((ComputableLiveData)this.target);
                return;
            case 8:
                QueryInterceptorDatabase.f((QueryInterceptorDatabase)this.target);
                return;
            case 9:
                QueryInterceptorStatement.c((QueryInterceptorStatement)this.target);
                return;
            
            case 10:
                // This target must be a WebView, while case 11 takes an a_2 instance.
                com.applovin.impl.adview.a_2.d((WebView)this.target);
                return;
            case 11:
                com.applovin.impl.adview.a_2.m((com.applovin.impl.adview.a_2)this.target);
                return;
            
            
            case 12:
                com.applovin.impl.sdk.j_2.p((com.applovin.impl.sdk.j_2)this.target);
                return;
            case 13:
                com.applovin.impl.sdk.network.b.e((com.applovin.impl.sdk.network.b)this.target);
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
            case 20:
                DeviceAuthDialog.e((DeviceAuthDialog)this.target);
                return;
            case 21:
                PingbackCollector.c((PingbackCollector)this.target);
                return;
            case 22:
                GPHVideoControls.c((GPHVideoControls)this.target);
                return;
            // The target only needs to be a View.
            case 23:BottomAppBar.a((View) this.target);
                return;

            
            case 24: AppOpenAdAdmob.runTimeOut((AppOpenAdAdmob)this.target); break;
            case 25: k5.J((k5)this.target); break;
            case 26: com.ironsource.lifecycle.b.e((com.ironsource.lifecycle.b)this.target); break;
            case 27: ob.L((ob)this.target); break;
            case 28: po.d((eo)this.target); break;
            // Selector 29 and any unmatched value end up here.
            default: vm.k((vm)this.target); break;
        }
    }
}
