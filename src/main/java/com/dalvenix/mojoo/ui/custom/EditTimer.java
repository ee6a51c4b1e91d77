/*
 * A seek bar from 0 to 30000 ms with a seconds readout, bounded below by minDuration. The first
 * time the value reaches 20000 ms or more, a TimerDialog warning opens, the bar is disabled and
 * pushed back to 19999. After the user confirms, long values are accepted. When a drag ends, the
 * value is sent to the template view of the fragment held by the timer listener, which must be a
 * TemplateTimerListener.
 */
package com.dalvenix.mojoo.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.FragmentDetailTemplateBinding;
import com.dalvenix.mojoo.databinding.ViewEditTimerBinding;

import app.base.core.listener.TimerListener;
import app.base.core.ui.dialog.TimerDialog;
import app.base.core.ui.main.template.TemplateTimerListener;

public class EditTimer extends ConstraintLayout {
    private ViewEditTimerBinding binding;
    /**
     * Set to true when the user confirms the long-time dialog; from then on, values of 20000 ms
     * and up no longer raise it.
     */
    private boolean enable;
    private TimerDialog dialog;
    private TimerListener mTimerListener;
    private int minDuration;
    /**
     * Last value given to setDuration after clamping. getDuration reads the seek bar, not this
     * field.
     */
    private int duration;

    public EditTimer(Context context) {
        super(context);
        init();
    }

    public EditTimer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTimer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EditTimer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_edit_timer, this, true);
        binding.sbTimer.setMax(30000);

        binding.sbTimer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Clamps the value up to minDuration. setProgress re-enters this callback with the
                // clamped value, and that pass formats the label.
                if (seekBar.getProgress() < minDuration) {
                    seekBar.setProgress(minDuration);
                    return;
                }
                if (seekBar.getProgress() >= 20000) {
                    // Built once and then reused; setDialog can replace it.
                    if (dialog == null) {
                        dialog = new TimerDialog(getContext());
                        dialog.tvTitle.setText(getContext().getString(R.string.information));
                        dialog.tvContent.setText(getContext().getString(R.string.too_long_time));
                        dialog.dialogListener = mDialogCustomListener;
                    }
                    // Skipping when the dialog is already showing keeps a stream of progress
                    // events from opening it again. Setting 19999 re-enters this callback below
                    // the threshold, and that pass updates the label.
                    if (!enable && !dialog.isShowing()) {
                        dialog.show();
                        setEnableProgress(false);
                        binding.sbTimer.setProgress(19999);
                        return;
                    }
                }
                String duration = "";
                // Pads values under 10 s with a leading zero: 5230 ms shows as 05.23 and 12500 ms
                // as 12.50. String.format uses the default locale, so the decimal separator
                // follows that locale.
                if (seekBar.getProgress() / 1000f < 10) {
                    duration = "0";
                    duration = duration + String.format("%.2f", seekBar.getProgress() / 1000f);
                } else {
                    duration = String.format("%.2f", seekBar.getProgress() / 1000f);
                }

                binding.tvCurrentTime.setText(duration);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Casts to TemplateTimerListener without a check, so any listener that is set must
                // be of that type.
                if (mTimerListener != null) {
                    ((FragmentDetailTemplateBinding) ((TemplateTimerListener) mTimerListener).fragment.binding)
                            .templateView.setDuration(seekBar.getProgress());
                }
            }
        });
    }

    public TimerDialog getDialog() {
        return dialog;
    }

    public int getDuration() {
        return binding.sbTimer.getProgress();
    }

    public int getMinDuration() {
        return minDuration;
    }

    public TimerListener getTimerListener() {
        return mTimerListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes any open warning dialog when the view leaves the window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setDialog(TimerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The label is first formatted from the raw value, so 12000 gives "12.0". The later
     * setProgress, when it changes the bar, fires onProgressChanged; that rewrites the label with
     * two decimals and can raise the long-time dialog at 20000 ms or more.
     */
    public void setDuration(int duration) {
        this.duration = duration;

        String time = "";
        if (this.duration / 1000f < 10) {
            time = "0";
            time = time + this.duration / 1000f;
        } else {
            time = (this.duration / 1000f) + "";
        }

        binding.tvCurrentTime.setText(time);

        if (this.duration < minDuration) {
            this.duration = minDuration;
        }
        binding.sbTimer.setProgress(this.duration);
    }

    public void setEnableProgress(boolean b) {
        binding.sbTimer.setEnabled(b);
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setTimerListener(TimerListener timerListener) {
        this.mTimerListener = timerListener;
    }

    /**
     * Cancel leaves enable false, so the dialog opens again the next time the bar reaches 20000
     * ms. Confirm sets enable to true. Both re-enable the bar that was disabled when the dialog
     * opened.
     */
    private final TimerDialog.DialogCustomListener mDialogCustomListener = new TimerDialog.DialogCustomListener() {
        @Override
        public void onCancel() {
            enable = false;
            setEnableProgress(true);
        }

        @Override
        public void onConfirm() {
            enable = true;
            setEnableProgress(true);
        }
    };

}
