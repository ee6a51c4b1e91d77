/*
 * Static helpers for a text animation layer: unit and color conversion, rendering text, drawables
 * and media frames to bitmaps, and splitting a laid-out Layout into TextGroup pieces, each with an
 * x offset, a baseline and a line or character index. The isTrue…, isHaveZeroBefore and
 * checkTrueFormatCountingUpPrice checks inspect the Layout's text for digit runs, separators and
 * percent signs. The counting builders turn a number found in the text into an ascending list of
 * random or stepped values that ends on that number, one TextGroup per value. Several builders
 * fall back to getCharacterGroups or getTextGroups for multi-line or unparseable text. The only
 * shared state is the display density read at class load, and random values come from fresh Random
 * instances or ThreadLocalRandom, so results differ between calls.
 */
package com.js.mojoanimate.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.js.mojoanimate.text.CharDetail;
import com.js.mojoanimate.text.TextGroup;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Every member is static and the class has no instance state.
 */
public class DisplayUtils {
    /**
     * Read once from the system resources when the class loads, and used only by dp2Px. dp2px
     * reads the density from the Context it is given instead.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Stretches the bitmap to exactly newWidth by newHeight, so the aspect ratio changes when the
     * two ratios differ. The source is drawn so its center lands on the target's center, and the
     * matrix then scales about that same point. Example: 100x50 into 200x200 gives ratios 2 and 4,
     * the draw origin is (50, 75), and scaling about (100, 100) maps it to (0, 0), so the image
     * fills the target.
     */
    public static Bitmap BITMAP_RESIZER(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float ratioX = newWidth / (float) bitmap.getWidth();
        float ratioY = newHeight / (float) bitmap.getHeight();
        float middleX = newWidth / 2.0f;
        float middleY = newHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2.0f, middleY - bitmap.getHeight() / 2.0f,
                          new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

    /**
     * Builds one CharDetail per non-whitespace character, holding its text position, the
     * character, a word index and the line it sits on. The word index rises once per run of
     * spaces, newlines or tabs, because later whitespace in the same run is skipped through
     * "before". Example "ab  c": a and b get 0, the first space raises the index to 1, the second
     * space is skipped, and c gets 1. Leading whitespace also counts, so " a" gives a index 1.
     */
    public static ArrayList<CharDetail> charDetails(Layout layout) {
        ArrayList<CharDetail> charDetails = new ArrayList<>();
        if (layout == null){
            return charDetails;
        }
        CharSequence text = layout.getText();
        int index = 0;
        String before = "";
        for (int i = 0; i < text.length(); i++) {
            String str = String.valueOf(text.charAt(i));
            if (str.equals(" ") || str.equals("\n") || str.equals("\t")) {
                if (before.equals(" ") || before.equals("\n") || before.equals("\t")) {
                    before = str;
                    continue;
                }
                index++;
                before = str;
            } else {
                before = str;
                charDetails.add(new CharDetail(i, str, index, charInLine(layout,i)));
            }
        }
        return charDetails;
    }

    /**
     * Scans the lines in order and returns the first one whose half-open range [start, end) holds
     * the position, or 0 if none does. Because charDetails calls this per character, that pass
     * costs characters times lines.
     */
    private static int charInLine(Layout layout, int charPosition) {
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            if (lineStart <= charPosition && charPosition < lineEnd) {
                return i;
            }
        }
        return 0;
    }

