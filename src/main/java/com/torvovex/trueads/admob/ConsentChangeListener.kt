/*
 * Callback that reports whether ads may be requested after consent changes.
 */
package com.torvovex.trueads.admob

interface ConsentChangeListener {
    fun onConsentChange(canRequestAds: Boolean)
}
