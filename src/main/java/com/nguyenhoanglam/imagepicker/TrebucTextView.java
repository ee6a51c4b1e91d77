/*
 * A TextView subclass that adds no behavior of its own, since each constructor only passes its
 * arguments to the matching TextView constructor.
 */
package com.nguyenhoanglam.imagepicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Silences the lint warning about extending the platform TextView rather than its AppCompat
 * counterpart.
 */
@SuppressLint("AppCompatCustomView")
public class TrebucTextView extends TextView {

    public TrebucTextView(Context context) {
        super(context);
    }

    public TrebucTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TrebucTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
