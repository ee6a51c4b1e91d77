/*
 * Static helpers that fold integer arithmetic, Bundle creation, string assembly, Path drawing,
 * text styling and an image view duration update into single calls. None of the methods reads the
 * instance field or shares any state, so each call stands alone and they can be made in any order.
 */
package app.animation;

import android.graphics.Path;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;


import com.js.mojoanimate.image.view.MojooImageView;



/**
 * Shared arithmetic, path, text and provider helpers as statics.
 */
public final class CallbackDispatcher {
    // Kept from the merged callback class; no method reads it.
    public final int type;

    public CallbackDispatcher(int type) {
        this.type = type;
    }

    /**
     * The product is taken before the integer division truncates, so (7, 3, 2, 1) gives 21 / 2 =
     * 10, plus 1 = 11. A zero divisor throws ArithmeticException, and a product beyond int range
     * wraps before the division.
     */
    public static int mulDivAdd(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String concatWithInt(int number, String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(number).append(middle).append(suffix).toString();
    }

    /**
     * This appends to the caller's builder, which keeps the hex digits, and returns all of its
     * text. Negative values print as their 32-bit two's complement, so -1 adds "ffffffff".
     */
    public static String appendHex(int value, StringBuilder builder) {
        builder.append(Integer.toHexString(value));
        return builder.toString();
    }

    public static String concatWithLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }



    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * This mutates the passed builder and returns its whole content, not just the part appended
     * here.
     */
    public static String appendLongAndSuffix(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }


    /**
     * Draws a line to y = baseY - numerator / denominator, so (30, 3, 100) lands at y 90. A zero
     * denominator gives an infinite or NaN y instead of throwing.
     */
    public static void lineToOffset(float numerator, float denominator, float baseY, Path path, float x) {
        path.lineTo(x, baseY - numerator / denominator);
    }

    public static void setStyleSpan(int style, SpannableStringBuilder builder, int start, int end, int flags) {
        builder.setSpan(new StyleSpan(style), start, end, flags);
    }

    /**
     * The value passed is total minus elapsed truncated by intValue, so elapsed 2.7 and total 10
     * pass 8. An elapsed value beyond total passes a negative number.
     */
    public static void setRemainingDuration(Number elapsed, int total, MojooImageView view) {
        view.setDurationTemplate(total - elapsed.intValue());
    }
}
