// Stand-in for Google Mobile Ads (not served): the state of the SDK after initialize.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
