/*
 * Runs a three-panel rating flow inside a LinearLayout: an enjoy prompt, a star rating panel and a
 * feedback panel, switched by visibility. The constructors inflate nothing; init must run first,
 * since it inflates view_rate, stores the context, email, back flag and listener, opens the
 * package-named SharedPreferences and wires every click in initDialog. On submit, a rating above
 * four also opens the store listing; each accepted rating writes key_is_rate and dismisses through
 * the listener, and when isBack is set the context is also finished as an Activity. Static
 * forwarders let outside callers reach the private handlers.
 */
package company.librate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import company.librate.utils.Utils;
import company.librate.view.BaseRatingBar;
import company.librate.view.RotationRatingBar;

public class RateView extends LinearLayout {

    /**
     * Set on the first rating change and never cleared; submit refuses until it is true.
     */
    private boolean isRateAppTemp;
    /**
     * Ratings strictly above this value count as high in onRatingChanged; onRateSubmit compares
     * against its own literal 4.
     */
    private static int upperBound = 4;
    /**
     * This is the context given to init, not necessarily getContext(); it is cast to Activity when
     * isBack is true.
     */
    private Context context;
    private String supportEmail;
    private SharedPreferences sharedPrefs;
    LinearLayout llRate, llEnjoy, llFeedback;
    private ImageView imageIcon;
    private RotationRatingBar rateBar;
    private boolean isBack;
    private RateListener mRateListener;

    public RateView(Context context) {
        super(context);
    }

    public RateView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface RateListener {
        void dismissRateView();

        void isRateComplete();
    }

    /**
     * Ids such as btn_ok and txt_name_app occur in more than one panel; a plain findViewById
     * returns the first match in traversal order, so the enjoy and feedback copies are found by
     * searching inside those containers.
     */
    @SuppressLint("CutPasteId")
    private void initDialog() {
        TextView btnOk = findViewById(R.id.btn_ok);
        llRate = findViewById(R.id.ll_rate);
        llEnjoy = findViewById(R.id.ic_enjoy);
        llFeedback = findViewById(R.id.ic_feedback);
        TextView btnOkEnj = findViewById(R.id.ic_enjoy).findViewById(R.id.btn_ok);
        TextView btnLaterEnj = findViewById(R.id.ic_enjoy).findViewById(R.id.btn_not_now);
        TextView btnYesFeed = findViewById(R.id.ic_feedback).findViewById(R.id.tv_feedback);
        TextView btnNoFeed = findViewById(R.id.ic_feedback).findViewById(R.id.tv_later);
        TextView btnNotNow = findViewById(R.id.btn_not_now);
        TextView tvNameApp = findViewById(R.id.txt_name_app);
        TextView tvNameAppEnj = findViewById(R.id.ic_enjoy).findViewById(R.id.txt_name_app);
        TextView tvNameAppFb = findViewById(R.id.ic_feedback).findViewById(R.id.txt_name_app);
        imageIcon = findViewById(R.id.img_icon_app);
        rateBar = (RotationRatingBar) findViewById(R.id.simpleRatingBar);

        // Each call loads the typeface from assets again.
        btnOk.setTypeface(FontUntil.getTypeface("fonts/Inter-Medium.ttf", context));
        btnYesFeed.setTypeface(FontUntil.getTypeface("fonts/Inter-Medium.ttf", context));
        tvNameAppEnj.setTypeface(FontUntil.getTypeface("fonts/Inter-Medium.ttf", context));
        tvNameAppFb.setTypeface(FontUntil.getTypeface("fonts/Inter-Medium.ttf", context));
        tvNameApp.setTypeface(FontUntil.getTypeface("fonts/Inter-Bold.ttf", context));
        tvNameAppEnj.setTypeface(FontUntil.getTypeface("fonts/Inter-Bold.ttf", context));
        btnNotNow.setTypeface(FontUntil.getTypeface("fonts/Inter-Medium.ttf", context));

        btnOkEnj.setOnClickListener(this::showRatePanel);
        btnOk.setOnClickListener(this::onRateSubmit);
        btnLaterEnj.setOnClickListener(this::showFeedbackPanel);
        btnNoFeed.setOnClickListener(this::onBackClick);
        btnNotNow.setOnClickListener(this::onNotNowClick);
        btnYesFeed.setOnClickListener(this::onEmailClick);
        rateBar.setOnRatingChangeListener(this::onRatingChanged);
    }

