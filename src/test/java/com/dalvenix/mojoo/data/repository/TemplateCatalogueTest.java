/*
 * Checks the template catalogue against the test server from several entry points: the launched
 * MainActivity and its view model, repositories built from AppModule, and paging sources driven
 * one load at a time. Most tests run the update sync first, which stores the update's templates in
 * Room and sets the TinyDB counters; later loads read Room first and fetch only what is missing.
 * Background downloads are not reported back, so the tests poll files, Room or Hawk until they
 * reach the expected state.
 */
package com.dalvenix.mojoo.data.repository;

import static com.dalvenix.mojoo.data.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.paging.PagingSource;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.common.models.CategoryTemplate;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.local.dao.TemplateDao;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.network.RetrofitClient;
import com.dalvenix.mojoo.data.remote.TemplateAPI;
import com.dalvenix.mojoo.data.repository.paging.AddTemplatePagingSource;
import com.dalvenix.mojoo.data.repository.paging.CategoryPagingSource;
import com.dalvenix.mojoo.data.repository.paging.TemplatePagingSource;
import com.dalvenix.mojoo.di.AppModule;
import com.dalvenix.mojoo.interfaces.ResultDownload;
import com.dalvenix.mojoo.ui.AppDriver;
import com.dalvenix.mojoo.ui.main.MainViewModel;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Home tab's template catalogue against stubs/server: the featured row and the update sync
 * that the app's start runs, the category pages and a category's own pages, the files a category
 * brings, and a template's sound fetched again for its preview.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateCatalogueTest {
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Each test gets a fresh module, and the TinyDB, DAO and API below all come from it.
     */
    private final AppModule module = new AppModule();
    private Context context;
    private TinyDB tinyDB;
    private TemplateDao dao;
    private TemplateAPI api;
    /**
     * Only the tests that launch the activity set this field, and it stays null in the others.
     */
    private AppDriver app;

    @Before
    public void setUp() {
        context = App.getInstance();
        // MainActivity picks the native-ad spacing on a fresh start.
        App.getInstance().numberAdsNative = 8;
        tinyDB = module.provideTinDB();
        dao = module.provideTemplateDao();
        api = module.apiTemplate();
    }

    /** Ends the launched activity, which would otherwise stay registered on the app-wide EventBus. */
    @After
    public void finishApp() {
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    /**
     * Runs a paging source's suspend load to completion on the test thread, as a refresh at the
     * given key with a load size of 20 and no placeholders. The cast assumes a Page, so an Error
     * result fails the test with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T> PagingSource.LoadResult.Page<Integer, T> load(PagingSource<Integer, T> source, Integer key) throws InterruptedException {
        return (PagingSource.LoadResult.Page<Integer, T>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> source.load(new PagingSource.LoadParams.Refresh<>(key, 20, false),
                        (Continuation<? super PagingSource.LoadResult<Integer, T>>) continuation));
    }

    /**
     * Drops ad cells and keeps the template ids in order, so the native-ad spacing does not shift
     * the compared lists.
     */
    private static List<Integer> ids(List<Template> templates) {
        return templates.stream().filter(t -> !t.isAds()).map(Template::getIdTemplate).collect(Collectors.toList());
    }

    /**
     * Builds a new repository on each call that shares this test's TinyDB and DAO, so a later call
     * sees what an earlier one stored.
     */
    private TemplateUpdateRepository updateRepository() {
        return module.provideUpdateRepository(module.apiTemplateUpdate(), tinyDB, dao);
    }

    @Test
    public void theStartFetchesTheFeaturedRowOnceThenReadsItFromRoom() {
        app = AppDriver.launch();
        MainViewModel viewModel = app.activity.viewModel;

        // Polls for up to 10 s until the featured row holds three templates.
        app.until("featured row", () -> viewModel.listFeatureLiveData.getValue() != null
                && viewModel.listFeatureLiveData.getValue().size() == 3, 10_000);
        // The fetched order is 1001, 2001, 3001.
        assertEquals(List.of(1001, 2001, 3001), ids(viewModel.listFeatureLiveData.getValue()));
        // A non-empty item list shows that the template's content was parsed, not just its id.
        assertFalse(viewModel.listFeatureLiveData.getValue().get(0).getTemplateItem().getItems().isEmpty());

        // Once stored, the row is read from Room at once, newest first, with no request.
        app.until("featured rows stored", () -> dao.getFeatured().size() == 3, 5_000);
        // Here, newest first means 3001, 2001, 1001, the reverse of the fetched order.
        app.activity.loadFeatures();
        app.run(0);
        assertEquals(List.of(3001, 2001, 1001), ids(viewModel.listFeatureLiveData.getValue()));
    }

    @Test
    public void anEmptyFeaturedRowAnswersWithTheFetchedTemplates() {
        FeaturesRepository features = new FeaturesRepository(module.apiFeatures(), dao, new Gson(), tinyDB);
        // With Room's featured row empty, the repository answers with the three templates it
        // fetched, in server order.
        assertEquals(List.of(1001, 2001, 3001), ids(features.loadFeaturesFromServer().blockingGet()));
    }

    @Test
    public void theUpdateSyncStoresChangedTemplatesKeepingAPurchase() {
        // Stored before launch as the template the sync must not overwrite; its purchase flag is
        // checked at the end.
        dao.insert(new Template(4001, 40000, false, false, true));
        app = AppDriver.launch();
        MainViewModel viewModel = app.activity.viewModel;

        app.activity.loadData();
        // Polls for up to 10 s until the view model reports that the sync finished.
        app.until("sync", () -> Boolean.TRUE.equals(viewModel.statusLoadData.getValue()), 10_000);

        // The sync counts 41 new templates and moves the stored update version from 1 to 2.
        assertEquals(41, tinyDB.getInt("TOTAL_NEW_TEMPLATE", 0));
        assertEquals(2, tinyDB.getInt("UPDATE_VERSION", 1));
        // The update adds 4002 to category 40000, and it is listed ahead of the earlier 4001.
        assertEquals(List.of(4002, 4001), ids(dao.getTemplatesByIdCategory(40000)));
        assertTrue(dao.getTemplate(4002).isNewTemplate());
        // 4002 arrives marked new and unpurchased, while 4001 keeps its purchase.
        assertTrue(dao.getTemplate(4001).isPurchase());
        assertFalse(dao.getTemplate(4002).isPurchase());
    }

    @Test
    public void aLaterSyncAsksAgainOnlyForANewerRemoteDataVersion() {
        assertTrue(updateRepository().loadTemplateUpdate().blockingGet());
        // This is a marker value: if no request is made the count stays 9, while a request
        // rewrites it to 41.
        tinyDB.putInt("TOTAL_NEW_TEMPLATE", 9);

        // Remote config's version_get_data (1) is not newer than the synced one (1): no request.
        assertTrue(updateRepository().loadTemplateUpdate().blockingGet());
        assertEquals(9, tinyDB.getInt("TOTAL_NEW_TEMPLATE", 0));

        // Lowering the stored version to 0 makes the remote 1 newer, so the third call fetches
        // again and then stores 1.
        tinyDB.putLong("version_get_data", 0);
        assertTrue(updateRepository().loadTemplateUpdate().blockingGet());
        assertEquals(41, tinyDB.getInt("TOTAL_NEW_TEMPLATE", 0));
        assertEquals(1L, tinyDB.getLong("version_get_data", 0));
    }

    @Test
    public void categoriesComePageByPage() throws Exception {
        // The sync runs first, so Mother's Day is already in Room when its page is requested.
        assertTrue(updateRepository().loadTemplateUpdate().blockingGet());
        List<String> loaded = new ArrayList<>();
        // The source reports each category name it loads, and loaded collects them.
        CategoryPagingSource source = new CategoryPagingSource(api, new Gson(), dao, loaded::add, tinyDB);

        // One page a category id, from the highest down; the ids the catalogue lacks give empty pages.
        List<PagingSource.LoadResult.Page<Integer, CategoryTemplate>> pages = new ArrayList<>();
        // Loads keys 1 to 41 and drops pages with no data, leaving four pages in the same order as
        // the names.
        for (Integer key = 1; key <= 41; key++) {
            PagingSource.LoadResult.Page<Integer, CategoryTemplate> page = load(source, key);
            if (!page.getData().isEmpty()) {
                pages.add(page);
            }
        }
        // The empty pages also report empty names, which are removed here.
        loaded.removeIf(String::isEmpty);

        assertEquals(List.of("Travel", "Mother's Day", "Social", "Shop"), loaded);
        // Mother's Day came with the update sync; the others from their first server page.
        assertEquals(List.of(4002, 4001), ids(pages.get(1).getData().get(0).getTemplates()));
        // The four pages hold 10 + 2 + 3 + 4 = 19 templates, which is the Room total checked at
        // the end.
        CategoryTemplate travel = pages.get(0).getData().get(0);
        // Travel's first page brings only its newest 10 templates.
        assertEquals(List.of(3012, 3011, 3010, 3009, 3008, 3007, 3006, 3005, 3004, 3003), ids(travel.getTemplates()));
        // The second item's text shows that the template content was parsed.
        assertEquals("Snow Peak", travel.getTemplates().get(0).getTemplateItem().getItems().get(1).getText());
        assertEquals(List.of(2003, 2002, 2001), ids(pages.get(2).getData().get(0).getTemplates()));
        // Category 40 (a multiple of the ad spacing, 8) carries a native-ad cell.
        assertTrue(pages.get(1).getData().get(0).getTemplates().stream().anyMatch(Template::isAds));
        assertEquals(List.of(1004, 1003, 1002, 1001), ids(pages.get(3).getData().get(0).getTemplates()));
        // The first page has no previous key.
        assertNull(pages.get(0).getPrevKey());
        assertEquals(19, dao.getAll().size());
    }

    @Test
    public void aCategoryPagesOnFromTheServerUntilItsLastPage() throws Exception {
        assertTrue(updateRepository().loadTemplateUpdate().blockingGet());
        // Loading the category pages once stores Travel's first 10 templates, 3012 down to 3003,
        // under category 41000.
        load(new CategoryPagingSource(api, new Gson(), dao, name -> { }, tinyDB), 1);
        TemplatePagingSource category = new TemplatePagingSource(api, 41000, new Gson(), dao, tinyDB, false);

        // A null key starts from Room, and the next key is the id of the last stored template,
        // 3003.
        PagingSource.LoadResult.Page<Integer, Template> stored = load(category, null);
        // Fetching from 3003 gives the remaining 3002 and 3001, with no next key because this is
        // the last page.
        PagingSource.LoadResult.Page<Integer, Template> rest = load(category, stored.getNextKey());

        assertEquals(10, stored.getData().size());
        assertEquals(Integer.valueOf(3003), stored.getNextKey());
        assertEquals(List.of(3002, 3001), ids(rest.getData()));
        assertNull(rest.getNextKey());
        // The finish flag is kept per category, keyed by the id, here 41000.
        assertTrue(tinyDB.getBoolean("FINISH_LOAD_TEMPLATE41000", false));
        // Once the end is known the category is read from Room alone.
        PagingSource.LoadResult.Page<Integer, Template> again = load(new TemplatePagingSource(api, 41000, new Gson(), dao, tinyDB, false), null);
        // 10 stored plus 2 fetched gives 12, and there is no next key.
        assertEquals(12, again.getData().size());
        assertNull(again.getNextKey());
    }

    @Test
    public void aLaterPageThatCannotBeFetchedIsAnErrorToRetry() throws Exception {
        assertTrue(updateRepository().loadTemplateUpdate().blockingGet());
        load(new CategoryPagingSource(api, new Gson(), dao, name -> { }, tinyDB), 1);
        TemplatePagingSource category = new TemplatePagingSource(api, 41000, new Gson(), dao, tinyDB, false);
        // This first page comes from Room, so it needs no connection.
        Integer next = load(category, null).getNextKey();

        // The connection is gone when the list asks for the next page.
        System.setProperty(RetrofitClient.SERVER_PROPERTY, "http://127.0.0.1:9/");
        // Appends at the key from the first page; the result is kept as a plain Object because it
        // may be an Error rather than a Page.
        Object rest = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> category.load(new PagingSource.LoadParams.Append<>(next, 20, false), continuation));
        // The failure comes back as an Error result rather than a thrown exception, so the list
        // can retry the page.
        assertTrue(rest instanceof PagingSource.LoadResult.Error);
    }

    @Test
    public void aCategorysThumbnailsFontsAndMusicLandInTheAppFiles() throws Exception {
        assertTrue(updateRepository().loadTemplateUpdate().blockingGet());
        // Loading the category pages starts the background downloads of thumbnails, fonts and
        // music.
        load(new CategoryPagingSource(api, new Gson(), dao, name -> { }, tinyDB), 1);

        File files = context.getFilesDir();
        // Polls for the thumbnail of 3012, the font at its exact size and both tracks over 1 KiB.
        await(() -> new File(files, "template_thumb/t3012.png").exists()
                && new File(files, "template_fonts/CarroisGothicSC-Regular.ttf").length() == 40136
                && new File(files, "moart_audios/track1.aac").length() > 1024
                && new File(files, "moart_audios/track2.aac").length() > 1024);
        // Finished downloads leave nothing pending.
        await(() -> ((List<?>) Hawk.get("LIST_CHECK_LOAD_FONT", new ArrayList<>())).isEmpty());
    }

    @Test
    public void aFontTheServerLacksIsNotWrittenAndStaysPending() throws Exception {
        // Two font links: the server has the second but not the first.
        String font = "https://templates.example/fonts/CarroisGothicSC-Regular.ttf";
        String gone = "https://templates.example/fonts/Gone-Regular.ttf";
        Template template = new Template(5001, 5000, false, false, false);
        template.setFonts(List.of(gone, font));
        FeaturesRepository repository = new FeaturesRepository(module.apiFeatures(), dao, module.provideGson(), tinyDB);

        // Starts the downloads and returns before they finish.
        repository.downloadImageAndFonts(template, context);

        File fonts = new File(context.getFilesDir(), "template_fonts");
        // Waits until the available font is written whole and only the missing link is still
        // pending in Hawk.
        await(() -> new File(fonts, "CarroisGothicSC-Regular.ttf").length() == 40136
                && Hawk.<List<String>>get("LIST_CHECK_LOAD_FONT").equals(List.of(gone)));
        // Nothing is written for the missing font.
        assertFalse(new File(fonts, "Gone-Regular.ttf").exists());
    }

    @Test
    public void aMissingTemplateSoundIsFetchedAgainAndTheScreenIsTold() {
        app = AppDriver.launch();
        Template template = new Template();
        // The editor builds this link from the template name when the template lists no audio.
        template.setAudios(List.of("https://templates.example/TrendingSound/citynights/city_nights.aac"));
        List<Integer> told = new ArrayList<>();

        // The 2 and 5 passed at the end come back unchanged through success, as position and
        // positionResource.
        app.activity.viewModel.reDownloadListAudio(template, context, new ResultDownload() {
            @Override
            public void success(int position, int positionResource) {
                told.add(position);
                told.add(positionResource);
            }

            @Override
            public void error() {
            }
        }, 2, 5);

        // Polls for up to 10 s for the success call.
        app.until("sound", () -> told.size() == 2, 10_000);
        assertEquals(List.of(2, 5), told);
        // The sound is written to filesDir/moart_audios under the link's file name.
        assertTrue(new File(context.getFilesDir(), "moart_audios/city_nights.aac").length() > 1024);
    }

    @Test
    public void addingAPageListsTheFormatsTemplatesWithoutEffectOnes() throws Exception {
        // Each source reports the size of its page here.
        List<Integer> counts = new ArrayList<>();
        AddTemplatePagingSource story = new AddTemplatePagingSource(api, 4000, new Gson(), dao, tinyDB, false, false, true, counts::add);
        AddTemplatePagingSource post = new AddTemplatePagingSource(api, 35000, new Gson(), dao, tinyDB, true, false, false, counts::add);

        // Category 4000 also holds an effect template (1004), which a new page cannot take.
        assertEquals(List.of(1003, 1002, 1001), ids(load(story, null).getData()));
        // Category 35000 gives its three templates.
        assertEquals(List.of(2003, 2002, 2001), ids(load(post, null).getData()));
        // There is one count per source and both are 3, which for category 4000 leaves out the
        // effect template.
        assertEquals(List.of(3, 3), counts);
        // Room still holds all four templates of category 4000: the effect template is left out of
        // the page, not out of the store.
        assertEquals(4, dao.getTemplatesByIdCategory(4000).size());
    }
}
