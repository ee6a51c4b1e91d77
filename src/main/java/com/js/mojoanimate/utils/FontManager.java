/*
 * Caches Typeface objects in a static map under integer ids so callers can fetch fonts by number.
 * init loads a fixed table of bundled asset fonts. addFont and addFontFromFile each add one font,
 * and only while its id is still free. getTypeFace reads the map. The singleton instance holds
 * only the AssetManager that addFont reuses; the map itself is static and shared.
 */
package com.js.mojoanimate.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FontManager {
    private static FontManager mInstance = null;
    /**
     * Static, so fonts loaded through any instance stay for the process. The ids are sparse and
     * unordered; for example, init never fills 12 to 14.
     */
    private static final Map<Integer, Typeface> mapFonts = new HashMap<>();
    /**
     * Set by the first addFont that needs it and reused afterwards, so later addFont calls ignore
     * their own Context when opening assets. init uses its own local AssetManager instead.
     */
    AssetManager manager;

    private FontManager() {
    }

    /**
     * mContext is never used; only addFont and init take a Context they actually read.
     */
    public static FontManager getInstance(Context mContext) {
        if (mInstance == null) {
            mInstance = new FontManager();
        }
        return mInstance;
    }

    /**
     * Returns true when the id is already taken, without looking at pathFile, or when the asset
     * loads. It returns false only when loading throws, which leaves the id free for another try.
     * Example: addFont(5, anyPath, ctx) after init returns true and keeps the font init stored
     * under 5.
     */
    public boolean addFont(int id, String pathFile, Context activity) {
        if (mapFonts.get(id) == null) {
            try {
                if (manager == null)
                    manager = activity.getResources().getAssets();
                mapFonts.put(id, Typeface.createFromAsset(manager, pathFile));
                return true;
            } catch (Exception ignored) {
            }
        } else
            return true;
        return false;
    }

    /**
     * Follows the same first-wins rule as addFont but reports nothing: a failed load leaves the id
     * empty and the caller is not told.
     */
    public void addFontFromFile(int id, File file) {
        if (mapFonts.get(id) == null) {
            try {
                mapFonts.put(id, Typeface.createFromFile(file));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns null for an id that was never loaded or whose load failed, so callers must handle
     * null.
     */
    public Typeface getTypeFace(int id) {
        return mapFonts.get(id);
    }

    /**
     * Unlike addFont, init overwrites ids already present, so a font added earlier under id 1 is
     * replaced. All puts share one try block that catches RuntimeException. createFromAsset throws
     * when an asset is missing, which skips every later entry and leaves the earlier ones loaded.
     * Calling init again loads the whole table again.
     */
    public void init(Context activity) {
        AssetManager assetManager = activity.getResources().getAssets();
        try {
            mapFonts.put(1, Typeface.createFromAsset(assetManager, "fonts/Raleway Bold.ttf"));
            mapFonts.put(2, Typeface.createFromAsset(assetManager, "fonts/Palanquin-Bold.ttf"));
            mapFonts.put(3, Typeface.createFromAsset(assetManager, "fonts/Heavy Italic.ttf"));
            mapFonts.put(4, Typeface.createFromAsset(assetManager, "fonts/Aleo.otf"));
            mapFonts.put(5, Typeface.createFromAsset(assetManager, "fonts/AbrilFatface-Regular.ttf"));
            mapFonts.put(6, Typeface.createFromAsset(assetManager, "fonts/RobotoCondensed-Bold.ttf"));
            mapFonts.put(7, Typeface.createFromAsset(assetManager, "fonts/Courier Prime.ttf"));
            mapFonts.put(8, Typeface.createFromAsset(assetManager, "fonts/LibreBaskerville-Italic.ttf"));
            mapFonts.put(9, Typeface.createFromAsset(assetManager, "fonts/Montserrat-Bold.ttf"));
            mapFonts.put(10, Typeface.createFromAsset(assetManager, "fonts/NotoSerif-Italic.ttf"));
            mapFonts.put(11, Typeface.createFromAsset(assetManager, "fonts/Palanquin-Regular.ttf"));
            // Ids 12 to 14 are not filled here, so getTypeFace returns null for them unless
            // addFont or addFontFromFile supplies them.
            mapFonts.put(15, Typeface.createFromAsset(assetManager, "fonts/SixCaps.ttf"));
            mapFonts.put(16, Typeface.createFromAsset(assetManager, "fonts/Jost.ttf"));
            mapFonts.put(17, Typeface.createFromAsset(assetManager, "fonts/Ubuntu-Medium.ttf"));
            mapFonts.put(18, Typeface.createFromAsset(assetManager, "fonts/Oxygen-Regular.ttf"));
            mapFonts.put(19, Typeface.createFromAsset(assetManager, "fonts/Inter-Regular.ttf"));
            mapFonts.put(20, Typeface.createFromAsset(assetManager, "fonts/Inter-Medium.ttf"));
            mapFonts.put(21, Typeface.createFromAsset(assetManager, "fonts/Jost-Medium.ttf"));
            mapFonts.put(22, Typeface.createFromAsset(assetManager, "fonts/pro_display.ttf"));
            mapFonts.put(23, Typeface.createFromAsset(assetManager, "fonts/Avalon.otf"));
            mapFonts.put(24, Typeface.createFromAsset(assetManager, "fonts/LucyGlitch.otf"));
            mapFonts.put(205, Typeface.createFromAsset(assetManager, "fonts/Poppins-Medium.ttf"));
            mapFonts.put(206, Typeface.createFromAsset(assetManager, "fonts/Rubik-Bold.ttf"));
            mapFonts.put(207, Typeface.createFromAsset(assetManager, "fonts/Roboto-Regular.ttf"));
            // The id jumps from 207 to 2008 here and from 2024 to 20025 further down; every id is
            // a fixed key that callers must pass exactly as written.
            mapFonts.put(2008, Typeface.createFromAsset(assetManager, "fonts/Rustico-Regular.ttf"));
            mapFonts.put(2009, Typeface.createFromAsset(assetManager, "fonts/Poppins-BoldItalic.ttf"));
            mapFonts.put(2010, Typeface.createFromAsset(assetManager, "fonts/FontsFree-Net-SFProText-Bold.ttf"));
            mapFonts.put(2011, Typeface.createFromAsset(assetManager, "fonts/FontsFree-Net-SFProText-Regular.ttf"));
            mapFonts.put(2013, Typeface.createFromAsset(assetManager, "fonts/BigShouldersDisplay-Medium.ttf"));
            // 2012 is put after 2013. The map ignores order; order only decides which fonts are
            // already loaded if a failure stops the list.
            mapFonts.put(2012, Typeface.createFromAsset(assetManager, "fonts/BigShouldersDisplay-SemiBold.ttf"));
            mapFonts.put(2014, Typeface.createFromAsset(assetManager, "fonts/SportypoReguler-OVGwe.ttf"));
            mapFonts.put(2015, Typeface.createFromAsset(assetManager, "fonts/JackportCollegeNcv.ttf"));
            mapFonts.put(2016, Typeface.createFromAsset(assetManager, "fonts/Airborne86Stencil.ttf"));
            mapFonts.put(2017, Typeface.createFromAsset(assetManager, "fonts/SFUIText-Medium.ttf"));
            mapFonts.put(2018, Typeface.createFromAsset(assetManager, "fonts/Neuton-Light.ttf"));
            mapFonts.put(2019, Typeface.createFromAsset(assetManager, "fonts/Merry Sugar Snow.otf"));
            mapFonts.put(2020, Typeface.createFromAsset(assetManager, "fonts/MangoSign.otf"));
            mapFonts.put(2021, Typeface.createFromAsset(assetManager, "fonts/Love Christmas.ttf"));
            mapFonts.put(2022, Typeface.createFromAsset(assetManager, "fonts/MerryChristmasBaby.otf"));
            mapFonts.put(2023, Typeface.createFromAsset(assetManager, "fonts/COOLEST.otf"));
            mapFonts.put(2024, Typeface.createFromAsset(assetManager, "fonts/SFProDisplay-Heavy.ttf"));
            mapFonts.put(20025, Typeface.createFromAsset(assetManager, "fonts/FontsFree-Net-SF-Compact-Display-Medium.ttf"));
            mapFonts.put(20026, Typeface.createFromAsset(assetManager, "fonts/FontsFree-Net-SFCompactDisplay-Regular.ttf"));
            mapFonts.put(20027, Typeface.createFromAsset(assetManager, "fonts/SFProDisplay-Medium.ttf"));
            mapFonts.put(20028, Typeface.createFromAsset(assetManager, "fonts/Lato-Regular.ttf"));
            mapFonts.put(20029, Typeface.createFromAsset(assetManager, "fonts/Billabong.ttf"));
            mapFonts.put(20030, Typeface.createFromAsset(assetManager, "fonts/PlayfairDisplay-Bold.ttf"));
            mapFonts.put(20031, Typeface.createFromAsset(assetManager, "fonts/MonoMedium.otf"));
            mapFonts.put(20032, Typeface.createFromAsset(assetManager, "fonts/Felix.ttf"));
            mapFonts.put(20033, Typeface.createFromAsset(assetManager, "fonts/Flare-Regular.otf"));
            mapFonts.put(20034, Typeface.createFromAsset(assetManager, "fonts/Cyber.otf"));
            mapFonts.put(20035, Typeface.createFromAsset(assetManager, "fonts/mokoto_glitch.otf"));
            mapFonts.put(20036, Typeface.createFromAsset(assetManager, "fonts/Glippy.otf"));
            mapFonts.put(20037, Typeface.createFromAsset(assetManager, "fonts/Felix_Regular.ttf"));
            mapFonts.put(20038, Typeface.createFromAsset(assetManager, "fonts/Young_Sprime_Outline.ttf"));
            mapFonts.put(20039, Typeface.createFromAsset(assetManager, "fonts/facon.bold-italic.ttf"));
            mapFonts.put(20040, Typeface.createFromAsset(assetManager, "fonts/Airon.otf"));
            mapFonts.put(20041, Typeface.createFromAsset(assetManager, "fonts/Real Young.ttf"));
            mapFonts.put(20042, Typeface.createFromAsset(assetManager, "fonts/LastDance.otf"));
            mapFonts.put(20043, Typeface.createFromAsset(assetManager, "fonts/Northwell.otf"));
            mapFonts.put(20044, Typeface.createFromAsset(assetManager, "fonts/Poppins-SemiBold.ttf"));
            mapFonts.put(20045, Typeface.createFromAsset(assetManager, "fonts/Fujiyama.ttf"));
            mapFonts.put(20046, Typeface.createFromAsset(assetManager, "fonts/SFMonoMedium.otf"));
            mapFonts.put(20047, Typeface.createFromAsset(assetManager, "fonts/Poppins-Regular.ttf"));
            mapFonts.put(20048, Typeface.createFromAsset(assetManager, "fonts/Montserrat-Medium.ttf"));
            mapFonts.put(20049, Typeface.createFromAsset(assetManager, "fonts/NotoSans-Bold.ttf"));
            mapFonts.put(20050, Typeface.createFromAsset(assetManager, "fonts/OpenSans-Bold.ttf"));
            mapFonts.put(20051, Typeface.createFromAsset(assetManager, "fonts/LORENZA.otf"));
            mapFonts.put(20052, Typeface.createFromAsset(assetManager, "fonts/Cebo Shadow.otf"));
            mapFonts.put(20053, Typeface.createFromAsset(assetManager, "fonts/DEBUG.otf"));

            // Ids restart in other ranges from here (4901, 30001, 90000, 60, 6512); the map places
            // no order or range on its keys.
            mapFonts.put(4901, Typeface.createFromAsset(assetManager, "fonts/Lato-Black.ttf"));
            mapFonts.put(4902, Typeface.createFromAsset(assetManager, "fonts/Lato-BlackItalic.ttf"));
            mapFonts.put(4903, Typeface.createFromAsset(assetManager, "fonts/Oswald-Regular.ttf"));
            mapFonts.put(4904, Typeface.createFromAsset(assetManager, "fonts/Kaisei HaruniUmi Regular.ttf"));
            mapFonts.put(4905, Typeface.createFromAsset(assetManager, "fonts/Lato-Bold.ttf"));
            mapFonts.put(4906, Typeface.createFromAsset(assetManager, "fonts/Oswald-Bold.ttf"));
            mapFonts.put(4907, Typeface.createFromAsset(assetManager, "fonts/Lato-Semibold.ttf"));
            mapFonts.put(30001, Typeface.createFromAsset(assetManager, "fonts/Jost-SemiBold.ttf"));
            // These two ids load from the fonttext asset folder rather than fonts.
            mapFonts.put(90000, Typeface.createFromAsset(assetManager, "fonttext/inter_medium_italic.ttf"));
            mapFonts.put(90001, Typeface.createFromAsset(assetManager, "fonttext/inter_bold.ttf"));
            mapFonts.put(60, Typeface.createFromAsset(assetManager, "fonts/inria_regular.ttf"));
            mapFonts.put(62, Typeface.createFromAsset(assetManager, "fonts/Newsreader_Medium.ttf"));
            mapFonts.put(64, Typeface.createFromAsset(assetManager, "fonts/inter_regular.ttf"));
            mapFonts.put(65, Typeface.createFromAsset(assetManager, "fonts/NewYork.otf"));
            mapFonts.put(6512, Typeface.createFromAsset(assetManager, "fonts/kaufmann-bt_bold.ttf"));
        } catch (RuntimeException ignored) {
        }


    }
}
