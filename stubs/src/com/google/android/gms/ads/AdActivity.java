// Stand-in for Google Mobile Ads (not served): the activity that shows full-screen ads.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