    /**
     * True for single-line text whose digits all sit next to each other, including text with no
     * digits at all. "$120" passes because the digit positions 1, 2 and 3 step by one, while "1a2"
     * fails because the gap from 0 to 2 is 2.
     */
    public static boolean checkTrueFormatCountingUpPrice(Layout layout) {
        String text = layout.getText().toString();
        if (layout.getLineCount() > 1) {
            return false;
        }
        ArrayList<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) >= '0' && text.charAt(i) <= '9') {
                numbers.add(i);
            }
        }
        for (int i = 0; i < numbers.size() - 1; i++) {
            if (numbers.get(i + 1) - numbers.get(i) != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Masking drops the alpha byte, so exactly six hex digits are printed: 0xFF3366CC gives
     * "#3366CC".
     */
    public static String convertColor6ToString(int color){
        return String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * All 32 bits are printed, alpha first: 0x803366CC gives "#803366CC".
     */
    public static String convertColorToString(int color) {
        return String.format("#%08X", (0xFFFFFFFF & color));
    }

    /**
     * The bitmap is twice as wide as the text's ink bounds and as tall as the centered
     * StaticLayout that wraps the text at that width. Empty text gives a width of 0, which
     * Bitmap.createBitmap rejects with an IllegalArgumentException.
     */
    public static Bitmap convertTextToBitmap(Typeface typeface, Context context, String text, float textSize, int textColor) {
        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tp.setTextSize(textSize);
        tp.setColor(textColor);
        tp.setTypeface(typeface);
        Rect textBounds = new Rect();
        tp.getTextBounds(text, 0, text.length(), textBounds);
        // getTextBounds measures ink, which can be narrower than the advance width the layout
        // uses. The doubled width lets the text fit on one line in the usual case, centered in the
        // spare room.
        int desiredWidth = textBounds.width()*2;
        StaticLayout staticLayout = new StaticLayout(text, tp, desiredWidth,
                                                     Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        Bitmap bitmap = Bitmap.createBitmap(desiredWidth,
                                            staticLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        canvas.translate(0, 0);
        staticLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5, which rounds to 28.
     */
    public static int dp2Px(int dpValue) {
        return Math.round(DENSITY * dpValue);
    }


    /**
     * Adding 0.5 and then truncating matches rounding for non-negative values only. Negative input
     * differs: -1.3 dp at density 1 gives (int) -0.8 = 0 here, while dp2Px-style rounding gives
     * -1.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Renders black text, left aligned and wrapped at width, into a bitmap as tall as the wrapped
     * layout. The font is loaded from the app assets under "fonts/", so fontPath is a file name
     * relative to that folder and must not be null.
     */
    public static Bitmap drawText(String text, int width, int size, Context context, String fontPath) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize((float)size);

        // A request for this one font file is served with another file from the same folder.
        if (fontPath.equals("Madelyn-Regular.ttf")) {
            fontPath = "ButterflyKids-Regular.ttf";
        }
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/".concat(fontPath));
        paint.setTypeface(typeface);

        StaticLayout staticLayout = new StaticLayout(text, paint, width,
                                                     Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int height = staticLayout.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        canvas.translate(0f, 0f);
        staticLayout.draw(canvas);
        canvas.restore();

        return bitmap;
    }

    /**
     * A BitmapDrawable that already holds a bitmap gives that bitmap back as is, without drawing.
     * Any other drawable is drawn into a new ARGB_8888 bitmap of its intrinsic size. A drawable
     * that reports no intrinsic size, as a plain color drawable can, gets a 1x1 bitmap. Drawing
     * calls setBounds on the drawable, which changes its bounds for later users.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bm = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        if (drawable != null) {
            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bm = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } else {
                bm = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }
        }
        Canvas canvas = new Canvas(bm);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bm;
    }

    /**
     * Loads the file at the given path and returns the frame nearest 1000 microseconds (1 ms).
     * getFrameAtTime may return null when no frame can be made. The retriever is released in the
     * finally block whether or not extraction succeeds. Any throwable, including a checked
     * exception from release, passes unchanged through sneakyRethrow, so callers see the original
     * type without a throws clause.
     */
    public static Bitmap getBitmapFromFrameAudio(String mp3FilePath) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(mp3FilePath);
                return mediaMetadataRetriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST);
            } finally {
                mediaMetadataRetriever.release();
            }
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * Splits each odd-length line into its middle character and the two halves around it. Line
     * text comes from getLineStart and getLineEnd, so it includes a trailing space or newline, and
     * that character counts toward the length. Even-length lines produce no groups at all.
     */
    public static ArrayList<TextGroup> getCenterScaleTextGroups(Layout layout, Paint paint) {
        String text2 = layout.getText().toString();
        Rect rect = new Rect();
        ArrayList<TextGroup> textGroups = new ArrayList<>();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            float left = layout.getLineLeft(i);
            float baseline = layout.getLineBaseline(i);
            String text = text2.substring(start, end).toString();
            // A line of length 1 becomes one group at the line's left, with no split.
            if (text.length() % 2 != 0) {
                if (text.length() == 1) {
                    textGroups.add(new TextGroup(text, left, baseline, i));
                } else {
                    // The middle character is split out, with the halves on either side. For
                    // "abcde" on one line: "c" at left + width("ab"), "ab" at left, and "de" at
                    // left + width("abc"). Halves and widths are taken from the start of the
                    // line.
                    int middlePosition = text.length() / 2;
                    // The loop runs only until j reaches middlePosition, so it adds that single
                    // character and stops.
                    for (int j = 0; j < text.length(); j++) {
                        if (j == middlePosition) {
                            textGroups.add(new TextGroup(String.valueOf(text.charAt(j)),
                                        left + paint.measureText(text.substring(0, j)), baseline, i));
                            break;
                        }
                    }
                    textGroups.add(new TextGroup(text.substring(0, middlePosition), left, baseline, i));
                    textGroups.add(new TextGroup(text.substring(middlePosition + 1),
                                left + paint.measureText(text.substring(0, middlePosition + 1)), baseline, i));
                }
            }
        }
        return textGroups;
    }

    /**
     * Emits one group per character on each line, whitespace and newlines included. Each
     * character's x is the line left plus the sum of the widths of the earlier characters, each
     * measured alone, so kerning between pairs is not counted. Example: "ab" at left 10 puts a at
     * 10 and b at 10 + width("a").
     */
    public static ArrayList<TextGroup> getCharacterGroups(Layout layout, Paint paint) {
        String text2 = layout.getText().toString();
        ArrayList<TextGroup> textGroups = new ArrayList<>();
        for (int i = 0; i < layout.getLineCount(); i++) {
            float start = layout.getLineStart(i);
            float end = layout.getLineEnd(i);
            float baseline = layout.getLineBaseline(i);
            float left = layout.getLineLeft(i);
            String text = text2.substring((int)start, (int)end);
            for (int j = 0; j < text.length(); j++) {
                textGroups.add(new TextGroup(String.valueOf(text.charAt(j)), left, baseline, i));
                left = left + paint.measureText(String.valueOf(text.charAt(j)));
            }
        }
        return textGroups;
    }

    /**
     * The number and suffix come from the whole text, not the current line, so a multi-line layout
     * repeats the same groups at each line's baseline. The number runs from the first digit to the
     * last, and the suffix is everything after the last digit. Each counting value is
     * right-aligned so it ends where the suffix begins, and the suffix is right-aligned to end at
     * centerX. Any exception inside the try replaces the whole result, groups from earlier lines
     * included, with getCharacterGroups.
     */
    public static ArrayList<TextGroup> getCountCharGroups(Layout layout, Paint paint, String group1) {
        String text2 = layout.getText().toString();
        ArrayList<TextGroup> textGroups = new ArrayList<>();
        for (int i = 0; i < layout.getLineCount(); i++) {
            float baseline = layout.getLineBaseline(i);
            float centerX = 0f;
            // centerX is the right edge of group1, or of the whole text, when it is centered in
            // the layout width. Example: layout width 400 and a measured width of 100 give 200 +
            // 50 = 250.
            if (!group1.equals(text2)) {
                centerX =  layout.getWidth() / 2f + paint.measureText(group1) / 2f;
            } else {
                centerX = layout.getWidth() / 2f + paint.measureText(text2) / 2f;
            }
            int start1 = -1;
            for (int j = 0; j < text2.length(); j++) {
                if (text2.charAt(j) >= '0' && text2.charAt(j) <= '9') {
                    start1 = j;
                    break;
                }
            }
            int end1 = -1;
            for (int j = 0; j < text2.length(); j++) {
                if (text2.charAt(j) >= '0' && text2.charAt(j) <= '9') {
                    end1 = j;
                }
            }
            String number1 = "";
            String surfix1 = "";
            if (start1 != -1 && end1 != -1) {
                try {
                    number1 = text2.substring(start1, end1 + 1);
                    if (end1 < text2.length()) {
                        surfix1 = text2.substring(end1 + 1);
                    }
                } catch(NumberFormatException e) {
                    number1 = "";
                    surfix1 = text2.substring(1);
                }
            } else {
                // With no digits there is no number, and the suffix is the text without its first
                // character.
                surfix1 = text2.substring(1);
            }
            try {
                if (!number1.equals("")) {
                    // The leading digit picks the branch: 1 enables the 100-199 filler, and in the
                    // else branch below it sets the hundreds range.
                    int headNumber1 = Integer.parseInt(String.valueOf(number1.charAt(0)));
                    boolean flag = headNumber1 == 1;
                    int number = Integer.parseInt(number1);
                    ArrayList<Integer> list = new ArrayList<>();
                    int random = 0;
                    int bound = 0;
                    list.add(number);
                    // Example for 150: five values drawn from 1..9, then five from 10 to 10 + (150
                    // % 100) - 1 = 59. For exactly 100 the upper values come from 10..29.
                    // Duplicates are skipped, so the list can hold fewer than eleven values.
                    if (number >= 100 && number < 200) {
                        if (flag) {
                            for (int y = 0; y < 10; y++) {
                                if (y < 5) {
                                    random = new Random().nextInt(9) + 1;
                                } else {
                                    if (number == 100){
                                        bound = 20;
                                    }else {
                                        if (number % 100 == 0) {
                                            bound = number - 1;
                                        } else {
                                            bound = number % 100;
                                        }
                                    }
                                    random = new Random().nextInt(bound) + 10;
                                }
                                if (!list.contains(random)) {
                                    list.add(random);
                                }
                            }
                        }
                    } else if (number < 100) {
                        // From 6 to 10 the list gets 0 up to number - 1. From 0 to 5 it gets 2, 4,
                        // 6 and 8. From 11 to 99 it gets ten random values in [0, number), and
                        // these may repeat.
                        if (number <= 10) {
                            if (number > 5) {
                                for (int y = 0; y < number; y++) {
                                    list.add(y);
                                }
                            } else {
                                for (int y = 1; y < 10; y++) {
                                    if (y % 2 == 0) {
                                        list.add(y);
                                    }
                                }
                            }
                        } else {
                            for (int p = 0; p < 10; p++) {
                                random = new Random().nextInt(number);
                                list.add(random);
                            }
                        }
                    } else {
                        // Index 3 fails both earlier tests, so four values (indexes 3, 7, 8, 9)
                        // fall into the hundreds range [(head - 1) * 100, head * 100).
                        // That is [200, 300) for head 3, or [100, 200) when the leading digit is 0
                        // or 1. Indexes 0-2 take 1..9 and 4-6 take [10, 99).
                        for (int index = 0; index < 10; index++) {
                            if (index < 3) {
                                random = new Random().nextInt(9) + 1;
                            } else if (index > 3 && index < 7) {
                                random = new Random().nextInt(89) + 10;
                            } else {
                                if (headNumber1 > 1) {
                                    random = new Random().nextInt(100) + ((headNumber1 - 1) * (100));
                                } else {
                                    random = new Random().nextInt(100) + 100;
                                    headNumber1 = 1;
                                }
                            }
                            if (!list.contains(random)) {
                                list.add(random);
                            }
                        }
                    }
                    // After sorting, the parsed number is the largest value and comes last,
                    // because every filler is smaller. The exception is 5 and below, where 6 and 8
                    // are larger. Those numbers are appended again so the list still ends on them:
                    // 3 gives [2, 3, 4, 6, 8, 3].
                    sortList(list);
                    if (number <= 5) {
                        list.add(number);
                    }
                    // Each value's x is centerX minus the suffix width minus the value's own
                    // width, so the values and the suffix share the right edge at centerX.
                    for (int index = 0; index < list.size(); index++) {
                        textGroups.add(new TextGroup(String.valueOf(list.get(index)),
                                      centerX - paint.measureText(surfix1) - paint.measureText(String.valueOf(list.get(index))),
                                      baseline, i));
                    }
                }
                // The suffix group is always added after the values for that line, even when it is
                // empty.
                textGroups.add(new TextGroup(surfix1, centerX - paint.measureText(surfix1), baseline, i));
            } catch (Exception e) {
                textGroups = DisplayUtils.getCharacterGroups(layout, paint);
            }
        }
        return textGroups;
    }

    /**
     * Places the counting values right-aligned at the layout's full width. The number is the text
     * from the first digit up to index 3, exclusive: "150" gives "150" and "$150" gives "15".
     * Without digits the start stays 0. Text shorter than three characters makes substring throw,
     * and no exception is caught here.
     */
    public static ArrayList<TextGroup> getCountCharacterGroups(Layout layout, Paint paint) {
        String text2 = layout.getText().toString();
        ArrayList<TextGroup> textGroups = new ArrayList<>();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            float baseline = layout.getLineBaseline(i);
            float left = layout.getLineLeft(i);
            float right = layout.getWidth();
            int start1 = 0;
            for (int j = 0; j < text2.length(); j++) {
                if (text2.charAt(j) >= '0' && text2.charAt(j) <= '9') {
                    start1 = j;
                    break;
                }
            }
            String number1 = text2.substring(start1, 3);
            int headNumber1 = Integer.parseInt(String.valueOf(number1.charAt(0)));
            boolean flag = headNumber1 == 1;
            int number = Integer.parseInt(number1);
            int tailNumber1 = Integer.parseInt(String.valueOf(number1.charAt(number1.length() - 1)));
            ArrayList<Integer> list = new ArrayList<>();
            int random = 0;
            list.add(number);
            // A leading digit of 1 fills five values from 1..9 and five from 10 to 10 + (number %
            // 100) - 1. nextInt needs a positive bound, so a number that is a multiple of 100
            // throws here.
            if (flag) {
                for (int y = 0; y < 10; y++) {
                    if (y < 5) {
                        random = new Random().nextInt(9) + 1;
                    } else {
                        random = new Random().nextInt(number % 100) + 10;
                    }
                    if (!list.contains(random)) {
                        list.add(random);
                    }
                }
            } else if (number >= 200) {
                for (int k = 0; k < 10; k++) {
                   if (k < 3) {
                        random = new Random().nextInt(9) + 1;
                   } else if (k > 3 && k < 7) {
                        random = new Random().nextInt(89) + 10;
                   } else {
                        random = new Random().nextInt(100) + ((headNumber1 - 1) * (100));
                   }
                   if (!list.contains(random)) {
                        list.add(random);
                   }
                }
            }
            sortList(list);
            for (int index = 0; index < list.size(); index++) {
                textGroups.add(new TextGroup(String.valueOf(list.get(index)), right - paint.measureText(String.valueOf(list.get(index))),
                                    baseline, i));
            }
        }
        return textGroups;
    }

    /**
     * Counts up to the integer before the first '.', or the first ',' if there is no '.'. Text
     * with neither separator returns an empty list. Example "4.5": start 4 gives 3, 6, 9, 0, 1, 2,
     * 3, 4, left unsorted so it ends on 4. From 5 to 9 the list is 0..start. From 10 up it is
     * start plus nine random values below it, sorted so start comes last. Text such as ".5" leaves
     * an empty first half, and parseInt throws on it.
     */
    public static ArrayList<TextGroup> getFirstStarTextGroups(Layout layout, Paint paint) {
        String text2 = layout.getText().toString();
        ArrayList<TextGroup> textGroups = new ArrayList<>();
        String[] startHalf = new String[0];
        if (text2.contains(".")) {
            startHalf = text2.split("\\.");
        } else if (text2.contains(",")) {
            startHalf = text2.split(",");
        }
        if (startHalf.length != 0) {
            int start = Integer.parseInt(startHalf[0]);
            for (int i = 0; i < layout.getLineCount(); i++) {
                float left = layout.getLineLeft(i);
                float baseline = layout.getLineBaseline(i);
                ArrayList<Integer> list = new ArrayList<>();
                if (start < 5) {
                    for (int k = 3; k < 10; k++) {
                        if (k % 3 == 0) {
                            list.add(k);
                        }
                    }
                    for (int d = 0; d <= start; d++) {
                        list.add(d);
                    }
                } else if (start < 10) {
                    for (int d = 0; d <= start; d++) {
                        list.add(d);
                    }
                } else {
                    list.add(start);
                    for (int d = 0; d < 9; d++) {
                        int random = new Random().nextInt(start);
                        list.add(random);
                    }
                    sortList(list);
                }
                // Each line starts with an empty group, and all values share the line's left x.
                textGroups.add(new TextGroup("", left, baseline, i));
                for (int k = 0; k < list.size(); k++) {
                    textGroups.add(new TextGroup(String.valueOf(list.get(k)), left, baseline, i));
                }
            }
        }
        return textGroups;
    }

    /**
     * Stacks copies of each trimmed line vertically, one line height apart. Trimmed text of up to
     * 5 characters gets 3 copies, and longer text gets 5. The copies are centered on centerY =
     * layout height / 2 + ink height / 2, so the middle copy sits on centerY. Example: height 200
     * and ink height 40 give centerY 120, and three copies land at 120 - lh, 120 and 120 + lh.
     * Every line uses the same vertical center, so in a multi-line layout the lines' stacks
     * overlap.
     */
    public static ArrayList<TextGroup> getLineTextGroups(Layout layout, Paint paint) {
        String text2 = layout.getText().toString();
        ArrayList<TextGroup> textGroups = new ArrayList<>();
        float lineHeight = 0f;
        if (layout.getLineCount() > 1) {
            // The line height is the gap between the first two baselines. A single line has no
            // second baseline, so it uses a fixed 48 px.
            lineHeight = layout.getLineBaseline(1) - layout.getLineBaseline(0);
        } else {
            lineHeight = 48f;
        }
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            float baseline = layout.getLineBaseline(i);
            float left = layout.getLineLeft(i);
            String txt = text2.substring(start, end).trim();
            Rect rect = new Rect(0, 0, 0, 0);
            paint.getTextBounds(txt, 0, txt.length(), rect);
            int charCount = txt.trim().length();
            float centerY = (layout.getHeight() / 2f + (rect.height() / 2f));
            if (charCount <= 5) {
                baseline = centerY - lineHeight;
                for (int b = 0; b < 3; b++) {
                    textGroups.add(new TextGroup(txt.trim(), left, baseline, i));
                    baseline += lineHeight;
                }
            } else {
                baseline = centerY - (lineHeight * 2f);
                for (int x = 0; x < 5; x++) {
                    textGroups.add(new TextGroup(txt.trim(), left, baseline, i));
                    baseline += lineHeight;
                }
            }
        }
        return textGroups;
    }

    /**
     * Splits only on explicit newlines, not on wrapped lines, and returns the widest piece
     * truncated to an int. Empty text yields one empty piece and 0.
     */
    public static int getMaxTextWidth(Layout layout, Paint paint) {
        String[] group = layout.getText().toString().split("\n");
        int widthMax = 0;
        for (String item : group) {
            if (paint.measureText(item) > widthMax) {
                widthMax = (int) paint.measureText(item);
            }
        }
        return widthMax;
    }

    /**
     * Looks the dimension up by name in the system resources and returns 0 when no such resource
     * exists.
     */
    public static int getNavigationBarHeight() {
        int result = 0;
        int resourceId = Resources.getSystem().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = Resources.getSystem().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Multi-line text falls back to per-character groups. Otherwise the number is the first
     * space-separated word, cut after its last digit. It is taken from index 0, so anything before
     * the first digit is kept. Values are right-aligned to end at the width of that first word,
     * measured from x 0 rather than the line's left. nextInt needs a positive bound, so a parsed 0
     * throws an IllegalArgumentException.
     */
    public static ArrayList<TextGroup> getNumberReviewsGroups(Layout layout, Paint paint) {
        String text2 = layout.getText().toString();
        boolean contains = text2.contains(".");
        ArrayList<TextGroup> textGroups = new ArrayList<>();
        if (layout.getLineCount() != 1) {
            textGroups = DisplayUtils.getCharacterGroups(layout, paint);
        } else {
            String firstTxt = text2.split(" ")[0];
            float baseline = layout.getLineBaseline(0);
            float right = paint.measureText(firstTxt);
            float left = layout.getLineLeft(0);
            int start = -1;
            for (int i = 0; i < firstTxt.length(); i++) {
                if (firstTxt.charAt(i) >= '0' && firstTxt.charAt(i) <= '9') {
                    start = i;
                    break;
                }
            }
            int end = -1;
            for (int i = 0; i < firstTxt.length(); i++) {
                if (firstTxt.charAt(i) >= '0' && firstTxt.charAt(i) <= '9') {
                    end = i;
                }
            }
            String number = "";
            if (start == -1 || end == -1) {
                number = "";
            } else if (end > start) {
                number = firstTxt.substring(0, end + 1);
            } else {
                number = firstTxt.substring(0, start + 1);
            }
            // Commas and dots become spaces, so the piece count shows whether separators were
            // present: "1.234" becomes "1 234", which gives two pieces.
            number = number.replaceAll(",", " ").replaceAll("\\.", " ");
            String[] numGroup = number.split(" ");
            // A single-space group always comes first, at the line's left.
            textGroups.add(new TextGroup(" ", left, baseline, 0));
            // With no separators, nine random values below the number are added, followed by the
            // number itself. Sorting then makes the number the last value.
            if (numGroup.length == 1) {
                int num = Integer.parseInt(numGroup[0]);
                ArrayList<Integer> list = new ArrayList<>();
                for (int y = 0; y < 9; y++) {
                    int random = new Random().nextInt(num);
                    list.add(random);
                }
                list.add(num);
                sortList(list);
                for (int index = 0; index < list.size(); index++) {
                    textGroups.add(new TextGroup(String.valueOf(list.get(index)),
                                          right - paint.measureText(String.valueOf(list.get(index))), baseline, 0));
                }
                return textGroups;
            }
            // Joining the pieces gives the full value: "1 234" becomes 1234.
            int num = Integer.parseInt(number.replaceAll(" ", ""));
            ArrayList<Integer> list = new ArrayList<>();
            for (int e = 0; e < 9; e++) {
                int random = new Random().nextInt(num);
                list.add(random);
            }
            list.add(num);
            sortList(list);
            for (int index = 0; index < list.size(); index++) {
                if (list.get(index) < 1000) {
                    textGroups.add(new TextGroup(String.valueOf(list.get(index)),
                                      right - paint.measureText(String.valueOf(list.get(index))), baseline, 0));
                } else {
                    // Values of 1000 and up get US thousands commas, which become dots when the
                    // text had a '.' anywhere. Example: 1234 gives "1,234", or "1.234" for dotted
                    // text. Values below 1000 are printed bare.
                    String result = String.format(Locale.US, "%,d", list.get(index));
                    if (contains) {
                        result = result.replaceAll(",", ".");
                    }
                    textGroups.add(new TextGroup(result, right - paint.measureText(result), baseline, 0));
                }
            }
        }
        return textGroups;
    }

    /**
     * Multi-line text falls back to word groups. Otherwise the number runs from the first digit to
     * the last, and text without digits returns an empty list. The output is an empty group, the
     * sorted counting values, then the number itself, all at the same x. That x is the left edge
     * of the centered group1, or the line's left when group1 is the whole text, plus the width of
     * any text before the number.
     */
    public static ArrayList<TextGroup> getPercentageGroups(Layout layout, Paint paint, String group1) {
        String text2 = layout.getText().toString();
        ArrayList<TextGroup> textGroups = new ArrayList<>();
        if (layout.getLineCount() != 1) {
            textGroups = DisplayUtils.getTextGroups(layout, paint);
        } else {
            int start = -1;
            for (int j = 0; j < text2.length(); j++) {
                if (text2.charAt(j) >= '0' && text2.charAt(j) <= '9') {
                    start = j;
                    break;
                }
            }
            int end = -1;
            for (int j = 0; j < text2.length(); j++) {
                if (text2.charAt(j) >= '0' && text2.charAt(j) <= '9') {
                    end = j;
                }
            }
            String number1 = "";
            if (start == -1 || end == -1) {
                number1 = "";
            } else {
                number1 = text2.substring(start, end + 1);
            }
            if (!number1.equals("")) {
                try {
                    long number = Long.parseLong(number1);
                    ArrayList<Long> list = new ArrayList<>();
                    // A positive number gets ten random longs in [0, number). Zero gets 1..9 and
                    // then 0, which sort to 0..9 before the final 0 is appended.
                    if (number > 0) {
                        for (int k = 0; k < 10; k++) {
                             list.add(ThreadLocalRandom.current().nextLong(number));
                        }
                    } else if (number == 0L) {
                        for (long k = 1; k < 10; k++) {
                            list.add(k);
                        }
                        list.add(number);
                    }
                    float baseline = layout.getLineBaseline(0);
                    float centerX = 0f;
                    if (!group1.equals(text2)) {
                        centerX = layout.getWidth() / 2f - paint.measureText(group1) / 2f;
                    } else {
                        centerX = layout.getLineLeft(0);
                    }
                    float textWidth = paint.measureText(text2);
                    sortListLong(list);
                    // The number holds only digits, so as a split pattern it matches itself
                    // literally. splits[0] is then the text before the number.
                    String[] splits = text2.split(number1);
                    if (start != 0) {
                        if (end == text2.length() - 1) {
                            centerX += paint.measureText(splits[0]);
                        } else {
                            centerX += paint.measureText(splits[0]);
                        }
                    }
                    textGroups.add(new TextGroup("", centerX, baseline, 0));
                    for (int f = 0; f < list.size(); f++) {
                        textGroups.add(new TextGroup(String.valueOf(list.get(f)), centerX, baseline, 0));
                    }
                    textGroups.add(new TextGroup(String.valueOf(number), centerX, baseline, 0));
                } catch (Exception e) {
                    // Reached when Long.parseLong fails, for example on a value beyond the long
                    // range. longValue keeps only the low 64 bits, which may be negative, and a
                    // negative value leaves the list empty. A non-digit between the first and last
                    // digits makes the BigInteger constructor throw, and that exception is not
                    // caught.
                    BigInteger bigInt = new BigInteger(number1);
                    ArrayList<Long> list = new ArrayList<>();
                    if (bigInt.longValue() > 0) {
                         for (int k = 0; k < 10; k++) {
                             list.add(ThreadLocalRandom.current().nextLong(bigInt.longValue()));
                         }
                    } else if (bigInt.longValue() == 0L) {
                         for (long k = 1; k < 10; k++) {
                             list.add(k);
                         }
                         list.add(bigInt.longValue());
                    }
                    float baseline = layout.getLineBaseline(0);
                    float leftX = 0f;
                    if (!group1.equals(text2)) {
                        leftX = layout.getWidth() / 2f - paint.measureText(group1) / 2f;
                    } else {
                        leftX = layout.getLineLeft(0);
                    }
                    float textWidth = paint.measureText(text2);
                    sortListLong(list);
                    String[] splits = text2.split(number1);
                    if (start != 0) {
                        if (end == text2.length() - 1) {
                            leftX += paint.measureText(splits[0]);
                        } else {
                            leftX += paint.measureText(splits[0]);
                        }
                    }
                    textGroups.add(new TextGroup("", leftX, baseline, 0));
                    for (int g = 0; g < list.size(); g++) {
                        textGroups.add(new TextGroup(String.valueOf(list.get(g)), leftX, baseline, 0));
                    }
                    textGroups.add(new TextGroup(String.valueOf(bigInt), leftX, baseline, 0));
                }
            }
        }
        return textGroups;
    }

    /**
     * Single-line text returns groups for the non-number parts only, placed around the space the
     * number takes, while multi-line text falls back to word groups. Examples: "50%" splits into
     * ["", "%"] and gives "%" at x + width("50"). "$50" gives ["$"] at x. "x50y" gives "x" at x
     * and "y" after the widths of "x" and the number. Text that is only the number splits into an
     * empty array, so only the empty group at x is returned.
     */
    public static ArrayList<TextGroup> getPercentageTextGroups(Layout layout, Paint paint, String group1) {
        String text2 = layout.getText().toString();
        ArrayList<TextGroup> textGroups = new ArrayList<>();
        if (layout.getLineCount() != 1) {
            textGroups = DisplayUtils.getTextGroups(layout, paint);
        } else {
            float baseline = layout.getLineBaseline(0);
            float centerX = 0f;
            float textWidth = paint.measureText(text2);
            if (!group1.equals(text2)) {
                centerX = layout.getWidth() / 2f - paint.measureText(group1) / 2f;
            } else {
                centerX = layout.getLineLeft(0);
            }
            int start = -1;
            for (int j = 0; j < text2.length(); j++) {
                if (text2.charAt(j) >= '0' && text2.charAt(j) <= '9') {
                    start = j;
                    break;
                }
            }
            int end = -1;
            for (int j = 0; j < text2.length(); j++) {
                if (text2.charAt(j) >= '0' && text2.charAt(j) <= '9') {
                    end = j;
                }
            }
            // Text without digits leaves start at -1, and substring(-1, 0) throws.
            String number1 = text2.substring(start, end + 1);
            try {
                long tailNumber = Long.parseLong(number1);
                String[] splits = text2.split(number1);
                if (splits.length > 0) {
                    if (start == 0) {
                        // When group1 differs from the text, the number is measured as its parsed
                        // value, which drops leading zeros: "007" is measured as "7". Otherwise
                        // the raw digits are measured.
                        if (!group1.equals(text2)) {
                            textGroups.add(new TextGroup(splits[1], centerX + paint.measureText(String.valueOf(tailNumber)), baseline, 0));
                            return textGroups;
                        }
                        textGroups.add(new TextGroup(splits[1], centerX + paint.measureText(number1), baseline, 0));
                        return textGroups;
                    } else if (end == text2.length() - 1) {
                        textGroups.add(new TextGroup(splits[0], centerX, baseline, 0));
                        return textGroups;
                    } else {
                        textGroups.add(new TextGroup(splits[0], centerX, baseline, 0));
                        if (!group1.equals(text2)) {
                            textGroups.add(new TextGroup(splits[1],
                                          centerX + paint.measureText(splits[0]) + paint.measureText(String.valueOf(tailNumber)),
                                          baseline, 0));
                            return textGroups;
                        } else {
                            textGroups.add(new TextGroup(splits[1],
                                                centerX + paint.measureText(splits[0]) + paint.measureText(number1), baseline, 0));
                            return textGroups;
                        }
                    }
                }
                textGroups.add(new TextGroup("", centerX, baseline, 0));
                return textGroups;
            } catch (Exception e) {
                e.printStackTrace();
                // Same placement as the long path, with BigInteger used for digit runs too long
                // for a long.
                BigInteger tail = new BigInteger(number1);
                String[] splits = text2.split(number1);
                if (splits.length > 0) {
                    if (start == 0) {
                        if (!group1.equals(text2)) {
                            textGroups.add(new TextGroup(splits[1], centerX + paint.measureText(String.valueOf(tail)), baseline, 0));
                            return textGroups;
                        }
                        textGroups.add(new TextGroup(splits[1], centerX + paint.measureText(number1), baseline, 0));
                        return textGroups;
                    } else if (end == text2.length() - 1) {
                        textGroups.add(new TextGroup(splits[0], centerX, baseline, 0));
                        return textGroups;
                    } else {
                        textGroups.add(new TextGroup(splits[0], centerX, baseline, 0));
                        if (!group1.equals(text2)) {
                            textGroups.add(new TextGroup(splits[1],
                                          centerX + paint.measureText(splits[0]) + paint.measureText(String.valueOf(tail)),
                                          baseline, 0));
                            return textGroups;
                        } else {
                            textGroups.add(new TextGroup(splits[1],
                                                centerX + paint.measureText(splits[0]) + paint.measureText(number1), baseline, 0));
                            return textGroups;
                        }
                    }
                }
                textGroups.add(new TextGroup("", centerX, baseline, 0));
                return textGroups;
            }
        }
        return textGroups;
    }

    public static ArrayList<TextGroup> getSecondCharacterGroups(Layout layout, Paint paint) {
        String[] text2 = layout.getText().toString().split(" ");
        ArrayList<TextGroup> textGroups = new ArrayList<>();
        String surfixText = "";
        if (text2.length > 2) {
            for (int i = 1; i < text2.length; i++) {
                surfixText += (i > 1 ? " " : "") + text2[i];
            }
        } else if (text2.length == 2) {
            surfixText = text2[1];
        }
        float prefixWidth = paint.measureText(text2[0]);
        float left = prefixWidth + paint.measureText(" ");
        float baseline = layout.getLineBaseline(0);
        for (int i = 0; i < surfixText.length(); i++) {
            textGroups.add(new TextGroup(String.valueOf(surfixText.charAt(i)), left, baseline, i));
            left = left + paint.measureText(String.valueOf(surfixText.charAt(i)));
        }
        return textGroups;
    }

    /**
     * Counts up to the integer after the separator, with the same value lists as
     * getFirstStarTextGroups: "4.5" gives tail 5 and values 0..5. Values are right-aligned to end
     * at the full text width, measured from x 0. Text with nothing after the separator, such as
     * "4.", splits into one piece, and reading tailHalf[1] throws.
     */
    public static ArrayList<TextGroup> getSecondStarTextGroups(Layout layout, Paint paint) {
        String text2 = layout.getText().toString();
        ArrayList<TextGroup> textGroups = new ArrayList<>();
        String[] tailHalf = new String[0];
        if (text2.contains(".")) {
            tailHalf = text2.split("\\.");
        } else if (text2.contains(",")) {
            tailHalf = text2.split(",");
        }
        if (tailHalf.length != 0) {
            int tail = Integer.parseInt(tailHalf[1]);
            for (int i = 0; i < layout.getLineCount(); i++) {
                float left = layout.getLineLeft(i);
                float baseline = layout.getLineBaseline(i);
                float textWidth = paint.measureText(text2);
                ArrayList<Integer> list = new ArrayList<>();
                if (tail < 5) {
                    for (int k = 3; k < 10; k++) {
                        if (k % 3 == 0) {
                            list.add(k);
                        }
                    }
                    for (int d = 0; d <= tail; d++) {
                        list.add(d);
                    }
                } else if (tail < 10) {
                    for (int d = 0; d <= tail; d++) {
                        list.add(d);
                    }
                } else {
                    list.add(tail);
                    for (int d = 0; d < 9; d++) {
                        int random = new Random().nextInt(tail);
                        list.add(random);
                    }
                    sortList(list);
                }
                textGroups.add(new TextGroup("", left, baseline, i));
                for (int k = 0; k < list.size(); k++) {
                    textGroups.add(new TextGroup(String.valueOf(list.get(k)),
                                      textWidth - paint.measureText(String.valueOf(list.get(k))), baseline, i));
                }
            }
        }
        return textGroups;
    }

    /**
     * The whole text must parse as a long. Below 10, each line gets 0, 3, 6 and 9, then 0 up to
     * the value: "4" gives 0, 3, 6, 9, 0, 1, 2, 3, 4, ending on 4. From 10 up, the value plus ten
     * random values below it are sorted so the value comes last. Each value is right-aligned at
     * the text's full width.
     */
    public static ArrayList<TextGroup> getStarRateTextGroups(Layout layout, Paint paint) {
        String text2 = layout.getText().toString();
        ArrayList<TextGroup> textGroups = new ArrayList<>();
        long ateX = Long.parseLong(text2);
        if (ateX < 10) {
            for (int i = 0; i < layout.getLineCount(); i++) {
                float baseline = layout.getLineBaseline(i);
                float left = layout.getLineLeft(i);
                float textWidth = paint.measureText(text2);
                for (int j = 0; j < 10; j++) {
                    if (j % 3 == 0) {
                        textGroups.add(new TextGroup(String.valueOf(j),
                                           textWidth - paint.measureText(String.valueOf(j)), baseline, i));
                    }
                }
                for (int c = 0; c <= ateX; c++) {
                    textGroups.add(new TextGroup(String.valueOf(c),
                                       textWidth - paint.measureText(String.valueOf(c)), baseline, i));
                }
            }
        } else {
            for (int i = 0; i < layout.getLineCount(); i++) {
                float baseline = layout.getLineBaseline(i);
                float left = layout.getLineLeft(i);
                float textWidth = paint.measureText(text2);
                ArrayList<Long> list = new ArrayList<>();
                list.add(ateX);
                for (int k = 0; k < 10; k++) {
                    int random = new Random().nextInt((int) ateX);
                    list.add((long) random);
                }
                sortListLong(list);
                for (long index = 0; index < list.size(); index++) {
                    textGroups.add(new TextGroup(String.valueOf(list.get((int)index)),
                                       textWidth - paint.measureText(String.valueOf(list.get((int)index))), baseline, i));
                }
            }
        }
        return textGroups;
    }

    /**
     * Looks the dimension up by name in the system resources and returns 0 when no such resource
     * exists.
     */
    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = Resources.getSystem().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Rewrites the text around its first run of zeros. The list holds the index of the first '0',
     * plus each following index in the same run. The scan stops at the first '0' that is followed
     * by something other than '0'.
     */
    public static String getStringWhenHaveZero(Layout layout) {
        String result = layout.getText().toString();
        int zeroNumber = 0;
        for (int i = 0; i < result.length(); i++) {
            if (result.charAt(i) == '0') {
                zeroNumber++;
            }
        }
        int numberWithoutZero = 0;
        for (int i = 0; i < result.length(); i++) {
            if (result.charAt(i) > '0' && result.charAt(i) <= '9') {
                numberWithoutZero++;
            }
        }
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            if (result.charAt(i) == '0') {
                list.add(i);
                break;
            }
        }
        if (result.length() > 1) {
            for (int i = 0; i < result.length() - 1; i++) {
                if (result.charAt(i) == '0') {
                    if (result.charAt(i + 1) == '0') {
                        list.add(i + 1);
                    } else {
                        break;
                    }
                }
            }
        }
        // For a run of two or more zeros: if all zeros are in this run and a digit comes just
        // before it, the text is kept ("100" stays "100"). If a non-digit comes before it, the run
        // is removed when other digits exist ("$007" becomes "$7"), or cut to one zero ("$00"
        // becomes "$0"). A run at index 0 is cut to one zero ("007" becomes "07"). If zeros also
        // appear elsewhere, the run is removed: "10050" becomes "150".
        if (list.size() > 1) {
            if (zeroNumber == list.size()) {
                if (list.get(0) != 0) {
                    if (result.charAt(list.get(0) - 1) >= '0' && result.charAt(list.get(0) - 1) <= '9') {
                    } else {
                        int start = list.get(0);
                        int end = list.get(list.size() - 1);
                        if (start != 0) {
                            if (numberWithoutZero > 0) {
                                result = result.substring(0, start) + result.substring(end + 1);
                            } else {
                                result = result.substring(0, start + 1) + result.substring(end + 1);
                            }
                        } else {
                            result = result.substring(0, start + 1) + result.substring(end + 1);
                        }
                    }
                } else {
                    int start = list.get(0);
                    int end = list.get(list.size() - 1);
                    if (start != 0) {
                        result = result.substring(0, start) + result.substring(end + 1);
                    } else {
                        result = result.substring(0, start + 1) + result.substring(end + 1);
                    }
                }
            } else {
                int start = list.get(0);
                int end = list.get(list.size() - 1);
                result = result.substring(0, start) + result.substring(end + 1);
            }
        } else if (list.size() == 1) {
            int start = list.get(0);
            if (result.length() == 1) {
                result = result.substring(0, start + 1);
            } else {
                result = result.substring(0, start) + result.substring(start + 1);
            }
        }
        for (int s = 0; s < list.size() - 1; s++) {
            if (list.get(s + 1) - list.get(s) != 1) {
                list.remove(s + 1);
            }
        }
        return result;
    }

    /**
     * A line without spaces becomes one group, trailing newline included. Otherwise each word is
     * placed at the line's left plus the width of the line text before it. Example "ab cd ef": at
     * the first space "ab" goes at left. At the second space "cd" goes at left + width("ab "), and
     * because the rest, "ef", has no more spaces it is added at left + width("ab cd "). A trailing
     * space leaves an empty rest, which is skipped.
     */
    public static ArrayList<TextGroup> getTextGroups(Layout layout, Paint textPaint) {
        String text = layout.getText().toString();
        Rect boundsRect = new Rect();
        ArrayList<TextGroup> txtGroup = new ArrayList<>();
        for (int i = 0; i < layout.getLineCount(); i++) {
            float start = layout.getLineStart(i);
            float end = layout.getLineEnd(i);
            float baseline = layout.getLineBaseline(i);
            float left = layout.getLineLeft(i);
            String line = text.substring((int) start, (int) end);
            textPaint.getTextBounds(line, 0, line.length(), boundsRect);
            if (!line.contains(" ")) {
                txtGroup.add(new TextGroup(line, left, baseline, i));
            } else {
                int t = 0;
                for (int b = 0; b < line.length(); b++) {
                    if (String.valueOf(line.charAt(b)).equals(" ")) {
                        String charReview = line.substring(t, b);
                        if (!charReview.equals("")) {
                            float wordLeft = left + textPaint.measureText(line.substring(0, t));
                            txtGroup.add(new TextGroup(charReview, wordLeft, baseline, i));
                        }
                        t = b + 1;
                        String charReview1 = line.substring(t);
                        if (!charReview1.contains(" ") && !charReview1.equals("")) {
                            float wordLeft = left + textPaint.measureText(line.substring(0, t));
                            txtGroup.add(new TextGroup(charReview1, wordLeft, baseline, i));
                        }
                    }
                }
            }
        }
        return txtGroup;
    }

    /**
     * True only when the text has digits, they form one contiguous run, and that run starts with
     * '0'. "$050" is true. "50" and "0a5" are false.
     */
    public static boolean isHaveZeroBefore(Layout layout) {
        String text2 = layout.getText().toString();
        boolean onwerText = false;
        int number = 0;
        for (int i = 0; i < text2.length(); i++) {
            if (text2.charAt(i) < '0' || text2.charAt(i) > '9') {
                number++;
            }
        }
        if (number == text2.length()) {
            return false;
        } else {
            ArrayList<Integer> listDigital = new ArrayList<>();
            for (int i = 0; i < text2.length(); i++) {
                if (text2.charAt(i) >= '0' && text2.charAt(i) <= '9') {
                    listDigital.add(i);
                }
            }
            for (int c = 0; c < listDigital.size() - 1; c++) {
                if (listDigital.get(c + 1) - listDigital.get(c) != 1) {
                    return false;
                }
            }
            if (text2.charAt(listDigital.get(0)) == '0') {
                return true;
            }
            return onwerText;
        }
    }

    /**
     * True for single-line text that has at least one digit, with all its digits contiguous and a
     * first character other than '0'. The check is on the first character of the text, not the
     * first digit, so "$05" passes and "05" fails.
     */
    public static boolean isTrueNumberFormat(Layout layout) {
        if (layout.getLineCount() != 1) {
            return false;
        }
        String text2 = layout.getText().toString();
        int number = 0;
        for (int i = 0; i < text2.length(); i++) {
            if (text2.charAt(i) < '0' || text2.charAt(i) > '9') {
                number++;
            }
        }
        if (number == text2.length()) {
            return false;
        }
        if (text2.charAt(0) != '0') {
            ArrayList<Integer> listDigital = new ArrayList<>();
            for (int i = 0; i < text2.length(); i++) {
                if (text2.charAt(i) >= '0' && text2.charAt(i) <= '9') {
                    listDigital.add(i);
                }
            }
            for (int c = 0; c < listDigital.size() - 1; c++) {
                if (listDigital.get(c + 1) - listDigital.get(c) != 1) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Requires one line and a first word that starts with a digit. The number is that word cut
     * after its last digit. Its digits are regrouped with US commas, or with dots if a dot
     * appeared, and must match the original exactly and not be "0". So "1,234" and "1.234" pass,
     * and "123" passes. "1234" fails because regrouping gives "1,234", and a value too large for
     * an int fails on the parse.
     */
    public static boolean isTrueNumberReviewsFormat(Layout layout) {
        if (layout.getLineCount() > 1) {
            return false;
        }
        String firstTxt = layout.getText().toString().split(" ")[0];
        int start = -1;
        for (int i = 0; i < firstTxt.length(); i++) {
            if (firstTxt.charAt(i) >= '0' && firstTxt.charAt(i) <= '9') {
                start = i;
                break;
            }
        }
        int end = -1;
        for (int i = 0; i < firstTxt.length(); i++) {
            if (firstTxt.charAt(i) >= '0' && firstTxt.charAt(i) <= '9') {
                end = i;
            }
        }
        String number1 = "";
        if (start == -1 || end == -1) {
            number1 = "";
        } else if (start != 0) {
            return false;
        } else {
            if (end > start) {
                number1 = firstTxt.substring(0, end + 1);
            } else {
                number1 = firstTxt.substring(0, start + 1);
            }
        }
        if (number1.equals("")) {
            return false;
        }
        boolean contains = number1.contains(".");
        String number = number1.replaceAll(",", "").replaceAll("\\.", "");
        int num = 0;
        try {
            num = Integer.parseInt(number);
            String result = String.format(Locale.US, "%,d", num);
            if (contains) {
                result = result.replaceAll(",", ".");
            }
            if (result.equals(number1) && !result.equals("0")) {
                int a = 0;
                int b = 0;
                for (int i = 0; i < number1.length(); i++) {
                    if (number1.charAt(i) == ',' || number1.charAt(i) == '.') {
                        a++;
                    } else if (number1.charAt(i) >= '0' && number1.charAt(i) <= '9') {
                        b++;
                    }
                }
                // The separator count must be 0 or one less than the digit count, divided by 3
                // (integer division): "1,234" has one separator and 3 / 3 = 1. a + b must equal
                // the word length, so nothing else may follow the digits.
                if (a == 0 || a == (number.length() - 1) / 3) {
                    if (a + b == firstTxt.length()) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True only for one line whose text starts with a digit, holds a whole number from 0 to 100,
     * and has exactly "%" after its last digit. "50%" passes. "150%", "50 %" and "$50%" fail, and
     * a non-digit between digits fails the parse.
     */
    public static boolean isTruePercentageFormat(Layout layout) {
        String text2 = layout.getText().toString();
        int start = -1;
        for (int i = 0; i < text2.length(); i++) {
            if (text2.charAt(i) >= '0' && text2.charAt(i) <= '9') {
                start = i;
                break;
            }
        }
        int end = -1;
        for (int i = 0; i < text2.length(); i++) {
            if (text2.charAt(i) >= '0' && text2.charAt(i) <= '9') {
                end = i;
            }
        }
        String number1 = "";
        String surfix1 = "";
        if (start == -1 || end == -1) {
            number1 = "";
            surfix1 = "";
        } else if (start != 0) {
            return false;
        } else {
            if (end > start) {
                number1 = text2.substring(0, end + 1);
                surfix1 = text2.substring(end + 1);
            } else {
                number1 = text2.substring(0, start + 1);
                surfix1 = text2.substring(start + 1);
            }
        }
        if (layout.getLineCount() == 1) {
            int number = 0;
            try {
                number = Integer.parseInt(number1);
                if (number > 100) {
                    return false;
                }
                return "%".equals(surfix1) && number >= 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Without a separator, every character must be a digit, so empty text passes. With separators
     * there must be exactly one '.' or ',', and each side must be only digits. ".5", "4.5" and
     * "4." pass. "4.5.6", "4,5.6" and "a.5" fail.
     */
    public static boolean isTrueStarRateFormat(Layout layout) {
        String text2 = layout.getText().toString();
        if (text2.equals(".") || text2.equals(",")) {
            return false;
        } else if (!text2.contains(".") && !text2.contains(",")) {
            for (int i = 0; i < text2.length(); i++) {
                if (text2.charAt(i) < '0' || text2.charAt(i) > '9') {
                    return false;
                }
            }
            return true;
        } else {
            int b = 0;
            for (int i = 0; i < text2.length(); i++) {
                if (text2.charAt(i) == '.' || text2.charAt(i) == ',') {
                    b++;
                }
            }
            if (b != 1) {
                return false;
            } else {
                String[] halfList = new String[0];
                if (text2.contains(".")) {
                    halfList = text2.split("\\.");
                } else if (text2.contains(",")) {
                    halfList = text2.split(",");
                }
                if (text2.charAt(0) == '.' || text2.charAt(0) == ',') {
                    for (int i = 0; i < halfList[1].length(); i++) {
                        if (halfList[1].charAt(i) < '0' || halfList[1].charAt(i) > '9') {
                            return false;
                        }
                    }
                } else if (halfList.length == 2) {
                    for (int i = 0; i < halfList[0].length(); i++) {
                        if (halfList[0].charAt(i) < '0' || halfList[0].charAt(i) > '9') {
                            return false;
                        }
                    }
                    for (int i = 0; i < halfList[1].length(); i++) {
                        if (halfList[1].charAt(i) < '0' || halfList[1].charAt(i) > '9') {
                            return false;
                        }
                    }
                } else if (halfList.length == 1) {
                    for (int i = 0; i < halfList[0].length(); i++) {
                        if (halfList[0].charAt(i) < '0' || halfList[0].charAt(i) > '9') {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
    }

    /**
     * Only one side is set to its maximum, and the other follows the bitmap's aspect ratio. A box
     * wider than tall fixes the height, and any other box fixes the width. Example: 400x200 (ratio
     * 2) into 300x100 gives 200x100, and into 100x300 gives 100x50. If either maximum is 0 or
     * less, the same bitmap is returned unscaled.
     */
    public static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;
            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if (ratioMax > 1) {
                finalWidth = Math.round((float) maxHeight * ratioBitmap);
            } else {
                finalHeight = Math.round((float) maxWidth / ratioBitmap);
            }
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
            return image;
        } else {
            return image;
        }
    }

    /**
     * Sorts in place into ascending order.
     */
    private static void sortList(List<Integer> list) {
        Collections.sort(list, new Comparator<Integer>() {
            @Override
            public int compare(Integer i1, Integer i2) {
                return i1 - i2;
            }
        });
    }

    /**
     * Sorts in place into ascending order using Long.compareTo.
     */
    private static void sortListLong(List<Long> list) {
        Collections.sort(list, new Comparator<Long>() {
            @Override
            public int compare(Long i1, Long i2) {
                return i1.compareTo(i2);
            }
        });
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original throwable is thrown as is. The
        // RuntimeException return type lets callers write "throw sneakyRethrow(...)", so the
        // compiler treats that branch as ending.
        throw (T) thrown;
    }
}