    private void showRatePanel(View view) {
        llRate.setVisibility(View.VISIBLE);
        llEnjoy.setVisibility(View.GONE);
    }

    private void onRateSubmit(View view) {
        // Requires a rating change since init and a rating above zero, otherwise only a toast is
        // shown.
        if (isRateAppTemp && rateBar.getRating() > 0) {
            // For example, 5 opens the store and 4 does not, but both go on to record key_is_rate
            // below.
            if (rateBar.getRating() > 4) {
                openMarket();
            }
            SharedPreferences.Editor editorTemp = sharedPrefs.edit();
            editorTemp.putBoolean("key_is_rate", true);
            editorTemp.apply();
            notShowDialogWhenUserRateHigh();
            // Called after the dismissal above, so the listener runs once the view has been
            // dismissed.
            mRateListener.isRateComplete();
        } else {
            Toast.makeText(context, context.getString(R.string.pls_rate), Toast.LENGTH_SHORT).show();
        }
    }

    private void showFeedbackPanel(View view) {
        llEnjoy.setVisibility(View.GONE);
        llFeedback.setVisibility(View.VISIBLE);
    }

    private void onBackClick(View view) {
        onBack();
    }

    private void onNotNowClick(View view) {
        onBack();
    }

    private void onEmailClick(View view) {
        onBack();
        Utils.sendEmail(context, supportEmail);
    }

    private void onRatingChanged(BaseRatingBar baseRatingBar, float v) {
        isRateAppTemp = true;
        // For example, 4.5 shows the favorite icon and the rate_now text; 4 shows favorite2 and
        // leaves the button text as it was.
        if (baseRatingBar.getRating() > upperBound) {
            imageIcon.setImageResource(R.drawable.favorite);
            TextView btnOk = findViewById(R.id.btn_ok);
            btnOk.setText(R.string.rate_now);
        } else {
            imageIcon.setImageResource(R.drawable.favorite2);
        }
    }

    /**
     * When isBack is true, key_is_rate is written a second time before the view is dismissed and
     * the Activity finished.
     */
    private void notShowDialogWhenUserRateHigh() {
        if (isBack) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean("key_is_rate", true);
            editor.apply();
            mRateListener.dismissRateView();
            ((Activity) context).finish();
        } else
            mRateListener.dismissRateView();
    }

    /**
     * Shared by the later, not-now and email actions; it always calls the listener, and finishes
     * the Activity only when isBack is true.
     */
    private void onBack() {
        if (isBack) {
            mRateListener.dismissRateView();
            ((Activity) context).finish();
        } else
            mRateListener.dismissRateView();
    }

    /**
     * Tries the market: URI first and falls back to the web store page when no activity handles
     * that URI.
     */
    private void openMarket() {
        final String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Inflates view_rate into this view with attachToRoot true; the fields must be set before
     * initDialog, whose handlers read them.
     */
    public void init(Context context, String supportEmail, boolean isBack, RateListener dismiss) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_rate, this, true);
        this.context = context;
        this.supportEmail = supportEmail;
        this.isBack = isBack;
        this.mRateListener = dismiss;
        // The preferences file is named after the app package and opened in private mode.
        sharedPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        initDialog();
    }

    /**
     * Needs init to have run, since sharedPrefs is only set there.
     */
    public boolean isRate() {
        return sharedPrefs.getBoolean("key_is_rate", false);
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    /**
     * The null checks make this a no-op if it is called before init has found the panels.
     */
    public void visibleEnjoy() {
        if (llRate != null)
            llRate.setVisibility(View.GONE);

        if (llEnjoy != null)
            llEnjoy.setVisibility(View.VISIBLE);
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void onNotNowClick(RateView owner, View view) {
        owner.onNotNowClick(view);
    }

    public static void onBackClick(RateView owner, View view) {
        owner.onBackClick(view);
    }

    public static void onEmailClick(RateView owner, View view) {
        owner.onEmailClick(view);
    }

    public static void onRateSubmit(RateView owner, View view) {
        owner.onRateSubmit(view);
    }

    public static void showFeedbackPanel(RateView owner, View view) {
        owner.showFeedbackPanel(view);
    }

    /**
     * Forwards to showRatePanel, the enjoy panel's OK action, despite the different name.
     */
    public static void handleViewClick(RateView owner, View view) {
        owner.showRatePanel(view);
    }

    public static void onRatingChanged(RateView owner, BaseRatingBar baseRatingBar, float v) {
        owner.onRatingChanged(baseRatingBar, v);
    }
}
