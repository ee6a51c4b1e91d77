package com.google.android.ads.nativetemplates

/**
 * Called once a native slot knows its network, so the caller can restyle the template for it.
 */
fun interface OnDecorationAds {
    fun onDecoration(network: String?)
}
