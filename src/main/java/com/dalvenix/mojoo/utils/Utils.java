/*
 * Groups stateless static helpers for an Android app: duration and date formatting, screen size
 * and dp conversion, soft keyboard control, slide animations for views, caching bitmaps as
 * numbered JPEGs, probing how many AVC encoders can run at once, ordering audio lists, and
 * building template lists from JSON assets. The class has no fields, so any method can be called
 * on its own without set-up. A few methods build on others here: saveBitmapToCache reads the
 * screen size helpers and is wrapped by saveBitmapToCacheThread, getLocaleCompat uses
 * isAtLeastSdkVersion, and getMaxCodecInstanceByName frees its encoders through releaseCodecs.
 */
package com.dalvenix.mojoo.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Returns a value from min up to but not including max, because Math.random is below 1 and the
     * cast truncates; for example min 3 and max 7 gives 3 to 6, and min equal to max returns min.
     */
    public static int getRandomNumber(int min,int max) {
        return (int) ((Math.random() * (max - min)) + min);
    }

    /**
     * Reads the system configuration rather than the app's, so an app-level locale override is not
     * reflected.
     */
    public static Locale getLocaleCompat() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        // From API 24 the configuration holds a locale list, and its first entry is the preferred
        // one; older versions expose only the single locale field.
        return isAtLeastSdkVersion(24) ? configuration.getLocales().get(0) : configuration.locale;
    }

    /**
     * Passes a null input through as null; otherwise copies the values in index order, which for a
     * SparseArray is ascending key order, and drops the keys.
     */
    public static <E> List<E> asList(SparseArray<E> sparseArray) {
        if (sparseArray == null) return null;
        List<E> arrayList = new ArrayList<E>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++)
            arrayList.add(sparseArray.valueAt(i));
        return arrayList;
    }
    public static boolean isAtLeastSdkVersion(int sdkVersion) {
        return Build.VERSION.SDK_INT >= sdkVersion;
    }

    public static String getRandomImage() {
        return "img_random";
    }

    /**
     * toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
     * shown can hide it.
     */
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void closeKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only an Activity gives a window token, which is needed to hide the keyboard directly.
        if (context instanceof Activity) {
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        } else {
            // Without a window token the keyboard is toggled instead, which flips its current
            // state.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * Formats milliseconds as m:ss or h:mm:ss, with minutes padded to two digits and hours shown
     * only when nonzero; returns null if formatting throws.
     */
    public static String convertDuration(long duration) {
        long hour, minute, second;
        String sDuration;
        try {
            hour = duration / (1000 * 60 * 60);
            //min
            minute = duration % (1000 * 60 * 60);
            minute = minute / (1000 * 60);
            String sMin = String.valueOf(minute);
            if (sMin.length() < 2) sMin = "0" + sMin;
            //sec, taken from the first digits of the remaining milliseconds
            second = duration % (1000 * 60);
            sDuration = String.valueOf(second);
            String sec = "00";

            if (sDuration.length() < 4) {
                sec = "00";
            } else if (sDuration.length() < 5) {
                sec = "0" + sDuration.substring(0, 1);
            } else {
                sec = sDuration.substring(0, 2);
            }
            if (hour > 0) return hour + ":" + sMin + ":" + sec;
            else return sMin + ":" + sec;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * SimpleDateFormat treats the value as a moment in time, so only its seconds and millisecond
     * fields appear; for example 5,250 gives "05:250" and 5,007 gives "05:07", since SS pads to at
     * least two digits.
     */
    public static String convertSecondDuration(long duration) {
        SimpleDateFormat sdf = new SimpleDateFormat("ss:SS");
        return sdf.format(duration);
    }

    /**
     * time trim
     */
    public static String getTimeTrimString(int time) {
        // Same approach with one-digit minimum milliseconds: 12,345 gives "12.345s" and 1,050
        // gives "01.50s".
        SimpleDateFormat sdf = new SimpleDateFormat("ss.S");
        String remainingTime = sdf.format(time);
        return remainingTime + "s";

    }

    /**
     * Decodes drawables named wenzi0000 through wenzi0049 from the app's package, in order.
     */
    public static List<Bitmap> getBitmapAvils(Context context) {
        List<Bitmap> bitmaps = new ArrayList<>();
        try {
            String bitmapName;
            for (int img = 0; img < 50; img++) {
                // The name keeps four digits after "wenzi": 7 becomes "wenzi0007" and 42 becomes
                // "wenzi0042".
                if (img < 10) {
                    bitmapName = "wenzi000" + img;
                } else {
                    bitmapName = "wenzi00" + img;
                }
                int bitmapId = context.getResources().getIdentifier(bitmapName, "drawable", context.getPackageName());
                try {
                    bitmaps.add(BitmapFactory.decodeResource(context.getResources(), bitmapId));
                } catch (OutOfMemoryError e) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception also ends the loop early and returns the partial list.
            return bitmaps;
        }
        return bitmaps;
    }


    /**
     * Lists names of raw resources by reflecting over the generated R.raw fields, so only compiled
     * resources appear, in whatever order getFields yields them.
     */
    public static List<String> getAllRawResources() {
        List<String> mListRaws = new ArrayList<>();
        Field[] fields = R.raw.class.getFields();
        for (int count = 0; count < fields.length; count++) {
            // A field name has no file extension; the app's raw mp4s are video00 to video06.
            if (fields[count].getName().startsWith("video")) {
                mListRaws.add(fields[count].getName());
            }
        }
        return mListRaws;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;

    }

    /**
     * get the height of the screen
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Downscales the bitmap to fit the screen, makes both sides even, writes it as a JPEG to
     * cache/ImageRaw named by index, and returns the path.
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap, int noPoint) {
        File folder = new File(context.getCacheDir(), "ImageRaw");
        if (!folder.exists()) {
            // The folder is created on first use; an existing file with the same index is
            // overwritten.
            folder.mkdirs();
        }

        int maxWidth = Utils.getScreenWidth(context);
        int maxHeight = Utils.getScreenHeight(context);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int width = maxWidth;
        int height = maxHeight;
        boolean shouldScale = false;
        // Only the longer side is tested against its screen limit, keeping the aspect ratio; with
        // a 1080x1920 screen a 4000x3000 image becomes 1080x810. A square image takes the else
        // branch and keeps its size.
        if (bitmapWidth > bitmapHeight && bitmapWidth > maxWidth) {
            height = bitmapHeight * width / bitmapWidth;
            shouldScale = true;
        } else if (bitmapHeight > bitmapWidth && bitmapHeight > maxHeight) {
            width = bitmapWidth * height / bitmapHeight;
            shouldScale = true;
        } else {
            width = bitmapWidth;
            height = bitmapHeight;
        }

        // ensure the output width and height are even values
        // e.g. 607*360 --> 608*360
        if (width % 2 != 0) {
            width++;
            shouldScale = true;
        }

        if (height % 2 != 0) {
            height++;
            shouldScale = true;
        }

        if (shouldScale) {
            // The filtered scale produces a new bitmap; the caller's bitmap is left as it was.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        String fileName;
        // Pads the index to four digits: 7 gives raw_0007, 42 gives raw_0042, 123 gives raw_0123,
        // and 1234 or more is used as is.
        if (noPoint < 10) {
            fileName = "raw_000" + noPoint;
        } else if (noPoint <= 99) {
            fileName = "raw_00" + noPoint;
        } else if (noPoint <= 999) {
            fileName = "raw_0" + noPoint;
        } else {
            fileName = "raw_" + noPoint;
        }

        File nameFile = new File(folder, fileName + ".jpg");

        String filePath = nameFile.getAbsolutePath();
        try (FileOutputStream fos = new FileOutputStream(nameFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is returned even when writing failed, so the file may not exist.
        return filePath;
    }

    /**
     * Runs saveBitmapToCache on RxJava's io scheduler and returns at once; the resulting path is
     * not passed back to the caller.
     */
    public static void saveBitmapToCacheThread(Context context, Bitmap bitmap, int noPoint) {
        Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                saveBitmapToCache(context, bitmap, noPoint);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }


    /**
     * Draws the drawable into a square ARGB bitmap whose side is screen width over 22, or over 17
     * when isImageAvil; on a 1080 px screen that is 49 or 63 px.
     */
    public static Bitmap createScaleDecodeResourceBitmap(Drawable drawable, Context context, boolean isImageAvil) {
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(!isImageAvil ? getScreenWidth(context) / 22 : getScreenWidth(context) / 17, !isImageAvil ? getScreenWidth(context) / 22 : getScreenWidth(context) / 17, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the drawable passed in, so its bounds stay at this size after the
        // call.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    public static String getTimeString(long time) {
        Date date = new Date(time);
        // hh is a 12-hour hour with no AM/PM marker in the pattern, so morning and evening times
        // look alike.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault());
        return format.format(date);
    }


    public static String capitalizeFirstLetter(String original) {
        if (original == null || original.length() == 0) {
            return original;
        }
        // toUpperCase uses the default locale, which affects letters such as i in Turkish.
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    /**
     * Disables clicks, then re-enables them after the delay; new Handler() binds to the calling
     * thread's Looper, so this must run on a thread that has one, such as the main thread.
     */
    public static void checkClick(View view, int enableAfterMillis) {
        view.setClickable(false);
        new Handler().postDelayed(() -> {
            view.setClickable(true);
        }, enableAfterMillis);
    }


    /**
     * The body of checkClick's delayed runnable, for the merged dispatcher classes.
     */
    public static void enableClick(View view) {
        view.setClickable(true);
    }

    /**
     * Slides the view back to its resting X position while fading it in over 500 ms.
     */
    public static void scrolledLeft(View item) {
        Interpolator interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // The curve is a cubic ease-in over the first half and a cubic ease-out over the
                // second; both halves give 0.7 at input 0.5, so the motion is continuous, and
                // input 1 gives 1.
                float x = input * 2.0f;

                if (x < 1.0f) {
                    return (float) (0.7 * Math.pow(x, 3.0));
                }
                return (float) (-0.3 * (Math.pow(2.0f - x, 3.0)) + 1.0f);
            }

        };
        item.animate()
                .translationX(0)
                .alpha(1.0f)
                .setInterpolator(interpolator)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Visibility is set only after the animation ends, so the view must
                        // already be visible for the fade to be seen.
                        item.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Slides the view by width2 pixels along X while fading it to transparent, using the same
     * curve as scrolledLeft.
     */
    public static void scrolledRight(View item, int width2) {
        Interpolator interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                float x = input * 2.0f;

                if (x < 1.0f) {
                    return (float) (0.7 * Math.pow(x, 3.0));
                }
                return (float) (-0.3 * (Math.pow(2.0f - x, 3.0)) + 1.0f);
            }

        };
        item.animate()
                .translationX(width2)
                .alpha(0f)
                .setInterpolator(interpolator)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {


                });
    }

    /**
     * Strings shorter than 8 characters return false whatever they contain; longer ones return
     * true if any one listed symbol appears.
     */
    public static boolean checkStringHasSpecialChar(String s) {
        if (s.length() >= 8) {
            // The hyphen sits last in the class, so it is a literal character and not a range.
            String regex = "[!@#$%&*()_+=|<>?{}\\[\\]~-]";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(s);
            return matcher.find();
        } else {
            return false;
        }
    }

    /**
     * Puts downloaded items first, then the rest by descending id; it removes the downloaded items
     * from the list passed in.
     */
    public static List<Audio> sortListAudioFromBotToTop(List<Audio> listAudio) {
        List<Audio> listSort = new ArrayList<>();
        List<Audio> listDownloaded = new ArrayList<>();
        // Walking backwards keeps the indexes valid while removing, and collects downloaded items
        // in reverse of their original order; ids [1d, 2, 3d, 4] give [3, 1, 4, 2].
        for (int i = listAudio.size() - 1; i >= 0; i--) {
            if (listAudio.get(i).getDownloaded()) {
                listDownloaded.add(listAudio.get(i));
                listAudio.remove(i);
            }
        }
        Collections.sort(listAudio, new Comparator<Audio>() {
            @Override
            public int compare(Audio a1, Audio a2) {
                return (a2.getId() - a1.getId());
            }
        });
        listSort.addAll(listDownloaded);
        listSort.addAll(listAudio);
        return listSort;
    }

    /**
     * Tries the Play Store app's market scheme first and falls back to the web page when no
     * activity handles it.
     */
    public static void goToCHPlay(Context context) {
        String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Counts how many H.264 encoders at 1080x720 with surface input can be started at once, trying
     * at most 10.
     */
    public static int getMaxCodecInstanceByName() {
        int sum = 0;
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1080, 720);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 16000000);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
        List<MediaCodec> startedCodecs = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            MediaCodec codec = null;
            // started encoders stay open so that each pass tries one more simultaneous instance
            boolean started = false;
            try {
                codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                codec.configure(mediaFormat, null, null, 0);
                codec.start();
                started = true;
                startedCodecs.add(codec);
                sum += 1;
            } catch (Exception e) {
                // All open encoders are freed before returning, and the one that just failed is
                // not in the list, so nothing is released twice; finally still runs before the
                // return.
                releaseCodecs(startedCodecs);
                // When the message equals this exact string the count stays as is; any other
                // failure adds one to it.
                if (Objects.equals(e.getMessage(), "Error 0xffffec77"))
                    return sum;
                else
                    return sum + 1;
            } finally {
                // Frees an encoder that was created but failed to configure or start.
                if (!started && codec != null) {
                    codec.release();
                }
            }
        }
        releaseCodecs(startedCodecs);
        return sum;
    }

    /**
     * stop can throw depending on the codec's state; that is ignored so release still runs for
     * every codec.
     */
    private static void releaseCodecs(List<MediaCodec> codecs) {
        for (MediaCodec c : codecs) {
            try {
                c.stop();
            } catch (Exception ignored) {
            }
            c.release();
        }
    }

    /**
     * Uses the system display density and truncates; at density 2.75, 16 dp gives 44 px.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Truncates as well: at density 2.75, 100 px gives 36 dp.
     */
    public static int pxToDp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Remote Config gives 0 for a key it does not have, so an unset key returns false and any
     * other value, negative included, returns true.
     */
    public static boolean delayShowAdsInterstitial() {
        long delayInterstitialFirst = FirebaseRemoteConfig.getInstance().getLong("delay_show_ads_interstitial_first");
        Log.e("FontKeyboard", "delayShowAdsInterstitial " + delayInterstitialFirst);
        if (delayInterstitialFirst == 0) {
            return false;
        }
        return true;
    }

    public static List<String> getListFromAssets(Context context, String folder) {
        List<String> lists = new ArrayList<>();
        try {
            String[] files = context.getAssets().list(folder);
            for (String file : files) {
                lists.add("file:///android_asset/" + folder + File.separator + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lists;
    }

    public static boolean isColorDark(int color) {
        // Weighted luma from 0 to 1 inverted; alpha is ignored. White gives darkness 0 and is
        // light, while pure red gives 0.701 and is dark; exactly 0.5 counts as dark.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        if (darkness < 0.5) {
            return false; // It's a light color
        } else {
            return true; // It's a dark color
        }
    }

    /**
     * Reads an index JSON whose top-level keys are categories, each an array of entries, and
     * returns one flat list of Templates in key order.
     */
    public static List<Template> getListTemps(Context context, SharedPreferences sharedPreferences, TinyDB tinyDB, Gson gson, String path) {
        String listTemplate = MethodUtils.loadJSONFromAsset(context, "template/" + path);
        boolean isPro = sharedPreferences.getBoolean("is_pro", false);
        List<Template> categories = new ArrayList<>();
        int i = 0;
        int j = 0;
        int id = 0;
        try {
            JSONObject obj = new JSONObject(listTemplate);
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
                List<Template> templates = new ArrayList<>();

                String key = iterator.next();
                // j numbers categories from 1, and item ids are j*1000 plus a per-category
                // counter: the third entry of the second category gets 2003, with category id
                // 2000.
                j++;
                JSONArray array = obj.getJSONArray(key);
                id = 0;
                for (; i < array.length(); i++) {
                    id++;
                    int idItem = j * 1000 + id;
                    JSONObject object = array.getJSONObject(i);

                    // isNull is true for a missing key or a JSON null, so absent fields become ""
                    // or false.
                    String nameTemplate = object.isNull("template") == true ? "" : object.getString("template");
                    boolean ads = object.isNull("ads") == true ? false : object.getBoolean("ads");
                    String pathTemplate = "template/" + key + "/" + nameTemplate;
                    boolean pro = object.isNull("pro") == true ? false : object.getBoolean("pro");

                    boolean featured = object.isNull("featured") == true ? false : object.getBoolean("featured");

                    boolean reward = object.isNull("reward") == true ? false : object.getBoolean("reward");
                    // A template is unlocked for pro users or when TinyDB holds true under its
                    // template name.
                    boolean unlocked = isPro || tinyDB.getBoolean(nameTemplate, false);
                    String json = MethodUtils.loadJSONFromAsset(context, pathTemplate);
                    // Entries whose template asset is missing or empty are skipped, but the id
                    // counter has already advanced, so ids can skip numbers.
                    if (json != null && !json.equals("")) {
                        Template temp = new Template(idItem, j * 1000, pro, reward, unlocked);
                        temp.setPath(pathTemplate);
                        temp.setTemplateName(nameTemplate);
                        temp.setTemplateItem(gson.fromJson(MethodUtils.loadJSONFromAsset(context, pathTemplate), TemplateItem.class));
                        temp.setAds(ads);
                        temp.setFeatured(featured);
                        temp.setStrJson(json);
                        temp.setCategoryName(key);
                        templates.add(temp);
                    }
                }
                categories.addAll(templates);
                // i lives outside the loop, so it must be reset here for the next category to
                // start at its first entry.
                i = 0;
            }
        } catch (JSONException e) {
            // Each category is added only after its loop finishes, so a JSON error drops the
            // partly built category and returns the earlier ones.
            e.printStackTrace();
        }
        return categories;
    }

    /**
     * Builds the list by the same steps and ids as getListTemps; a change to one method does not
     * reach the other.
     */
    public static List<Template> getListTempsTest(Context context, SharedPreferences sharedPreferences, TinyDB tinyDB, Gson gson, String path) {

        String listTemplate = MethodUtils.loadJSONFromAsset(context, "template/" + path);
        boolean isPro = sharedPreferences.getBoolean("is_pro", false);
        List<Template> categories = new ArrayList<>();
        int i = 0;
        int j = 0;
        int id = 0;
        try {
            JSONObject obj = new JSONObject(listTemplate);
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
                List<Template> templates = new ArrayList<>();

                String key = iterator.next();
                j++;
                JSONArray array = obj.getJSONArray(key);
                id = 0;
                for (; i < array.length(); i++) {
                    id++;
                    int idItem = j * 1000 + id;
                    JSONObject object = array.getJSONObject(i);

                    String nameTemplate = object.isNull("template") == true ? "" : object.getString("template");
                    boolean ads = object.isNull("ads") == true ? false : object.getBoolean("ads");
                    String pathTemplate = "template/" + key + "/" + nameTemplate;
                    boolean pro = object.isNull("pro") == true ? false : object.getBoolean("pro");

                    boolean featured = object.isNull("featured") == true ? false : object.getBoolean("featured");

                    boolean reward = object.isNull("reward") == true ? false : object.getBoolean("reward");
                    boolean unlocked = isPro || tinyDB.getBoolean(nameTemplate, false);
                    String json = MethodUtils.loadJSONFromAsset(context, pathTemplate);
                    if (json != null && !json.equals("")) {
                        Template temp = new Template(idItem, j * 1000, pro, reward, unlocked);
                        temp.setPath(pathTemplate);
                        temp.setTemplateName(nameTemplate);
                        temp.setTemplateItem(gson.fromJson(MethodUtils.loadJSONFromAsset(context, pathTemplate), TemplateItem.class));
                        temp.setAds(ads);
                        temp.setFeatured(featured);
                        temp.setStrJson(json);
                        temp.setCategoryName(key);
                        templates.add(temp);
                    }
                }
                categories.addAll(templates);
                i = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categories;
    }
}
