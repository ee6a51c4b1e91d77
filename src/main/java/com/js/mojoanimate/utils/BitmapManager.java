/*
 * Decodes eight drawable resources into a static map under keys 1 to 8 and returns them by key.
 * The singleton from getInstance keeps no state of its own. init must run before getBitmap, which
 * otherwise returns null.
 */
package com.js.mojoanimate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.js.mojoanimate.R;

import java.util.HashMap;
import java.util.Map;

public class BitmapManager {
    private static BitmapManager mInstance = null;
    /**
     * Static, so the decoded bitmaps last for the whole process and every caller shares them,
     * whichever instance it uses.
     */
    private static final Map<Integer, Bitmap> mapBitmaps = new HashMap<>();

    private BitmapManager() {
    }
    public static BitmapManager getInstance() {
        if (mInstance == null) {
            mInstance = new BitmapManager();
        }
        return mInstance;
    }

    public Bitmap getBitmap(int id) {
        // Returns null for any key init did not store, such as 0 or 9, or a key that a failed
        // decode kept init from reaching.
        return mapBitmaps.get(id);
    }

    /**
     * Keys 1 to 4 hold paper_border_1 to 4 and keys 5 to 8 hold paper_border_white_1 to 4. Each
     * call decodes again and replaces the earlier entries. An exception from any decode ends the
     * try block, so later keys stay unset while earlier ones stay stored.
     */
    public void init(Context activity) {
        try {
            mapBitmaps.put(1, BitmapFactory.decodeResource(activity.getResources(), R.drawable.paper_border_1));
            mapBitmaps.put(2, BitmapFactory.decodeResource(activity.getResources(), R.drawable.paper_border_2));
            mapBitmaps.put(3, BitmapFactory.decodeResource(activity.getResources(), R.drawable.paper_border_3));
            mapBitmaps.put(4, BitmapFactory.decodeResource(activity.getResources(), R.drawable.paper_border_4));

            mapBitmaps.put(5, BitmapFactory.decodeResource(activity.getResources(), R.drawable.paper_border_white_1));
            mapBitmaps.put(6, BitmapFactory.decodeResource(activity.getResources(), R.drawable.paper_border_white_2));
            mapBitmaps.put(7, BitmapFactory.decodeResource(activity.getResources(), R.drawable.paper_border_white_3));
            mapBitmaps.put(8, BitmapFactory.decodeResource(activity.getResources(), R.drawable.paper_border_white_4));

        } catch (Exception ignored) {
        }
    }
}
