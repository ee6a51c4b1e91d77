package com.dalvenix.mojoo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.ui.AppDriver;
import com.dalvenix.mojoo.ui.adapter.TemplateAdapter;
import com.dalvenix.mojoo.ui.main.home.HomeFragment;
import com.dalvenix.mojoo.ui.main.intro.IntroFragment;
import com.dalvenix.mojoo.ui.main.languages.LanguagesFragment;
import com.dalvenix.mojoo.ui.main.see_all_category.SeeAllCategoryFragment;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The start as a new user meets it: the launcher activity with the manifest's application, the
 * splash, the first-run language choice, the intro slides, and the main screen's Home tab filled
 * from the catalogue server. Each screen shown is written as a PNG to start/ in the build
 * directory (target/start/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Rule
    public final StandInServer server = new StandInServer();

    private AppDriver app;

    @Test
    public void aFirstRunGoesThroughLanguageAndIntroToTheCatalogue() {
        // Animations off, as a device's settings can set them, up to the splash's still: its
        // spinner then shows its still drawable (the animated one runs on a render thread, which
        // draws nothing here).
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        app = AppDriver.launch();
        assertSame(app.activity.getApplication(), App.getInstance());
        assertNotNull("Hilt injected the activity", app.activity.mPrefs);
        app.run(100);
        if (app.destination() == R.id.splashFragment) {
            snapshot("1-splash");
        }
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 1f));

        app.untilScreen(R.id.languageFragment, 20_000);
        LanguagesFragment languages = (LanguagesFragment) app.screen();
        app.until("language rows", () -> languages.binding.rvLanguage.getAdapter() != null
                && languages.binding.rvLanguage.getAdapter().getItemCount() > 1, 5_000);
        RecyclerView rows = languages.binding.rvLanguage;
        app.run(300);
        snapshot("2-language");
        app.click(rows.findViewHolderForAdapterPosition(1).itemView);
        snapshot("3-language-chosen");
        app.click(languages.binding.tvDone);

        app.untilScreen(R.id.onboardingFragment, 5_000);
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(app.activity).getString("pref_setting_language", ""));
        IntroFragment intro = (IntroFragment) app.screen();
        for (int slide = 0; slide < 3; slide++) {
            app.run(500);
            snapshot("4-intro-" + (slide + 1));
            app.click(intro.binding.ivNext);
        }

        app.untilScreen(R.id.mainFragment, 20_000);
        MainFragment main = (MainFragment) app.screen();
        assertEquals(0, main.binding.viewPager.getCurrentItem());
        HomeFragment home = (HomeFragment) main.getChildFragmentManager().getFragments().get(0);
        app.until("catalogue rows", () -> home.binding.rcvCategoryTemplate.getAdapter() != null
                && home.binding.rcvCategoryTemplate.getAdapter().getItemCount() > 2, 60_000);
        app.run(1_000);
        snapshot("5-main");
        assertTrue(app.activity.mPrefs.getBoolean("FIRST_SPLASH", false));
        assertTrue(app.activity.mPrefs.getBoolean("FIRST_CHANGE_LANGUAGE", false));
        assertFalse("the loading spinner is gone", home.binding.animationView.isShown());
        // Each tile's badges lie inside it.
        RecyclerView list = home.binding.rcvCategoryTemplate;
        for (int row = 0; row < list.getChildCount(); row++) {
            RecyclerView tiles = list.getChildAt(row).findViewById(R.id.rcvTemplate);
            for (int i = 0; tiles != null && tiles.getAdapter() instanceof TemplateAdapter && i < tiles.getChildCount(); i++) {
                View tile = tiles.getChildAt(i);
                for (int badge : new int[] {R.id.imgNew, R.id.ivIsPro, R.id.ivMultiMusic, R.id.ivReward, R.id.ivVideoTemplate}) {
                    View view = tile.findViewById(badge);
                    assertTrue("badge inside its tile: " + view, view.getVisibility() != View.VISIBLE
                            || (view.getTop() >= 0 && view.getBottom() <= tile.getHeight()));
                }
            }
        }
        // Home scrolled down, a tap on the second chip ("Featured", beside the first) brings its
        // row back to the top.
        LinearLayoutManager shown = (LinearLayoutManager) list.getLayoutManager();
        app.until("Home scrolled past Featured", () -> {
            list.scrollBy(0, list.getHeight() / 3);
            return shown.findFirstVisibleItemPosition() > 1;
        }, 20_000);
        app.run(200);
        RecyclerView.ViewHolder featured = home.binding.rvCategory.findViewHolderForAdapterPosition(1);
        assertNotNull("a second chip beside the first", featured);
        app.click(featured.itemView.findViewById(R.id.tvNameCategory));
        app.until("the Featured row on top", () -> shown.findFirstVisibleItemPosition() == 1, 2_000);
    }

    @Test
    public void aCategorysShowAllOpensItsTemplatesAndBackGoesHome() {
        app = AppDriver.launchToTabs(true);
        HomeFragment home = app.page(HomeFragment.class);
        // Home scrolls down to Travel, which has more templates than its row shows.
        View[] showAll = new View[1];
        app.until("Travel's Show all", () -> (showAll[0] = showAll(home.binding.rcvCategoryTemplate, "Travel")) != null, 30_000);
        app.click(showAll[0]);
        app.untilScreen(R.id.viewAllFragment, 10_000);
        SeeAllCategoryFragment all = (SeeAllCategoryFragment) app.screen();
        app.until("Travel's templates", () -> all.binding.rvTemplate.getChildCount() > 0, 20_000);
        app.run(1_000);
        snapshot("6-see-all");
        assertFalse("the loading spinner is gone", all.binding.animationView.isShown());
        assertTrue("a template shows", all.binding.rvTemplate.getChildAt(0).getGlobalVisibleRect(new Rect()));
        app.click(all.binding.llHeader.ivBack);
        app.untilScreen(R.id.mainFragment, 5_000);
    }

    /** The Show all of the row of this title once the row's top shows; null while Home scrolls. */
    private static View showAll(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tvNameCategory);
            if (name != null && title.contentEquals(name.getText()) && rows.getChildAt(i).getTop() >= 0) {
                return rows.getChildAt(i).findViewById(R.id.tvShowAll);
            }
        }
        rows.scrollBy(0, rows.getHeight() / 3);
        return null;
    }

    /**
     * A screen's fade-in (the navigation's enter animation) moves only with the window's drawn
     * frames, which the paused choreographer leaves out here: it ends as it ends on a device,
     * and so does the fade-out of the screen left.
     */
    private static void endFadeIns(View view) {
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endFadeIns(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Draws the activity's window into a PNG, start/NAME.png in the build directory. */
    private void snapshot(String name) {
        View decor = app.activity.getWindow().getDecorView();
        endFadeIns(decor);
        // The ends let the navigation drop the screen that faded out.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        AppDriver.snapshot(decor, "start", name);
    }
}
