/*
 * Downloads a list of remote files into a named folder under the app's private files directory.
 * Files already present with at least 1 KB of data are skipped. Links still owed are kept in a
 * pending list stored through Hawk under nameList, so reDownload can request them again later. The
 * public methods load that list with getListLoad, turn each link into a local file path, and pass
 * it to the private download or downloadAudio methods. Those methods send the request only when
 * InternetConnection reports a connection, and they pass the Firebase Remote Config value
 * "api_key_moart" with it. Api and TemplateAPI each get a matching set of overloads with the same
 * logic, and every result arrives later through a Retrofit callback.
 */
package com.dalvenix.mojoo.utils;

import app.animation.ExtractorDispatcher;

import app.compat.AdTaskRunnable;
import app.compat.ReturnTaskRunnable;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalvenix.mojoo.data.network.InternetConnection;
import com.dalvenix.mojoo.data.remote.Api;
import com.dalvenix.mojoo.data.remote.TemplateAPI;
import com.dalvenix.mojoo.interfaces.ResultDownload;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.orhanobut.hawk.Hawk;

import io.reactivex.rxjava3.core.Completable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadData {
    /**
     * Name of the subfolder under getFilesDir() that receives the files; the loops below declare a
     * local variable with the same name for the per-link file name, which hides this field inside
     * them.
     */
    private final String nameFile;
    /**
     * Hawk key under which the pending link list is read and written, so two instances given the
     * same key share one stored list.
     */
    private final String nameList;
    /**
     * File names this instance has already queued; checkContains uses it to stop a second request
     * for the same name across calls, and nothing in this class removes entries from it.
     */
    private final List<String> mStringList = new ArrayList<>();
    /**
     * Optional listener told about each successful audio write; when it is null the write still
     * happens but nobody is notified.
     */
    private ResultDownload resultDownload;

    public DownloadData(String nameFile, String nameList) {
        this.nameFile = nameFile;
        this.nameList = nameList;
    }
    /**
     * Pending links. It is null until getListLoad runs, and every list step elsewhere is guarded
     * by a null check, so before loading those steps are skipped. getListDownload hands out this
     * same reference rather than a copy.
     */
    private ArrayList<String> mListDownload;

    private void addList(String name){
        try{
            mStringList.add(name);
        }catch (ArrayIndexOutOfBoundsException ignored){
        }
    }
    /**
     * Stores the whole pending list under nameList, replacing the stored value; it is called after
     * every add or remove so the stored copy matches memory, and it does nothing while the list is
     * still unloaded.
     */
    private void addListCheckLoad(){
        if (mListDownload != null){
            try{
                Hawk.put(nameList, mListDownload);
            }catch (Exception e){
            }
        }
    }

    /**
     * Returns true when the name has not been queued yet, the opposite of what its name suggests,
     * and also true if the lookup throws.
     */
    private boolean checkContains(String name){
        try{
            return !mStringList.contains(name);
        }catch (Exception e){
            return true;
        }
    }

    /**
     * Sends the request only when online; offline it does nothing, yet downloadData still records
     * the link as pending, which is what lets reDownload try again later.
     */
    private void download(Context context, String linkName, File file, Api request){
        String api_key = FirebaseRemoteConfig.getInstance().getString("api_key_moart");
        if (InternetConnection.checkConnection(context.getApplicationContext())) {
            // Writing the body to the file is left to DownloadFileCallback, which gets this
            // instance, the target file and the link.
            request.downloadFile(api_key, linkName).enqueue(new DownloadFileCallback(this, file, linkName));
        }
    }

    private void download(Context context, String linkName, File file, TemplateAPI request){
        String api_key = FirebaseRemoteConfig.getInstance().getString("api_key_moart");
        if (InternetConnection.checkConnection(context.getApplicationContext())) {
            request.downloadFile(api_key, linkName).enqueue(new DownloadCallback(this, file, linkName));
        }
    }

    /**
     * Audio variant that writes the body itself through MethodUtils.writeResponseBodyToDisk. Only
     * when that write succeeds does it notify resultDownload with the given positions and drop the
     * link from the pending list. A failed request or failed write leaves both the file and the
     * list as they were.
     */
    private void downloadAudio(Context context, String linkName, File file, Api request, int categoryPosition, int position) {
        String api_key = FirebaseRemoteConfig.getInstance().getString("api_key_moart");
        if (InternetConnection.checkConnection(context.getApplicationContext())) {
            request.downloadFile(api_key, linkName).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (MethodUtils.writeResponseBodyToDisk(response.body(), file)){
                        if (resultDownload != null) resultDownload.success(categoryPosition,position);
                        if(mListDownload != null){
                            // The presence check avoids rewriting storage for links that were
                            // never recorded, since this method itself never adds links.
                            if (isContainsDownload(linkName)){
                                try{
                                    mListDownload.remove(linkName);
                                }catch (Exception e){
                                }
                                addListCheckLoad();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                }
            });
        }
    }

    /**
     * Same as the Api variant above, with the request built from TemplateAPI.
     */
    private void downloadAudio(Context context, String linkName, File file, TemplateAPI request, int categoryPosition, int position) {
        String api_key = FirebaseRemoteConfig.getInstance().getString("api_key_moart");
        if (InternetConnection.checkConnection(context.getApplicationContext())) {
            request.downloadFile(api_key, linkName).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (MethodUtils.writeResponseBodyToDisk(response.body(), file)){
                        if (resultDownload != null) resultDownload.success(categoryPosition,position);
                        if(mListDownload != null){
                            if (isContainsDownload(linkName)){
                                try{
                                    mListDownload.remove(linkName);
                                }catch (Exception e){
                                }
                                addListCheckLoad();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                }
            });
        }
    }

    /**
     * Starts the fetch and then records the link as pending unless it is already listed, so
     * repeated calls for one link keep a single entry. The link is recorded whether or not the
     * device was online.
     */
    private void downloadData(Context context, String linkName, File file, Api request) {
        download(context, linkName, file, request);
        if(mListDownload != null){
            if (!isContainsDownload(linkName)){
                try{
                    mListDownload.add(linkName);
                }catch (Exception e){
                }
                addListCheckLoad();
            }
        }
    }
    /**
     * TemplateAPI counterpart of the method above, with the same bookkeeping.
     */
    private void downloadData(Context context, String linkName, File file, TemplateAPI request) {
        download(context, linkName, file, request);
        if(mListDownload != null){
            if (!isContainsDownload(linkName)){
                try{
                    mListDownload.add(linkName);
                }catch (Exception e){
                }
                addListCheckLoad();
            }
        }
    }


    /**
     * Replaces the in-memory list with the stored one and falls back to an empty list when nothing
     * is stored or Hawk throws AssertionError. After this call mListDownload is never null, which
     * reDownload relies on before calling isEmpty.
     */
    private void getListLoad(){
        try{
            mListDownload = Hawk.get(nameList);
        }catch (AssertionError ignored){

        }
        if (mListDownload == null){
            mListDownload = new ArrayList<>();
        }
    }
    /**
     * Returns false when the list is not loaded, because the NullPointerException from the null
     * list is caught.
     */
    private boolean isContainsDownload(String name){
        try{
            return mListDownload.contains(name);
        }catch (Exception e){
            return false;
        }
    }

    /**
     * For each URL, the local name is the last path segment with spaces turned into plus signs.
     * For example, "a/b/my song.mp3" splits into ["a", "b", "my song.mp3"] and is saved as
     * "my+song.mp3" in the nameFile folder. A null URL list does nothing beyond loading the
     * pending list.
     */
    public void downloadListData(List<String> urls, Context context, Api request) {
        getListLoad();
        if (urls != null) {
            File musicFile = new File(context.getFilesDir() + File.separator + nameFile);
            if (!musicFile.exists()) {
                musicFile.mkdirs();
            }

            for (int i = 0; i < urls.size(); i++) {
                String linkName = urls.get(i);
                // File.separator is used as the split pattern, which on Android is "/".
                String[] fileLink = linkName.split(File.separator);
                String nameFile = fileLink[fileLink.length - 1];
                nameFile = nameFile.replace(" ", "+");
                File file = new File(musicFile.getPath() + File.separator + nameFile);
                // A missing file is requested at most once per instance. A file that exists but is
                // under 1 KB is requested again with no such guard.
                if (!file.exists()) {
                    if (checkContains(nameFile)){
                        addList(nameFile);
                        downloadData(context, linkName, file, request);
                    }
                } else {
                    // Integer division counts whole kilobytes, so 1023 bytes gives 0 and is
                    // treated as empty while 2048 bytes gives 2. The value goes through parseInt,
                    // which throws NumberFormatException above Integer.MAX_VALUE kilobytes.
                    int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                    if (file_size == 0) {
                        downloadData(context, linkName, file, request);
                    }
                }
            }
        }
    }
    /**
     * Same flow as the Api overload above, with requests built from TemplateAPI.
     */
    public void downloadListData(List<String> urls, Context context, TemplateAPI request) {
        getListLoad();
        if (urls != null) {
            File musicFile = new File(context.getFilesDir() + File.separator + nameFile);
            if (!musicFile.exists()) {
                musicFile.mkdirs();
            }

            for (int i = 0; i < urls.size(); i++) {
                String linkName = urls.get(i);
                String[] fileLink = linkName.split(File.separator);
                String nameFile = fileLink[fileLink.length - 1];
                nameFile = nameFile.replace(" ", "+");
                File file = new File(musicFile.getPath() + File.separator + nameFile);
                if (!file.exists()) {
                    if (checkContains(nameFile)){
                        addList(nameFile);
                        downloadData(context, linkName, file, request);
                    }
                } else {
                    int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                    if (file_size == 0) {
                        downloadData(context, linkName, file, request);
                    }
                }
            }
        }
    }

    /**
     * Requests again every stored pending link, but only when online. It calls download rather
     * than downloadData, so links are not added to the list a second time. Null entries are
     * skipped, and links whose file already holds at least 1 KB are left alone.
     */
    public void reDownload(Context context,Api request) {
        if (InternetConnection.checkConnection(context.getApplicationContext())) {
            getListLoad();
            if (!mListDownload.isEmpty()){
                File musicFile = new File(context.getFilesDir() + File.separator + nameFile);
                if (!musicFile.exists()) {
                    musicFile.mkdirs();
                }
                for (String linkName:mListDownload){
                    if (linkName != null){
                        String[] fileLink = linkName.split(File.separator);
                        String nameFile = fileLink[fileLink.length - 1];
                        nameFile = nameFile.replace(" ", "+");
                        File file = new File(musicFile.getPath() + File.separator + nameFile);
                        if (!file.exists()) {
                            if (checkContains(nameFile)){
                                addList(nameFile);
                                download(context, linkName, file, request);
                            }
                        } else {
                            int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                            if (file_size == 0) {
                                download(context, linkName, file, request);
                            }
                        }
                    }

                }
            }
        }
    }
    /**
     * TemplateAPI counterpart of reDownload with identical checks.
     */
    public void reDownload(Context context, TemplateAPI request) {
        if (InternetConnection.checkConnection(context.getApplicationContext())) {
            getListLoad();
            if (!mListDownload.isEmpty()){
                File musicFile = new File(context.getFilesDir() + File.separator + nameFile);
                if (!musicFile.exists()) {
                    musicFile.mkdirs();
                }
                for (String linkName:mListDownload){
                    if (linkName != null){
                        String[] fileLink = linkName.split(File.separator);
                        String nameFile = fileLink[fileLink.length - 1];
                        nameFile = nameFile.replace(" ", "+");
                        File file = new File(musicFile.getPath() + File.separator + nameFile);
                        if (!file.exists()) {
                            if (checkContains(nameFile)){
                                addList(nameFile);
                                download(context, linkName, file, request);
                            }
                        } else {
                            int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                            if (file_size == 0) {
                                download(context, linkName, file, request);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests each missing or under-1 KB file through downloadAudio so success reaches
     * resultDownload with categoryPosition and position. It neither loads the pending list nor
     * consults checkContains, so every missing file is requested even if it was queued before. If
     * the list was never loaded, the success path skips the list update.
     */
    public void reDownloadListData(List<String> urls, Context context,Api request,int categoryPosition,int position) {
            if (urls != null) {
                File musicFile = new File(context.getFilesDir() + File.separator + nameFile);
                if (!musicFile.exists()) {
                    musicFile.mkdirs();
                }
                for (int i = 0; i < urls.size(); i++) {
                    String linkName = urls.get(i);
                    String[] fileLink = linkName.split(File.separator);
                    String nameFile = fileLink[fileLink.length - 1];
                    nameFile = nameFile.replace(" ", "+");
                    File file = new File(musicFile.getPath() + File.separator + nameFile);
                    if (!file.exists()) {
                        // Marks the name as queued so later downloadListData calls skip it, even
                        // though this method did not check it first.
                        addList(nameFile);
                        downloadAudio(context, linkName, file, request,categoryPosition,position);
                    } else {
                        int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                        if (file_size == 0) {
                            downloadAudio(context, linkName, file, request,categoryPosition,position);
                        }
                    }
                }
            }
    }
    /**
     * TemplateAPI counterpart of reDownloadListData with the same behaviour.
     */
    public void reDownloadListData(List<String> urls, Context context, TemplateAPI request, int categoryPosition, int position) {
        if (urls != null) {
            File musicFile = new File(context.getFilesDir() + File.separator + nameFile);
            if (!musicFile.exists()) {
                musicFile.mkdirs();
            }
            for (int i = 0; i < urls.size(); i++) {
                String linkName = urls.get(i);
                String[] fileLink = linkName.split(File.separator);
                String nameFile = fileLink[fileLink.length - 1];
                nameFile = nameFile.replace(" ", "+");
                File file = new File(musicFile.getPath() + File.separator + nameFile);
                if (!file.exists()) {
                    addList(nameFile);
                    downloadAudio(context, linkName, file, request,categoryPosition,position);
                } else {
                    int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                    if (file_size == 0) {
                        downloadAudio(context, linkName, file, request,categoryPosition,position);
                    }
                }
            }
        }
    }

    /**
     * Static accessors let other code read and save the pending list of a given instance; the list
     * returned here can be null if getListLoad has not run.
     */
    public static ArrayList<String> getListDownload(DownloadData downloadData) {
        return downloadData.mListDownload;
    }

    public static boolean checkDownloadLink(DownloadData downloadData, String linkName) {
        return downloadData.isContainsDownload(linkName);
    }

    public static void saveListLoad(DownloadData downloadData) {
        downloadData.addListCheckLoad();
    }

    /**
     * Answer of an Api download: AdTaskRunnable writes the body to file on the IO scheduler and,
     * once written, drops the link from downloadData's pending list.
     */
    public static final class DownloadFileCallback implements Callback<ResponseBody> {
        /**
         * Public so the task that handles the response can reach the owning instance and its
         * pending list.
         */
        public final DownloadData downloadData;
        private final File file;
        private final String linkName;

        DownloadFileCallback(DownloadData downloadData, File file, String linkName) {
            this.downloadData = downloadData;
            this.file = file;
            this.linkName = linkName;
        }

        @Override
        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(new AdTaskRunnable(0, this, response, file, linkName)));
        }

        /**
         * A failed request changes nothing, so a link recorded by downloadData stays pending for
         * reDownload.
         */
        @Override
        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        }
    }

    /**
     * The same for a TemplateAPI download, through ReturnTaskRunnable.
     */
    public static final class DownloadCallback implements Callback<ResponseBody> {
        /**
         * Public for the same reason as in DownloadFileCallback.
         */
        public final DownloadData downloadData;
        private final File file;
        private final String linkName;

        DownloadCallback(DownloadData downloadData, File file, String linkName) {
            this.downloadData = downloadData;
            this.file = file;
            this.linkName = linkName;
        }

        @Override
        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(new ReturnTaskRunnable(0, this, response, file, linkName)));
        }

        /**
         * Failures are ignored here too, so the link stays pending.
         */
        @Override
        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        }
    }

    /**
     * Passing null turns notifications off; downloadAudio checks for null before each call.
     */
    public void setResultDownload(ResultDownload resultDownload) {
        this.resultDownload = resultDownload;
    }
}
