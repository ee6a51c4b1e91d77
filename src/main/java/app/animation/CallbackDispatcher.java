package app.animation;

import android.graphics.Path;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import androidx.activity.result.ActivityResultCallback;
import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.f9;
import com.applovin.impl.fo;
import com.applovin.impl.gh;
import com.applovin.impl.o2;
import com.applovin.impl.r6;
import com.applovin.impl.tl;
import com.applovin.impl.vd;
import com.dalvenix.mojoo.DaggerApp_HiltComponents_SingletonC;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.ListenerSet;
import com.js.mojoanimate.image.view.MojooImageView;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import org.json.JSONObject;

/**
 * Implements several unrelated callback interfaces. The type picks the body only in methods that
 * switch on it; the other methods behave the same for every instance.
 */
public final class CallbackDispatcher implements Interpolator, o2.a_2, Function, FacebookSdk.GraphRequestCreator,
        FeatureManager.Callback, ActivityResultCallback, ListenerSet.Event, Bundleable.Creator {
    // Selects which callback body the implemented interfaces run.
    public final int type;

    public CallbackDispatcher(int type) {
        this.type = type;
    }

    /**
     * Integer arithmetic: multiplication runs first and can overflow, then division truncates
     * toward zero. For example, 7, 3, 2, 1 gives 21 / 2 + 1 = 11, not 11.5. A zero divisor throws
     * ArithmeticException.
     */
    public static int mulDivAdd(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * The number goes between prefix and middle: (5, "a", "b", "c") gives "a5bc".
     */
    public static String concatWithInt(int number, String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(number).append(middle).append(suffix).toString();
    }

    /**
     * Appends lowercase hex of the two's-complement bits, so -1 gives "ffffffff". The builder is
     * changed in place as well as read back as a string.
     */
    public static String appendHex(int value, StringBuilder builder) {
        builder.append(Integer.toHexString(value));
        return builder.toString();
    }

    public static String concatWithLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String appendExceptionLabel(RecyclerView view, StringBuilder builder) {
        builder.append(view.exceptionLabel());
        return builder.toString();
    }

    /**
     * The bundle is appended through its string form, after the separator.
     */
    public static String appendMediationInfo(com.applovin.impl.mediation.g_2 source, StringBuilder builder, String separator, Bundle bundle) {
        builder.append(com.applovin.impl.mediation.g_2.c(source));
        builder.append(separator);
        builder.append(bundle);
        return builder.toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendLongAndSuffix(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /**
     * DoubleCheck makes the provider for this id create its value at most once and return that
     * same value afterwards.
     */
    public static Provider switchingProvider(DaggerApp_HiltComponents_SingletonC.ComponentImpl component, int id) {
        return DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC.ComponentImpl.SwitchingProvider<>(component, id));
    }

    /**
     * The point's y is baseY minus the ratio: numerator 10, denominator 4 and baseY 100 give y =
     * 97.5. A zero denominator yields infinity or NaN rather than throwing.
     */
    public static void lineToOffset(float numerator, float denominator, float baseY, Path path, float x) {
        path.lineTo(x, baseY - numerator / denominator);
    }

    public static void setStyleSpan(int style, SpannableStringBuilder builder, int start, int end, int flags) {
        builder.setSpan(new StyleSpan(style), start, end, flags);
    }

    /**
     * Sets the remaining time: total 5000 with 1200 elapsed gives 3800. Fractional elapsed values
     * are truncated, and the result goes negative when elapsed exceeds total.
     */
    public static void setRemainingDuration(Number elapsed, int total, MojooImageView view) {
        view.setDurationTemplate(total - elapsed.intValue());
    }

    /**
     * Only types 11, 12, 13 and 16 have their own factory. Every other value, including 14 and 15,
     * goes to vd.
     */
    @Override
    public o2 a(Bundle bundle) {
        switch (this.type) {
            case 11:
                return f9.b(bundle);
            case 12:
                return fo.b(bundle);
            case 13:
                return gh.d(bundle);
            case 16:
                return r6.b(bundle);
            default:
                return vd.b(bundle);
        }
    }

    /**
     * The input must be a tl. Type 17 picks S; every other type picks y.
     */
    @Override
    public Object apply_2(Object input) {
        int type = this.type;
        tl value = (tl) input;
        switch (type) {
            case 17:
                return com.applovin.impl.sdk.ad.b.S(value);
            default:
                return com.applovin.impl.sdk.ad.b.y(value);
        }
    }

    /**
     * Ignores the type and forwards all four arguments unchanged.
     */
    @Override
    public GraphRequest createPostRequest(AccessToken accessToken, String graphPath, JSONObject graphObject,
            GraphRequest.Callback callback) {
        return FacebookSdk.b(accessToken, graphPath, graphObject, callback);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            case 27:
                return MediaItem.ClippingConfiguration.a(bundle);
            case 28:
                return Player.Commands.a(bundle);
            default:
                return Timeline.Period.a(bundle);
        }
    }

    /**
     * Same curve for every type.
     */
    @Override
    public float getInterpolation(float input) {
        return Transition.a(input);
    }

    /**
     * The listener must be a Player.EventListener whatever the type, or the cast throws.
     */
    @Override
    public void invoke(Object listener) {
        ((Player.EventListener) listener).onSeekProcessed();
    }

    @Override
    public void onActivityResult(Object result) {
        LoginButton.d((CallbackManager.ActivityResultParameters) result);
    }

    /**
     * Type 23 runs o; every other type runs l with the same flag.
     */
    @Override
    public void onCompleted(boolean enabled) {
        switch (this.type) {
            case 23:
                AppEventsManager$start$1.o(enabled);
                return;
            default:
                AppEventsManager$start$1.l(enabled);
                return;
        }
    }
}
