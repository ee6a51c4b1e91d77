/*
 * Loads a Typeface from the context's assets by path; one exact file name is swapped for another
 * first, and a null name throws on equals.
 */
package company.librate;

import android.content.Context;
import android.graphics.Typeface;

public class FontUntil {
    public static Typeface getTypeface(String font, Context context) {
        String tempFont = font;
        if (font.equals("Madelyn-Regular.ttf")) {
            tempFont = "ButterflyKids-Regular.ttf";
        }
        return Typeface.createFromAsset(context.getAssets(), tempFont);
    }
}
