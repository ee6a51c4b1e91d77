/*
 * Keeps the local template table in step with a remote update endpoint and records sync state in
 * TinyDB. loadTemplateUpdate decides whether to fetch. Offline, it emits true at once. If the
 * UPDATE_NEW_X_API flag is unset, it fetches from version 1 and then sets that flag. Otherwise it
 * fetches only when the remote-config data version is newer than the stored one, or when the
 * stored template count is 0. loadData saves the server's version and count, then inserts the
 * templates.
 */
package com.dalvenix.mojoo.data.repository

import com.dalvenix.mojoo.App
import com.dalvenix.mojoo.data.local.TinyDB
import com.dalvenix.mojoo.data.local.dao.TemplateDao
import com.dalvenix.mojoo.data.model.Template
import com.dalvenix.mojoo.data.network.InternetConnection
import com.dalvenix.mojoo.data.remote.TemplateUpdateAPI
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class TemplateUpdateRepository @Inject constructor(
    val api: TemplateUpdateAPI,
    val tinyDB: TinyDB,
    val dao: TemplateDao
) {

    private fun getDataUpdate(
        lastVersion: Int,
        versionGetData: Long,
        needToUpdateSharedPre: Boolean = false
    ): Single<Boolean> {
        // Only exceptions thrown while the request is being built are caught here; errors the
        // returned Single emits later reach the subscriber unchanged.
        return try {
            loadData(lastVersion, versionGetData, needToUpdateSharedPre)
        } catch (e: Exception) {
            Single.just(true)
        }
    }

    private fun insertTemplate(templatesJson: List<Template>, updateNew: Boolean) {
        // Existing rows are looked up only for an update batch, so each new template carries over
        // the purchase flag already stored locally before the batch is inserted.
        if (updateNew) {
            for (templateJson in templatesJson) {
                templateJson.isNewTemplate = true
                try {
                    val templateData = dao.getTemplateByIdTemplate(templateJson.idTemplate)
                    if (templateData != null) {
                        templateJson.isPurchase = templateData.isPurchase
                    }
                } catch (e: Exception) {
                    // a failed lookup leaves the purchase state untouched
                }
            }
        }
        dao.insert(templatesJson)
    }

    private fun loadData(
        lastVersion: Int,
        versionGetData: Long,
        needToUpdateSharedPre: Boolean = false
    ): Single<Boolean> {
        val jsonUpdate = JsonObject()
        jsonUpdate.addProperty("update_version", lastVersion)
        val api_key = FirebaseRemoteConfig.getInstance().getString("api_key_moart")
        return api.getTemplateUpdate(api_key, jsonUpdate).flatMap {
            tinyDB.putInt(
                "TOTAL_NEW_TEMPLATE",
                it.checkChangeUpdate.numberCategory / 1000
            )
            val updateVersionApi = it.checkChangeUpdate.updateVersion
            tinyDB.putInt("UPDATE_VERSION", updateVersionApi)
            tinyDB.putLong("version_get_data", versionGetData)

            val listTemplate = it.templatesJson
            // A stored version of 0 counts as no prior data, so nothing is flagged new. The first
            // sync passes 1, so a server version of 7 marks every template new.
            val updateNew = (updateVersionApi != lastVersion && lastVersion != 0)

            insertTemplate(listTemplate, updateNew)

            if (needToUpdateSharedPre) {
                tinyDB.putBoolean("UPDATE_NEW_X_API", true)
            }

            Single.just(true)
        }
    }

    fun updateTemplate(templateData: Template?) {
        dao.update(templateData)
    }

    fun deleteTemplate(templateData: Template?) {
        dao.delete(templateData)
    }

    fun getTemplate(id: Int): Template {
        return dao.getTemplate(id)
    }

    fun loadTemplateUpdate(): Single<Boolean> {
        val versionGetDataRemote = FirebaseRemoteConfig.getInstance()
            .getLong("version_get_data")
        // With nothing stored yet, the local version reads as 1 and the count reads as 0. A count
        // of 0 forces a refetch in the flagged branch.
        val versionGetDataLocal = tinyDB.getLong("version_get_data", 1)
        val totalTemplateNewServer = tinyDB.getInt("TOTAL_NEW_TEMPLATE", 0)

        return if (InternetConnection.checkConnection(App.getInstance())) {
            val lastTemplateRemove = tinyDB.getInt("UPDATE_VERSION", 1)
            val needUpdateSharedPre = tinyDB.getBoolean("UPDATE_NEW_X_API", false)
            if (needUpdateSharedPre) {
                when {
                    (versionGetDataLocal < versionGetDataRemote) -> {
                        getDataUpdate(lastTemplateRemove, versionGetDataRemote, false)
                    }
                    (totalTemplateNewServer == 0) -> {
                        getDataUpdate(lastTemplateRemove, versionGetDataRemote, false)
                    }
                    else -> {
                        Single.just(true)
                    }
                }
            } else {
                // This call sets the flag, so later calls go through the version checks above.
                getDataUpdate(1, versionGetDataRemote, true)
            }
        } else {
            Single.just(true)
        }
    }
}
