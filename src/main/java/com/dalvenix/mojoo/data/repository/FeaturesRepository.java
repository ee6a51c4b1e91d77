/*
 * Returns featured templates, reading them from the template DAO first and calling the features
 * API only when that read yields no rows. Each row's stored JSON string is parsed with Gson into a
 * TemplateItem before the template is added to the result. A fetched template is inserted into the
 * DAO unless a row with the same template id already exists. Every fetched template schedules a
 * download of its image, audio and font files. TinyDB supplies the update version sent to the
 * server and holds a per-category load flag that the fetch resets.
 */
package com.dalvenix.mojoo.data.repository;

import android.annotation.SuppressLint;
import android.content.Context;

import app.animation.ExtractorDispatcher;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.local.dao.TemplateDao;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.data.model.TemplateList;
import com.dalvenix.mojoo.data.network.RetrofitClient;
import com.dalvenix.mojoo.data.remote.Api;
import com.dalvenix.mojoo.data.remote.FeaturesApi;
import com.dalvenix.mojoo.utils.DownloadData;
import com.dalvenix.mojoo.utils.DownloadImageUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves featured templates from the local database and, only when the database has none, from a
 * server fetch that stores new templates and downloads their media.
 */
public class FeaturesRepository {
    /**
     * Parses each template's stored JSON string into a TemplateItem.
     */
    private final Gson mGson;
    /**
     * Downloaders for a template's audio and font lists, each built with its own folder name and
     * key.
     */
    private final DownloadData downloadAudio;
    private final DownloadData downloadFont;
    private final FeaturesApi featureApi;
    private final TemplateDao mTemplateDao;
    /**
     * Retrofit service passed to both downloaders; the constructor builds it itself, so it is not
     * injected.
     */
    private final Api apiTemplate;
    private final TinyDB mTinyDB;

    @Inject
    public FeaturesRepository(
            FeaturesApi apiServices,
            TemplateDao templateDao,
            Gson gson,
            TinyDB tinyDB
    ) {
        this.featureApi = apiServices;
        this.mTemplateDao = templateDao;
        this.mGson = gson;
        this.downloadAudio = new DownloadData("moart_audios", "LIST_CHECK_LOAD_AUDIO");
        this.downloadFont = new DownloadData("template_fonts", "LIST_CHECK_LOAD_FONT");
        this.apiTemplate = RetrofitClient.getApiService("https://templates.example/");
        this.mTinyDB = tinyDB;
    }

    /**
     * Sets the entity's TemplateItem from its JSON string, then appends the entity to templates.
     */
    private void convertJsonToTemplate(Template entity, List<Template> templates) {
        String strJson = entity.getStrJson();
        TemplateItem templateItem = mGson.fromJson(strJson, TemplateItem.class);
        entity.setTemplateItem(templateItem);
        entity.setNewTemplate(entity.isNewTemplate());
        templates.add(entity);
    }

    /**
     * The DAO read and JSON parsing run on the calling thread before any Single is returned; only
     * the network call and the inserts run on the io scheduler.
     */
    @SuppressLint("CheckResult")
    public Single<List<Template>> loadFeaturesFromServer() {
        String KEY_API = FirebaseRemoteConfig.getInstance().getString("api_key_moart");
        ArrayList<Template> listTemplateJson = (ArrayList<Template>) mTemplateDao.getFeatured();
        if (listTemplateJson == null) {
            listTemplateJson = new ArrayList<>();
        }
        ArrayList<Template> templates = new ArrayList<>();
        for (int i = 0; i < listTemplateJson.size(); i++) {
            convertJsonToTemplate(listTemplateJson.get(i), templates);
        }
        // At this point templates is empty, so the fetch emits only templates newly inserted by
        // insertNewTemplates, and a failed fetch emits the empty list instead of an error.
        if (listTemplateJson.isEmpty()) {
            // Defaults to 1 when no update version has been stored.
            int updateVersion = mTinyDB.getInt("UPDATE_VERSION", 1);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("update_version", updateVersion);
            // Emits on an io thread once the fetched templates are appended to the list.
            return featureApi.getTemplate(KEY_API, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .map(templateList -> insertNewTemplates(templates, templateList))
                    .doOnError(FeaturesRepository::ignoreError)
                    .onErrorReturnItem(templates);
        }
        // Emits at once with the database rows.
        return Single.just(templates);
    }

    /**
     * Error hook for doOnError that does nothing; onErrorReturnItem then replaces the error with
     * the fallback list.
     */
    static void ignoreError(Throwable throwable) {
    }

    /**
     * For each fetched template, resets its category flag and schedules its downloads, but parses
     * and inserts it only when no row shares its template id. For example, fetching ids 5 and 7
     * with 5 already stored schedules downloads for both and returns only 7.
     */
    private List<Template> insertNewTemplates(ArrayList<Template> templates, TemplateList templateList) throws Throwable {
        for (int i = 0; i < templateList.getTemplatesJson().size(); i++) {//insert vào database
            Template entity = templateList.getTemplatesJson().get(i);
            // Marks the template's category as not finished loading; the key is the prefix
            // followed by the category id, such as FINISH_LOAD_CATEGORY3 for category 3.
            mTinyDB.putInt("FINISH_LOAD_CATEGORY" + entity.getIdCategory(), 0);
            // Downloads are scheduled for every fetched template, including ones already stored.
            ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(() -> downloadTemplate(entity)));
            if (mTemplateDao.getTemplateByIdTemplate(entity.getIdTemplate()) == null) {
                convertJsonToTemplate(entity, templates);
                mTemplateDao.insert(entity);
            }
        }
        return templates;
    }

    private void downloadTemplate(Template entity) {
        downloadImageAndFonts(entity, App.getInstance());
    }

    /**
     * Fetches the template's image, then its audio list, then its font list, using the given
     * context.
     */
    public void downloadImageAndFonts(Template template, Context context) {
        DownloadImageUtils.downloadImage(template, context);
        downloadAudio.downloadListData(template.getAudios(), context, apiTemplate);
        downloadFont.downloadListData(template.getFonts(), context, apiTemplate);
    }


    /**
     * The body of the download lambda of insertNewTemplates, for the merged dispatcher classes.
     */
    public static void downloadTemplateAssets(FeaturesRepository repository, Template entity) {
        // Delegates to the private downloadTemplate, which uses the application instance as its
        // context.
        repository.downloadTemplate(entity);
    }
}
