package app.animation;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.gms.internal.ads.zzfk;
import com.google.android.gms.internal.play_billing.zzgr;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.renmerel.spark.billing.BillingManager;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.UInt;

/**
 * Same pattern as CallbackDispatcher. Only methods that switch use the type, and each switch sends
 * unlisted values to its default branch.
 */
public final class ExtractorDispatcher implements Interpolator, FeatureManager.Callback, Bundleable.Creator, Consumer,
        ExtractorsFactory, SuccessContinuation, ProductDetailsResponseListener {
    // Selects which callback body the implemented interfaces run.
    public final int type;

    public ExtractorDispatcher(int type) {
        this.type = type;
    }

    /**
     * Shifts, then scales: value 5, offset 1, scale 2, base 10 gives (5 - 1) * 2 + 10 = 18.
     */
    public static float offsetScaleAdd(float value, float offset, float scale, float base) {
        return (value - offset) * scale + base;
    }

    /**
     * Divides twice before scaling: 12 / 2 / 3 * 4 + 1 = 9. This is float division, so a zero
     * divisor gives infinity or NaN instead of throwing.
     */
    public static float divideScaleAdd(float value, float firstDivisor, float secondDivisor, float scale, float base) {
        return value / firstDivisor / secondDivisor * scale + base;
    }

    public static int computeSizePlus(int fieldNumber, int first, int second) {
        return zzgr.zzz(fieldNumber) + first + second;
    }

    /**
     * Adds on the raw 32-bit value, so the result wraps like unsigned arithmetic. The largest UInt
     * plus 1 gives 0.
     */
    public static int addToUInt(UInt value, int amount) {
        return UInt.constructor_impl(value.unbox_impl() + amount);
    }

    /**
     * The capacity only presizes the builder and never changes the result. A negative capacity
     * throws NegativeArraySizeException.
     */
    public static String concatWithCapacity(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static String concat(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    /**
     * The value is appended before the suffix, even though it is the last parameter.
     */
    public static String appendIntAndSuffix(StringBuilder builder, String suffix, int value) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder builderOf(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static HashMap mapOf(String key, String value) {
        HashMap map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Fire and forget. No disposable is kept, so the work cannot be cancelled. With no error
     * callback, RxJava sends failures to its global error handler.
     */
    public static void subscribeOnIo(Completable completable) {
        completable.subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * The anchor id is the hash of the text from beginIndex onward. The rule only resolves if a
     * sibling view uses that same hash as its id. A beginIndex past the text length throws
     * StringIndexOutOfBoundsException.
     */
    public static void addRuleForSubstring(String text, int beginIndex, RelativeLayout.LayoutParams params, int verb) {
        params.addRule(verb, text.substring(beginIndex).hashCode());
    }

    /**
     * The tag is the last parameter. The prefix and message are joined into the log text.
     */
    public static void logDebug(String prefix, String message, String tag) {
        Log.d(tag, new StringBuilder(prefix).append(message).toString());
    }

    /**
     * String.valueOf turns a null value into "null" instead of throwing.
     */
    public static void logAdsMessage(String value, String prefix, String tag) {
        zzfk.zzf(tag, prefix.concat(String.valueOf(value)));
    }

    /**
     * Ignores the type. The argument must be a DrmSessionEventListener.EventDispatcher.
     */
    @Override
    public void accept(Object dispatcher) {
        ((DrmSessionEventListener.EventDispatcher) dispatcher).drmKeysRemoved();
    }

    /**
     * Type 17 gives the AMR extractor set; every other type gives the TS set.
     */
    @Override
    public Extractor[] createExtractors() {
        switch (this.type) {
            case 17:
                return AmrExtractor.a();
            default:
                return TsExtractor.a();
        }
    }

    /**
     * Hands this factory, the URI and the response headers to the library helper.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        int type = this.type;
        return com.google.android.exoplayer2.extractor.b.a(this, uri, map);
    }

    /**
     * Types 12 to 15 are listed. Anything else, including values used by other methods here such
     * as 8, 9 or 17, restores a ColorInfo.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            case 12:
                return HeartRating.b(bundle);
            case 13:
                // PlaybackException is built by its bundle constructor, unlike the static
                // factories in the other cases.
                return new PlaybackException(bundle);
            case 14:
                return ThumbRating.b(bundle);
            case 15:
                return AudioAttributes.a(bundle);
            default:
                return ColorInfo.a(bundle);
        }
    }

    @Override
    public float getInterpolation(float input) {
        return Transition.b(input);
    }

    /**
     * Type 8 goes to FacebookSdk. Type 9 and every other value go to different AppEventsManager
     * handlers.
     */
    @Override
    public void onCompleted(boolean enabled) {
        switch (this.type) {
            case 8:
                FacebookSdk.h(enabled);
                return;
            case 9:
                AppEventsManager$start$1.k(enabled);
                return;
            default:
                AppEventsManager$start$1.b(enabled);
                return;
        }
    }

    /**
     * Ignores the type and passes the result and list unchanged.
     */
    @Override
    public void onProductDetailsResponse(BillingResult result, List list) {
        BillingManager.handleProductDetails(result, list);
    }

    /**
     * The response must be a ConfigFetchHandler.FetchResponse, or the cast throws.
     */
    @Override
    public Task then(Object response) {
        return FirebaseRemoteConfig.e((ConfigFetchHandler.FetchResponse) response);
    }
}
