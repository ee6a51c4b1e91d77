/*
 * Keeps the app language in default SharedPreferences under pref_setting_language. It pushes that
 * language into the resource configuration of a context and of its application context.
 * applyLocalInFirst and applyLocaleAndRestart both store a code and then call applyLocale. The
 * restart variant also relaunches MainActivity so screens reload their strings. getLanguages
 * supplies the selectable codes with their display names.
 */
package com.dalvenix.mojoo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Language;
import com.dalvenix.mojoo.ui.main.MainActivity;


import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleUtils {

    /**
     * Holds the code last read by applyLocale; it is en until that first runs.
     */
    public static String codeLanguageCurrent = "en";

    public static void applyLocalInFirst(Activity activity, String codeLanguage) {
        // apply() updates the in-memory preferences at once, so the following applyLocale already
        // reads the new code.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_setting_language", codeLanguage).apply();
        applyLocale(activity);
    }

    public static void applyLocale(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        codeLanguageCurrent = sharedPreferences.getString("pref_setting_language", "en");
        // An empty stored value falls back to en, the same as a missing one.
        if (TextUtils.isEmpty(codeLanguageCurrent)) {
            codeLanguageCurrent = "en";
        }
        Locale locale = new Locale(codeLanguageCurrent);
        updateResource(context, locale);
        // The identity check skips a second update when the caller passed the application context
        // itself.
        if (context != context.getApplicationContext()) {
            updateResource(context.getApplicationContext(), locale);
        }
    }

    public static void applyLocaleAndRestart(Activity activity, String codeLanguage) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_setting_language", codeLanguage).apply();
        applyLocale(activity);

        Intent intent = new Intent(activity, MainActivity.class);
        // Together with finishAffinity below, this discards the existing activities so the new
        // locale shows on every screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        ActivityCompat.finishAffinity(activity);


    }

    public static List<Language> getLanguages(Context context) {
        List<Language> languages = new ArrayList<>();
        languages.add(new Language("en", context.getResources().getString(R.string.language_english)));
        languages.add(new Language("fr", context.getResources().getString(R.string.language_french)));
        languages.add(new Language("ru", context.getResources().getString(R.string.language_russian)));


        languages.add(new Language("de", context.getResources().getString(R.string.language_german)));
        languages.add(new Language("es", context.getResources().getString(R.string.language_spanish)));
        languages.add(new Language("in", context.getResources().getString(R.string.language_indonesian)));
        languages.add(new Language("vi", context.getResources().getString(R.string.language_vietnamese)));

        languages.add(new Language("el", context.getResources().getString(R.string.language_greek)));
        languages.add(new Language("hi", context.getResources().getString(R.string.language_hindi)));
        languages.add(new Language("ja", context.getResources().getString(R.string.language_japanese)));
        languages.add(new Language("ko", context.getResources().getString(R.string.language_korean)));

        languages.add(new Language("pt", context.getResources().getString(R.string.language_portuguese)));

        return languages;
    }

    public static void updateResource(Context context, Locale locale) {
        // The default locale is changed before the early return. It therefore follows the request
        // even when the resources are left untouched.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Uses object identity, so only the same Locale instance already in the configuration
        // skips the update.
        if (getLocaleCompat(resources) == locale) {
            return;
        }
        // A copy of the current configuration is edited and then applied through
        // updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());

        // Both branches from JELLY_BEAN_MR1 upward call setLocale; only older versions assign the
        // public field.
        if (Utils.isAtLeastSdkVersion(Build.VERSION_CODES.N)) {
            configuration.setLocale(locale);
        } else if (Utils.isAtLeastSdkVersion(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }


    @SuppressWarnings("deprecation")
    public static Locale getLocaleCompat(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        // From N onward, the first entry of the locale list counts as the current locale.
        return Utils.isAtLeastSdkVersion(Build.VERSION_CODES.N) ?
                configuration.getLocales().get(0)
                : configuration.locale;
    }
}
