/*
 * Spins the stars that a touch has just filled. onRatingChanged compares the new filled count with
 * the last one and starts a 300 ms animator from -180 to 0 degrees. starRotation applies that
 * angle, only while the animator runs, to the indexes between the two counts; going from 2 to 4
 * turns indexes 2 and 3.
 */
package company.librate.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The rating bar whose stars turn once round as they fill.
 */
public class RotationRatingBar extends BaseRatingBar {

    private ValueAnimator rotation;
    private float angle;
    private int filledBefore;
    private int spinFrom;

    public RotationRatingBar(Context context) {
        super(context);
    }

    public RotationRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onRatingChanged(float rating) {
        // Rounds up, so 2.5 counts as three filled stars, which matches the base class's draw
        // test.
        int filled = (int) Math.ceil(rating);
        if (rotation != null) {
            rotation.cancel();
        }
        int from = filledBefore;
        filledBefore = filled;
        spinFrom = from;
        // Lowering or keeping the count starts no spin; the earlier animator was already cancelled
        // above, so starRotation returns 0 for every star.
        if (filled <= from) {
            angle = 0f;
            return;
        }
        rotation = ValueAnimator.ofFloat(-180f, 0f);
        rotation.setDuration(300);
        rotation.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        rotation.start();
    }

    @Override
    protected float starRotation(int index) {
        // Only the stars that just filled turn.
        return rotation != null && rotation.isRunning() && index >= spinFrom && index < filledBefore ? angle : 0f;
    }
}
