// Stand-in for Google Mobile Ads (not served): the key class of the AdMob extras bundle of a request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
