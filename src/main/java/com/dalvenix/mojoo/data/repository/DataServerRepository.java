/*
 * Manages stored templates through the template DAO and re-downloads a template's audio files.
 * Deletes and updates are handed to a background dispatcher. getTemplate and getTemplateByOldId
 * query the DAO on the calling thread. Old ids are pulled out of each template's stored JSON text
 * by string search.
 */
package com.dalvenix.mojoo.data.repository;

import app.animation.ExtractorDispatcher;

import android.content.Context;

import com.dalvenix.mojoo.data.local.dao.TemplateDao;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.network.RetrofitClient;
import com.dalvenix.mojoo.data.remote.Api;
import com.dalvenix.mojoo.interfaces.ResultDownload;
import com.dalvenix.mojoo.utils.DownloadData;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

import javax.inject.Inject;

public class DataServerRepository {

    private final TemplateDao mTemplateDao;
    private final Api apiTemplate;
    private final DownloadData downloadAudio;
    private final DownloadData downloadFont;

    @Inject
    public DataServerRepository(TemplateDao mTemplateDao) {

        this.mTemplateDao = mTemplateDao;

        // The host ends in .example, so these requests go to the mojoo.server property's server
        // when it is set.
        this.apiTemplate = RetrofitClient.getApiService("https://templates-api.example/");
        this.downloadAudio = new DownloadData("moart_audios", "LIST_CHECK_LOAD_AUDIO");
        this.downloadFont = new DownloadData("template_fonts", "LIST_CHECK_LOAD_FONT");
    }


    public void deleteTemplate(Template item) {
        ExtractorDispatcher.subscribeOnIo(
                Completable.fromRunnable(() -> deleteTemplateInDb(item))
        );
    }

    /**
     * Finds the oldTemplateId key by text search and returns -1 when it is absent. Otherwise the
     * value is cut at the first comma within 50 characters of the key and parsed from its '-'
     * onward, so the minus sign is kept. For "oldTemplateId":-42, the slice is oldTemplateId":-42
     * and the result is -42.
     */
    private int getOldIdByJson(String strJson) {
        int oldId = -1;
        int index = strJson.indexOf("oldTemplateId");
        if (index != -1) {
            String temp = strJson;
            temp = temp.substring(index, Math.min(index + 50, strJson.length()));
            int commaIndex = temp.indexOf(",");
            temp = strJson;
            temp = temp.substring(index, index + commaIndex);
            index = temp.indexOf("-");
            oldId = Integer.parseInt(temp.substring(index));
        }
        return oldId;
    }

    private void deleteTemplateInDb(Template item) {
        mTemplateDao.delete(item);
    }

    private void updateTemplateInDb(Template item) {
        mTemplateDao.update(item);
    }

    public Template getTemplate(int id) {
        return mTemplateDao.getTemplate(id);
    }

    /**
     * Checks every template in DAO order and returns the first whose parsed old id equals id, or
     * null. An id of -1 also matches templates without the key.
     */
    public Template getTemplateByOldId(int id) {
        List<Template> result = mTemplateDao.getAll();
        for (int i = 0; i < result.size(); i++) {
            if (getOldIdByJson(result.get(i).getStrJson()) == id) {
                return result.get(i);
            }

        }
        return null;
    }

    public void updateTemplate(Template item) {
        ExtractorDispatcher.subscribeOnIo(
                Completable.fromRunnable(() -> updateTemplateInDb(item))
        );
    }

    /**
     * Sets the listener on the one DownloadData this repository reuses, replacing any listener set
     * by an earlier call, and then passes start and end on unchanged.
     */
    public void reDownloadAudio(Template item, Context mContext, ResultDownload resultDownload, int start, int end) {
        downloadAudio.setResultDownload(resultDownload);
        downloadAudio.reDownloadListData(item.getAudios(), mContext, apiTemplate, start, end);
    }

    // Statics for the merged dispatcher classes (app.*): the bodies of the lambdas above.

    public static void deleteTemplateFromDb(DataServerRepository repository, Template item) {
        repository.deleteTemplateInDb(item);
    }

    public static void processTemplate(DataServerRepository repository, Template item) {
        repository.updateTemplateInDb(item);
    }
}
