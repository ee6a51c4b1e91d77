/*
 * Collects inline static helpers for float math, EventBus posting, map filling, string formatting
 * and concatenation, BillingResult construction, indexing from the end of a list, int hashing and
 * reading a binder wrapper from a Parcel. Because the helpers are inline, Kotlin callers get the
 * body copied in, while @JvmStatic gives Java callers an ordinary static method. The helpers share
 * no state. The only instance method rejects every call.
 */
package app.animation

import android.os.Parcel

import com.android.billingclient.api.BillingResult
import com.dalvenix.mojoo.common.models.Message
import com.google.android.gms.dynamic.IObjectWrapper

import io.reactivex.rxjava3.functions.BiFunction

import org.greenrobot.eventbus.EventBus

/**
 * Shared callback implementation; [kind] selects the target for callbacks that have more than one.
 */
class TypedDispatcher(val kind: Int) :
    BiFunction<Any, Any, Any> {

    companion object {
        @JvmStatic
        inline fun subtractScaled(a: Float, b: Float, c: Float, scale: Float, base: Float): Float {
            // Evaluated left to right as ((a / b) / c) * scale; for a=12, b=2, c=3, scale=2,
            // base=10 the result is 10 - 4 = 6.
            return base - a / b / c * scale
        }

        @JvmStatic
        inline fun postMessage(text: String, bus: EventBus) {
            // The text is wrapped in a Message, and every subscriber registered on that bus for
            // that event type receives it.
            bus.post(Message(text))
        }

        @JvmStatic
        inline fun putTwoEntries(
            value1: Int,
            map: HashMap<String, Int>,
            key1: String,
            value2: Int,
            key2: String
        ) {
            // If key1 equals key2, the second put overwrites the first, so value2 wins.
            map[key1] = value1
            map[key2] = value2
        }

        @JvmStatic
        inline fun formatArgs(format: String, v1: String, count: Int, args: Array<Any?>): String {
            // copyOf truncates args to count, or pads the copy with nulls when count is larger,
            // and a negative count throws. With args [x, y, z] and count 2, only x and y reach the
            // format string. The default locale is used.
            return String.format(format, *java.util.Arrays.copyOf(args, count))
        }

        @JvmStatic
        inline fun appendObject(value: Any?, prefix: String): String {
            // A null value is appended as the text "null".
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        inline fun buildBillingResult(code: Int, debugMessage: String): BillingResult {
            // The result carries exactly the given code and debug message; any other fields keep
            // the builder defaults.
            val builder = BillingResult.newBuilder()
            builder.setResponseCode(code)
            builder.setDebugMessage(debugMessage)
            return builder.build()
        }





        @JvmStatic
        inline fun concatWithCapacity(capacity: Int, prefix: String, mid: String): String {
            // Capacity only presizes the buffer, so the output is prefix followed by mid; a
            // negative capacity throws.
            return StringBuilder(capacity).append(prefix).append(mid).toString()
        }

        @JvmStatic
        inline fun concatStrings(prefix: String, mid: String): String {
            return prefix + mid
        }

        @JvmStatic
        inline fun appendThree(sb: StringBuilder, prefix: String, mid: String, suffix: String): String {
            // Appends into the caller's builder, so the returned string also contains whatever sb
            // already held.
            sb.append(prefix)
            sb.append(mid)
            sb.append(suffix)
            return sb.toString()
        }

        @JvmStatic
        inline fun appendBoolean(sb: StringBuilder, flag: Boolean, suffix: Char): String {
            // Booleans are appended as "true" or "false".
            sb.append(flag)
            sb.append(suffix)
            return sb.toString()
        }

        @JvmStatic
        inline fun appendAndBuild(sb: StringBuilder, prefix: String, mid: Char): String {
            sb.append(prefix)
            sb.append(mid)
            return sb.toString()
        }

        @JvmStatic
        inline fun <T> itemFromEnd(list: List<T>, offset: Int): T {
            // An offset of 1 gives the last item; for size 5 and offset 2 the index is 3. An
            // offset of 0 or more than size throws IndexOutOfBoundsException.
            return list[list.size - offset]
        }

        @JvmStatic
        inline fun hashMix(seed: Int, multiplier: Int, text: String): Int {
            // Int arithmetic wraps silently on overflow, so large hashes can give negative
            // results.
            return (seed + text.hashCode()) * multiplier
        }

        @JvmStatic
        inline fun sizeOffset(list: List<*>, multiplier: Int, offset: Int): Int {
            // For size 3, multiplier 4 and offset 1 the result is 13.
            return list.size * multiplier + offset
        }

        @JvmStatic
        inline fun <T> listFromEnd(offset: Int, list: List<T>): T {
            // Same lookup as itemFromEnd, with the arguments in swapped order.
            return list[list.size - offset]
        }

        @JvmStatic
        inline fun readBinderWrapper(parcel: Parcel): IObjectWrapper? {
            val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
            // Recycling returns the parcel to its pool, so the caller must not touch it after this
            // call.
            parcel.recycle()
            return wrapper
        }
    }

    /**
     * Always throws UnsupportedOperationException; nothing constructs this class.
     */
    override fun apply(first: Any, second: Any): Any {
        throw UnsupportedOperationException()
    }
}
