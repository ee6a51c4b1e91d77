/*
 * A duration picker: a seek bar measured in milliseconds, with a text label showing seconds to one
 * decimal. Dragging is clamped to a minimum and updates the label as the bar moves. The value is
 * stored and reported to the TimerListener only when the drag ends. setDuration sets the value
 * from code, and setMinDuration should be called before it so the clamp applies.
 */
package com.dalvenix.mojoo.ui.custom.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.ViewEditTimerBinding;

import com.dalvenix.mojoo.interfaces.TimerListener;

public class EditTimeView extends ConstraintLayout {

    private ViewEditTimerBinding binding;

    /**
     * Lower bound in milliseconds; stays 0 until setMinDuration is called.
     */
    private int minDuration;
    /**
     * Last committed value in milliseconds; dragging changes it only when the touch is released.
     */
    private int duration;

    private TimerListener mTimerListener;

    public EditTimeView(@NonNull Context context) {
        super(context);
        init();
    }

    public EditTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public int getDuration() {
        return duration;
    }

    public void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext())
                , R.layout.view_edit_timer, this, true);

        // The upper bound is 30000 ms, which is 30 seconds.
        binding.sbTimer.setMax(30000);
        binding.sbTimer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Setting the progress to the minimum fires this callback again with that value,
                // which then formats the label. Returning here means a below-minimum value is
                // never shown.
                if (seekBar.getProgress() < minDuration) {
                    seekBar.setProgress(minDuration);
                    return;
                }
                String temp;
                // Values under 10 s are zero-padded to four characters, so 2500 becomes "02.5",
                // while 12300 becomes "12.3".
                if (seekBar.getProgress() / 1000f < 10) {
                    temp = String.format("%04.1f", seekBar.getProgress() / 1000f);
                } else {
                    temp = String.format("%.1f", seekBar.getProgress() / 1000f);
                }

                binding.tvCurrentTime.setText(temp);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Committing only on release keeps the listener from firing on every intermediate
                // drag step.
                duration = seekBar.getProgress();
                if (mTimerListener != null) {
                    mTimerListener.onChangedTime(seekBar.getProgress());
                }
            }
        });

        // Consumes clicks on the container
        binding.container.setOnClickListener((v) -> {

        });
    }

    @SuppressLint("DefaultLocale")
    public void setDuration(int duration) {
        this.duration = duration;

        String temp;
        // Uses the same format rule as the drag callback, so the label looks the same whether the
        // value came from code or from dragging.
        if ((float) this.duration / 1000 < 10) {
            temp = String.format("%04.1f", (float) this.duration / 1000);
        } else {
            temp = String.format("%.1f", (float) this.duration / 1000);
        }

        // The runnable reads this.duration when it runs, after the clamp below. With a 1000 ms
        // minimum, setDuration(500) first shows "00.5", then the bar moves to 1000 and its
        // callback shows "01.0".
        binding.sbTimer.post(() -> binding.sbTimer.setProgress(this.duration));

        binding.tvCurrentTime.setText(temp);

        if (this.duration < minDuration) {
            this.duration = minDuration;
        }
    }

    public void setMinDuration(int minDuration) {
        // This only affects later drags and setDuration calls; the current progress is not
        // re-checked.
        this.minDuration = minDuration;
    }

    public void setTimerListener(TimerListener mTimerListener) {
        this.mTimerListener = mTimerListener;
    }
}
