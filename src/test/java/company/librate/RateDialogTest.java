/*
 * Drives RateDialog through its panels on a plain Robolectric activity. setUp shows the dialog
 * with a listener that counts its calls; tests tap buttons through AppDriver, touch the rating bar
 * at a computed point, idle the main looper and then check panel visibility, the latest toast, the
 * next started intent and the saved key_is_rate flag. Each tap or touch is followed by an idle so
 * work the dialog posts has run before anything is asserted.
 */
package company.librate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalvenix.mojoo.ui.AppDriver;

import company.librate.view.BaseRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The rate dialog as the settings screen opens it: the enjoy question first, then the stars, and
 * where each answer leads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateDialogTest {

    private Activity activity;
    private RateDialog dialog;
    /**
     * How often the rate listener has fired; the five-star test expects exactly one call.
     */
    private int disabled;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As SettingFragment does: not from a back press, not from a tool screen.
        dialog = new RateDialog(activity, "support@mojoo.example", false, false);
        dialog.setRateListener(() -> disabled++);
        dialog.show();
        // Idles so the dialog's layout and any setup it posts have run before a test's first step.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View find(int panel, int id) {
        // Looks the id up inside one panel, because the enjoy and rate panels each have a btn_ok
        // and a lookup over the whole dialog could return the wrong one.
        return dialog.findViewById(panel).findViewById(id);
    }

    /** Taps the star at index 1 to 5 of the dialog's rating bar. */
    private void rate(int stars) {
        // Lays the star panel out first.
        idle();
        BaseRatingBar bar = dialog.findViewById(R.id.simpleRatingBar);
        // Star size is the smaller of a fifth of the bar's width and its height, and x is the
        // middle of the chosen star: for a 500 by 80 px bar, size is 80 and 5 stars gives x = 400
        // - 40 = 360.
        float size = Math.min(bar.getWidth() / 5f, bar.getHeight());
        float x = size * stars - size / 2;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point make one tap at y 1, near the bar's top.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        idle();
    }

    /** A user's tap on the control, then the main looper runs. */
    private static void tap(View control) {
        AppDriver.tap(control);
        idle();
    }

    private Intent nextStarted() {
        // Robolectric returns and removes the oldest started intent, or null when none was
        // started, which the three-star test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private boolean rated() {
        // Reads the flag from the preferences file named after the package, with false when it was
        // never written.
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("key_is_rate", false);
    }

    @Test
    public void theDialogOpensOnTheEnjoyQuestionAndYesLeadsToTheStars() {
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ic_enjoy).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_rate).getVisibility());
        // The window is transparent: the panels lie on the rate view's own background.
        assertNotNull(((View) dialog.findViewById(R.id.ic_enjoy).getParent()).getBackground());

        tap(find(R.id.ic_enjoy, R.id.btn_ok));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_rate).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ic_enjoy).getVisibility());
    }

    @Test
    public void fiveStarsOpenTheStoreAndARatingIsRememberedOnce() {
        tap(find(R.id.ic_enjoy, R.id.btn_ok));

        // Submitting untouched stars only asks for a rating.
        tap(find(R.id.ll_rate, R.id.btn_ok));
        // Compared against the string resource, so the check follows any change to the text.
        assertEquals(activity.getString(R.string.pls_rate), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(rated());

        rate(5);
        tap(find(R.id.ll_rate, R.id.btn_ok));
        // A second idle lets work posted while handling the tap finish before the store intent is
        // read.
        idle();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(rated());
        assertFalse(dialog.isShowing());
        // One call to the listener after a rating; the earlier empty submit did not count.
        assertEquals(1, disabled);
    }

    @Test
    public void fewerStarsAreRememberedWithoutTheStore() {
        tap(find(R.id.ic_enjoy, R.id.btn_ok));
        rate(3);
        tap(find(R.id.ll_rate, R.id.btn_ok));
        idle();

        // Null means no activity was started, so fewer than five stars do not open the store.
        assertNull(nextStarted());
        assertTrue(rated());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notEnjoyingItOffersFeedbackByEmail() {
        tap(find(R.id.ic_enjoy, R.id.btn_not_now));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ic_feedback).getVisibility());

        tap(find(R.id.ic_feedback, R.id.tv_feedback));
        idle();
        Intent email = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The mailto URI carries the address given to the constructor.
        assertEquals("mailto:support@mojoo.example", email.getDataString());
        assertFalse(dialog.isShowing());
        // Sending feedback leaves key_is_rate unset, unlike either rating path.
        assertFalse(rated());
    }
}
