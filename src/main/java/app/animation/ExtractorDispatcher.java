/*
 * Answers the billing library's product-details callback by handing the result and list straight
 * to BillingManager. The class also carries static helpers for float scaling, string assembly,
 * single-entry maps, running a Completable on the io scheduler, relative layout rules and debug
 * logging. The helpers share no state, and the callback does not consult the instance field.
 */
package app.animation;

import android.util.Log;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.renmerel.spark.billing.BillingManager;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * The billing product-details callback, and shared arithmetic, text and Rx helpers as statics.
 */
public final class ExtractorDispatcher implements ProductDetailsResponseListener {
    // Kept from the merged callback class; the remaining callback ignores it.
    public final int type;

    public ExtractorDispatcher(int type) {
        this.type = type;
    }

    /**
     * Shifts and then scales, so (5, 1, 2, 3) gives (5 - 1) * 2 + 3 = 11.
     */
    public static float offsetScaleAdd(float value, float offset, float scale, float base) {
        return (value - offset) * scale + base;
    }

    /**
     * Divides left to right before scaling, so (12, 2, 3, 5, 1) gives 12 / 2 / 3 = 2, times 5 plus
     * 1 = 11. A zero divisor yields infinity or NaN rather than throwing.
     */
    public static float divideScaleAdd(float value, float firstDivisor, float secondDivisor, float scale, float base) {
        return value / firstDivisor / secondDivisor * scale + base;
    }



    /**
     * The capacity only sizes the initial buffer and does not limit the result. A negative
     * capacity throws NegativeArraySizeException.
     */
    public static String concatWithCapacity(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static String concat(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    /**
     * This appends into the caller's builder, which keeps the added text, and returns all of the
     * builder's content.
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
     * Returns at once, and the completable's work runs on a thread of the io scheduler.
     */
    public static void subscribeOnIo(Completable completable) {
        completable.subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * The rule's anchor id is the hash code of the text from beginIndex on, so ("label", 2)
     * anchors to "bel".hashCode(). A beginIndex past the end throws
     * StringIndexOutOfBoundsException.
     */
    public static void addRuleForSubstring(String text, int beginIndex, RelativeLayout.LayoutParams params, int verb) {
        params.addRule(verb, text.substring(beginIndex).hashCode());
    }

    /**
     * The tag is the last argument, and the logged message is prefix followed by message.
     */
    public static void logDebug(String prefix, String message, String tag) {
        Log.d(tag, new StringBuilder(prefix).append(message).toString());
    }


    @Override
    public void onProductDetailsResponse(BillingResult result, List list) {
        BillingManager.handleProductDetails(result, list);
    }
}
