/*
 * Opens "Flash Sale" in the editor and saves the activity's instance state. It then destroys the
 * activity and builds a new MainActivity from the same intent and that saved bundle. The test
 * checks three things: the navigation comes back at the editor, the editor's view model holds the
 * draft design, and the restored pager shows one page with the template's text.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.databinding.FragmentDetailTemplateBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.adapter.TemplateViewPager;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.js.mojoanimate.text.view.MojooTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 43: the editor keeps its work as a draft when the system takes the activity down. */
@RunWith(RobolectricTestRunner.class)
public class EditorDraftTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theDraftIsSavedAndTheEditorReopensFromIt() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        // The system takes the activity down with its saved state, view models included, and
        // starts it again from that state.
        Bundle state = new Bundle();
        editor.app.controller.saveInstanceState(state);
        editor.app.controller.pause().stop().destroy();
        // setup(state) creates, starts, restores and resumes the new activity with the saved
        // bundle. Reusing the old intent keeps the launch's extras.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, editor.app.activity.getIntent()).setup(state).get();
        editor.app.run(1_000);

        assertEquals(R.id.editMojooFragment, activity.mNavController.getCurrentDestination().getId());
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The nav host's primary navigation fragment is the fragment of the current destination,
        // here the restored editor.
        DetailTemplateFragment reopened = (DetailTemplateFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull("draft design -2", reopened.viewModel.getDesignById(-2L));

        TemplateViewPager pages = (TemplateViewPager) ((FragmentDetailTemplateBinding) reopened.binding).vpTemplate.getAdapter();
        // Pages are rebuilt after the restore, so the wait lasts until there is exactly one page
        // and its TemplateView holds views.
        editor.app.until("reopened page", () -> pages.getItemCount() == 1 && pages.getTemplateView(0) != null
                && !((TemplateView) pages.getTemplateView(0)).getViews().isEmpty(), 20_000);
        TemplateView page = (TemplateView) pages.getTemplateView(0);
        // Finding a text view that reads "Flash Sale" shows the template's content came back, not
        // just an empty page.
        assertTrue(page.getViews().stream().anyMatch(v -> v instanceof MojooTextView
                && "Flash Sale".equals(((MojooTextView) v).getText())));
    }
}
