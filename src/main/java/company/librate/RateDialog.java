/*
 * Wraps a RateView in a title-less dialog. The binding is inflated in a field initializer; the
 * constructor makes its root the content and calls init on the embedded view, passing a listener
 * that dismisses this dialog or passes a completed rating to the dialog's own RateListener.
 * onCreate gives the window a transparent background and full width. setRateListener must be
 * called before the user submits a rating, because isRateComplete calls mRateListener without a
 * null check.
 */
package company.librate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import company.librate.databinding.DialogRateIosBinding;

import java.util.Objects;

public class RateDialog extends Dialog {

    private RateListener mRateListener;

    /**
     * Field initializers run after super(context) returns and before the constructor body, so
     * getContext() is already set here and binding is ready when setContentView uses it.
     */
    private final DialogRateIosBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_rate_ios, null, false);

    public RateDialog(Context context, String email, boolean isBack, boolean isTool) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The context passed here is stored by RateView and cast to Activity when isBack is true,
        // so it must then be an Activity.
        binding.rateViewCustom.init(context, email, isBack, new RateView.RateListener() {
            @Override
            public void dismissRateView() {
                dismiss();
            }

            @Override
            public void isRateComplete() {
                mRateListener.disableRate();
            }
        });

        // With isTool false the enjoy prompt is shown first and the rating panel is hidden.
        if (!isTool)
            binding.rateViewCustom.visibleEnjoy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws if the dialog has no window; the next line then uses getWindow()
        // without a check.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setBack(boolean back) {
        // binding is final and set in its initializer, so this check only guards a null returned
        // by inflate.
        if (binding != null)
            binding.rateViewCustom.setBack(back);
    }

    public void setRateListener(RateListener listener) {
        mRateListener = listener;
    }

    public interface RateListener {
        void disableRate();
    }
}
