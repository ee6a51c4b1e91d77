/*
 * Extension functions that turn millisecond Long values into display strings (a calendar date,
 * clock-style intervals, decimal seconds) and split a comma-separated String into a list.
 */
package com.dalvenix.mojoo.utils.ext

import android.annotation.SuppressLint
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

@SuppressLint("SimpleDateFormat")
fun Long.getDateFormat(): String {
    // A new formatter is built on each call; format(Object) accepts the Long as epoch milliseconds
    // and renders it in the default time zone.
    val sdf = SimpleDateFormat("dd.MM.yyyy")
    return sdf.format(this)
}


fun String.getListTag(): List<String> {
    // Empty pieces are kept and nothing is trimmed, so "a,,b" gives three entries and "" gives a
    // one-element list holding "".
    return split(",")
}

@SuppressLint("DefaultLocale")
fun Long.formatInterval(): String {
    // Hours are not wrapped at 24, so 90_061_000 ms gives "25:01:01"; under one hour, 125_000 ms
    // gives "02:05".
    val hours: Long = TimeUnit.MILLISECONDS.toHours(this)
    val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(this) % 60
    val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(this) % 60
    return when {
        hours == 0L -> String.format("%02d:%02d", minutes, seconds)
        else -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}

fun Long.formatInterval2(): String {
    // DecimalFormat rounds to one decimal with at least one integer digit, so 1_234 ms gives "1.2"
    // and 400 ms gives "0.4"; the separator follows the default locale.
    val seconds = this / 1000.0
    val df = DecimalFormat("#0.0")
    return df.format(seconds)
}

@SuppressLint("DefaultLocale")
fun Long.formatInterval3(): String {
    // Whole hours are discarded, so 3_725_000 ms (1 h 2 m 5 s) gives "02:05".
    val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(this) % 60
    val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(this) % 60
    return String.format("%02d:%02d", minutes, seconds)
}

fun Long.formatInterval4(): String {
    // Same as formatInterval2 but with two decimals: 1_234 ms gives "1.23".
    val seconds = this / 1000.0
    val df = DecimalFormat("#0.00")
    return df.format(seconds)
}

@SuppressLint("DefaultLocale")
fun Long.formatInterval5(): String {
    val hours: Long = TimeUnit.MILLISECONDS.toHours(this)
    val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(this) % 60
    val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(this) % 60
    // The fraction always prints three digits, so 65_123 ms gives "01:05.123". From one
    // hour on, the fraction is dropped.
    val millis: Long = TimeUnit.MILLISECONDS.toMillis(this) % 1000
    return when {
        hours == 0L -> String.format("%02d:%02d.%03d", minutes, seconds, millis)
        else -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}
