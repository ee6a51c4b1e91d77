/*
 * Radio group that paints a rounded highlight behind the checked button, in the dark primary color
 * with a 10 dp corner radius. changeBackgroundCheck copies the button's top and bottom into a
 * full-width rectangle and invalidates. onDraw paints that rectangle before the children are
 * drawn, so the buttons sit on top of it.
 */
package com.dalvenix.mojoo.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.utils.Utils;

public class CustomRadioGroup extends RadioGroup {

    private RectF rect = new RectF();

    private Paint paint = new Paint();

    public CustomRadioGroup(Context context) {
        super(context);
        init();
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // View groups skip onDraw by default; without this line the highlight is never painted.
        setWillNotDraw(false);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_primary_dark));
        paint.setAntiAlias(true);
    }

    public void changeBackgroundCheck(RadioButton checkedRadioButton){
        if(checkedRadioButton == null){
            return;
        }
        rect.set(0, checkedRadioButton.getTop(), getWidth(), checkedRadioButton.getBottom());
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(rect, Utils.dpToPx(10), Utils.dpToPx(10), paint);
    }
}
