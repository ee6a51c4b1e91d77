/*
 * Inflates the nav_main graph in a bare FragmentActivity and resolves navigation ids the way
 * NavController.navigate does: an action of that id on the current destination or its parent
 * first, otherwise a destination with that id. Each test compares the resolved fragment class name
 * with the screen expected for a given caller. No MainActivity, Hilt component or NavController is
 * started; @Config puts a plain Application in place of the app's own. The graph is inflated
 * afresh before every test, so tests share no state.
 */
package com.dalvenix.mojoo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavAction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;

import com.dalvenix.mojoo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * R.navigation.nav_main as MainActivity inflates it: every id a screen navigates by leads, from
 * the destination the caller runs in, to the screen that reads the caller's Bundle keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationGraphTest {
    /**
     * Class names are compared as full strings, so moving or renaming a screen's fragment breaks
     * these asserts.
     */
    private static final String MAIN = "com.dalvenix.mojoo.ui.main.";
    /**
     * The editor screen, reached by several different ids from different callers.
     */
    private static final String EDITOR = MAIN + "detail_template.DetailTemplateFragment";

    private NavGraph graph;

    @Before
    public void inflateGraph() {
        // A bare FragmentActivity gives the context and fragment manager the FragmentNavigator
        // needs; nothing is ever navigated.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The provider needs a navigator for each node type the XML uses: the graph navigator for
        // the root, the fragment navigator for screens; a type without one makes inflate throw.
        NavigatorProvider provider = new NavigatorProvider();
        provider.addNavigator(new NavGraphNavigator(provider));
        // R.id.fragment is only the container id the constructor asks for; no transaction runs
        // against it.
        provider.addNavigator(new FragmentNavigator(activity, activity.getSupportFragmentManager(), R.id.fragment));
        graph = new NavInflater(activity, provider).inflate(R.navigation.nav_main);
    }

    /** The screen navController.navigate(id) opens while `from` is the current destination. */
    private String target(int from, int id) {
        // Looks the caller up among the graph's nodes; a null fails the assert, meaning the caller
        // id is no destination of nav_main.
        NavDestination current = graph.findNode(from);
        assertNotNull(current);
        // getAction checks the destination's own actions and then its parent graph's, so
        // graph-level actions count too.
        NavAction action = current.getAction(id);
        // With no action of that id, the id itself is taken as a destination; for example from
        // languageFragment, R.id.onboardingFragment resolves to the IntroFragment node.
        NavDestination destination = graph.findNode(action != null ? action.getDestinationId() : id);
        assertNotNull(destination);
        // The cast throws if the node is not a fragment destination, such as a nested graph.
        return ((FragmentNavigator.Destination) destination).getClassName();
    }

    @Test
    public void startsOnTheSplashAndLeadsToLanguageIntroAndTabs() {
        // The graph starts on the splash; the next asserts follow its three exits to language,
        // intro and tabs.
        assertEquals(R.id.splashFragment, graph.getStartDestination());
        // An id with no action resolves to its own node, so this only checks the splash's class.
        assertEquals(MAIN + "splash.SplashFragment", target(R.id.splashFragment, R.id.splashFragment));
        assertEquals(MAIN + "languages.LanguagesFragment", target(R.id.splashFragment, R.id.action_fragmentSplash_to_fragmentLanguage));
        assertEquals(MAIN + "intro.IntroFragment", target(R.id.splashFragment, R.id.action_fragmentSplash_to_onboardingFragment));
        assertEquals(MAIN + "MainFragment", target(R.id.splashFragment, R.id.action_fragmentSplash_to_fragmentMain));
        assertEquals(MAIN + "intro.IntroFragment", target(R.id.languageFragment, R.id.onboardingFragment));
        assertEquals(MAIN + "MainFragment", target(R.id.onboardingFragment, R.id.action_main_to_home));
    }

    @Test
    public void theTabsOpenTheirScreens() {
        // Home, My stories and Settings are pages of mainFragment: their ids resolve there.
        assertEquals(EDITOR, target(R.id.mainFragment, R.id.action_homeFragment_to_editorFragment));
        assertEquals(MAIN + "see_all_category.SeeAllCategoryFragment", target(R.id.mainFragment, R.id.action_homeFragment_to_viewAllFragment));
        // Id names need not match screens: from mainFragment, R.id.editorFragment leads to
        // AddPagesFragment.
        assertEquals(MAIN + "addpage.AddPagesFragment", target(R.id.mainFragment, R.id.editorFragment));
        assertEquals(EDITOR, target(R.id.mainFragment, R.id.editMojooFragment));
        assertEquals(MAIN + "brandkit.BrandKitFragment", target(R.id.mainFragment, R.id.selectTemplateFragment));
        assertEquals(MAIN + "languages.LanguagesFragment", target(R.id.mainFragment, R.id.languageFragment));
        assertEquals(MAIN + "policy.PolicyFragment", target(R.id.mainFragment, R.id.policyFragment));
        // Two different ids reach the same PolicyFragment.
        assertEquals(MAIN + "policy.PolicyFragment", target(R.id.mainFragment, R.id.privacyPolicy2));
        assertEquals(MAIN + "detail_my_story.DetailMyStoryFragment", target(R.id.mainFragment, R.id.detailStoryFragment));
    }

    @Test
    public void theScreensAroundTheEditorLeadWhereTheirBundlesAreRead() {
        assertEquals(EDITOR, target(R.id.addPagesFragment, R.id.editorFragment));
        assertEquals(EDITOR, target(R.id.viewAllFragment, R.id.touchControlFragment));
        assertEquals(EDITOR, target(R.id.detailStoryFragment, R.id.action_detailMyStoryFragment_to_homeEditFragmentBack));
        assertEquals(MAIN + "see_all_brandkit.SeeAllBrandKitFragment", target(R.id.selectTemplateFragment, R.id.all_logo));
        assertEquals(MAIN + "addlogo.AddLogoFragment", target(R.id.selectTemplateFragment, R.id.action_brandFragment_to_apiServiceFragment));
        // R.id.photoActivity works as a caller, so it is a node of the graph itself.
        assertEquals(MAIN + "cut_video.CutVideoFragment", target(R.id.photoActivity, R.id.action_selectPhotoFragment_to_cutVideoFragment));

        // The editor's own destination id; from mainFragment it resolves to EDITOR as well.
        int editor = R.id.editMojooFragment;
        assertEquals(MAIN + "addlogo.AddLogoFragment", target(editor, R.id.logoActivity));
        assertEquals(MAIN + "addlogo.AddLogoFragment", target(editor, R.id.screen_choose_logo));
        assertEquals(MAIN + "select_text.SelectTextStylesFragment", target(editor, R.id.textStyleActivity));
        assertEquals(MAIN + "show_music.ShowMusicFragment", target(editor, R.id.selectMusicActivity));
        assertEquals(MAIN + "select_photo.SelectPhotoFragment", target(editor, R.id.photoActivity));
        assertEquals(MAIN + "cut_video.CutVideoFragment", target(editor, R.id.cutVideoActivity));
        assertEquals(MAIN + "share.ShareFragment", target(editor, R.id.share_activity));
        // A call from the tabs that lands on the share screen, like the editor's share_activity
        // above.
        assertEquals(MAIN + "share.ShareFragment", target(R.id.mainFragment, R.id.fragmentMultiTemplate));
        assertEquals(MAIN + "addpage.AddPagesFragment", target(editor, R.id.addPagesFragment));
    }

    @Test
    public void theMusicStoreGetsArgumentsAndItsCategoriesOpenTheSongList() {
        // Looked up directly rather than through target, since no caller is involved.
        NavDestination store = graph.findNode(R.id.musicFragment);
        assertEquals(MAIN + "see_all.SeeAllFragment", ((FragmentNavigator.Destination) store).getClassName());
        // SeeAllFragment builds its tabs only when it has arguments; the editor passes none, so
        // the destination's default argument is what NavController hands it.
        assertTrue(store.getArguments().get("FROM_MUSIC").isDefaultValuePresent());
        // A category of the "all music" tab, from inside the store.
        assertEquals(MAIN + "show_music.ShowMusicFragment", target(R.id.musicFragment, R.id.addPagesFragment));
    }
}
