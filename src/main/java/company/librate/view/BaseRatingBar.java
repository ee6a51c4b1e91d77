/*
 * Draws five stars in a row and turns touches into a whole-star rating. Every route to a new
 * rating goes through setRating, which clamps the value, skips repeats, then calls the
 * onRatingChanged hook, the listener and a redraw, in that order. onDraw reads the stored rating
 * on each pass. Subclasses change the look through starRotation and react to changes through
 * onRatingChanged, while each star's outline is rebuilt into one shared Path as it is drawn.
 */
package company.librate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A row of five stars; touching or dragging across it sets the rating in whole stars, and a
 * filled star is drawn gold, an empty one grey.
 */
public class BaseRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    /**
     * This count sets the measured width, the touch-to-rating mapping and the draw loop, and it is
     * the upper bound of the clamp in setRating.
     */
    protected static final int NUM_STARS = 5;

    private final Paint paintFilled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintEmpty = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * All five stars reuse this one Path; buildStar resets it before each star, so it only ever
     * holds the star being drawn.
     */
    private final Path star = new Path();
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paintFilled.setColor(Color.rgb(255, 193, 7));
        paintEmpty.setColor(Color.rgb(189, 189, 189));
        setClickable(true);
    }

    public float getRating() {
        return rating;
    }

    /**
     * Clamped to 0..5; the listener hears every change.
     */
    public void setRating(float rating) {
        // The repeat check below compares the clamped value, so setting 7 twice while the rating
        // is already 5 raises no second change. For example, -1 becomes 0 and 7 becomes 5.
        float clamped = Math.max(0f, Math.min(NUM_STARS, rating));
        if (clamped == this.rating) {
            return;
        }
        this.rating = clamped;
        onRatingChanged(clamped);
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(this, clamped);
        }
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * Called after the rating changed, before the listener.
     */
    protected void onRatingChanged(float rating) {
    }

    protected float starSize() {
        // Each star gets a square cell a fifth of the width wide but no taller than the view. For
        // example, a 500 by 80 view gives min(100, 80) = 80.
        return Math.min(getWidth() / (float) NUM_STARS, getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star takes 40 dp; at density 2 that is 80 px, so the bar asks for 400 by 80 and
        // resolveSize keeps that within the parent's spec.
        int star = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(star * NUM_STARS, widthMeasureSpec), resolveSize(star, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch passes on and the rating stays as it is.
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float size = starSize();
            // With size 80, x = 250 gives ceil(3.125) = 4 stars, x = 0 gives 0, and x past the
            // last cell gives more than 5, which setRating clamps. Size is 0 before layout, and
            // this check skips the division in that case.
            if (size > 0) {
                // Any touch on a star fills it and the ones before it.
                setRating((float) Math.ceil(event.getX() / size));
            }
            if (action == MotionEvent.ACTION_UP) {
                // Lifting the finger counts as a click, so an attached click listener runs once
                // per gesture.
                performClick();
            }
            // Claiming the down action is what lets the move and up actions of the same gesture
            // arrive here.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        for (int i = 0; i < NUM_STARS; i++) {
            canvas.save();
            // Moves the origin to the centre of cell i, so the star is built and rotated about its
            // own middle.
            canvas.translate(i * size + size / 2f, getHeight() / 2f);
            canvas.rotate(starRotation(i));
            // An outer radius of 0.45 of the cell makes a star 0.9 cells wide, which stays inside
            // its cell.
            buildStar(size * 0.45f);
            // Star i is filled while i < rating: a rating of 3 fills indexes 0 to 2, and 2.5 also
            // fills three stars.
            canvas.drawPath(star, i < rating ? paintFilled : paintEmpty);
            canvas.restore();
        }
    }

    /**
     * Degrees the star at index is turned by; subclasses animate it.
     */
    protected float starRotation(int index) {
        return 0f;
    }

    private void buildStar(float radius) {
        star.reset();
        for (int i = 0; i < 10; i++) {
            // Places ten points 36 degrees apart, starting straight up at -90 degrees. Even points
            // sit on the outer radius and odd points on an inner radius 0.45 times as large, which
            // gives the five tips.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : radius * 0.45f;
            float x = (float) (Math.cos(angle) * r);
            float y = (float) (Math.sin(angle) * r);
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
