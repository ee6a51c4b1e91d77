// Stand-in for Unity Ads (not served): the activity Unity shows its full-screen ads in.
package com.unity3d.services.ads.adunit;

import android.app.Activity;

public class AdUnitActivity extends Activity {
}
