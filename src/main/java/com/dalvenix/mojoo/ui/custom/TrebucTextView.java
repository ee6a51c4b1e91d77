/*
 * A TextView that chooses its typeface once, during construction, from FontManager, using the
 * language preference and an integer XML attribute.
 */
package com.dalvenix.mojoo.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalvenix.mojoo.R;
import com.js.mojoanimate.utils.FontManager;

@SuppressLint("AppCompatCustomView")
public class TrebucTextView extends TextView {
    public TrebucTextView(Context context) {
        super(context);
        applyTypeface(context,null);
    }

    public TrebucTextView(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        applyTypeface(context,attrs);
    }

    public TrebucTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context,attrs);
    }
    public final void applyTypeface(Context context, AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TrebucTextView);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing preference counts as "en", so only a stored "vi" picks face 207, and the XML
        // attribute is then ignored.
        if(sharedPreferences.getString("pref_setting_language", "en").equals("vi"))
            setTypeface(FontManager.getInstance(context).getTypeFace(207));
        else {
            // Attribute index 0 set to 1 picks face 21; an absent attribute or any other value
            // picks face 16.
            if (a.getInt(0, 0) == 1) {
                setTypeface(FontManager.getInstance(context).getTypeFace(21));
            } else {
                setTypeface(FontManager.getInstance(context).getTypeFace(16));
            }
        }
        // The TypedArray is obtained before the branch, so it is recycled here on both paths.
        a.recycle();
    }
}
