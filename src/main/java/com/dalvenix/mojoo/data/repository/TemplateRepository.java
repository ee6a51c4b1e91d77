/*
 * Wraps asset, resource, cache and file helpers from MethodUtils, Utils, FileUtils and LocaleUtils
 * in RxJava calls. Methods returning Single do their work on the io scheduler when subscribed, and
 * most deliver on the main thread; loadTemplateItemFromString and loadTemplateItem emit on io.
 * Cache deletion, export, migration and bitmap saving are each wrapped in a Completable and handed
 * to ExtractorDispatcher.subscribeOnIo. Static helpers that call methods declaring checked
 * exceptions pass any exception on unchanged through rethrow, so they need no throws clause and
 * the Single reports it as an error.
 */
package com.dalvenix.mojoo.data.repository;

import app.animation.ExtractorDispatcher;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Language;
import com.dalvenix.mojoo.common.models.ListLanguage;
import com.dalvenix.mojoo.common.models.Media;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.utils.FileUtils;
import com.dalvenix.mojoo.utils.LocaleUtils;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.dalvenix.mojoo.utils.Utils;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class TemplateRepository {
    /**
     * Used only by loadTemplateItem, which passes it to MethodUtils.
     */
    Gson gson;
    @Inject
    public TemplateRepository(Gson gson) {
        this.gson = gson;
    }

    /**
     * Copies seven raw animation videos into the cache directory and emits their paths in resource
     * order.
     */
    public Single<List<String>> getListAnimationBackground(Context context) {
        return Single.fromCallable(() -> addListAnimation(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Emits on the io thread; callers that touch views must switch threads themselves.
     */
    public Single<Template> loadTemplateItemFromString(Template template) {
        return Single.fromCallable(() -> parseTemplateItem(template))
                .subscribeOn(Schedulers.io());
    }
    public void deleteCache(Context context) {
        ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(() -> clearCacheFiles(context)));
    }

    public void exportFile(File file, boolean isVideo) {
        ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(() -> writeExportFile(file, isVideo)));
    }

    public Single<ListLanguage> getListLanguage(Context context) {
        return Single.fromCallable(() -> getListLanguages(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<Media>> getListMediaPath(Context context, Boolean isImage) {
        return Single.fromCallable(() -> getListMedia(context, isImage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<Bitmap>> getListBitmapAvils(Context context) {
        return Single.<List<Bitmap>>fromCallable(() -> fetchBitmapAvils(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    public Single<List<String>> getListImageBackground(Context context) {
        return Single.<List<String>>fromCallable(() -> listImageBackgrounds(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the list MethodUtils.getListFromAssets builds for filePath.
     */
    public Single<List<String>> saveMusicFromAssets(Context context, String filePath) {
        return Single.<List<String>>fromCallable(() -> listMusicFromAssets(context, filePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the path string MethodUtils.saveMusicToCache returns for musicPath.
     */
    public Single<String> saveMusicToCache(final Context context, final String musicPath) {
        return Single.fromCallable(() -> cacheMusicFile(context, musicPath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<String>> getListColor() {
        return Single.fromCallable(this::listColors)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Copies run one after another; a copy that fails with an IOException adds an empty string in
     * its slot, so positions still match resource order.
     */
    private List<String> addListAnimation(Context context) {
        List<String> listVideo = new ArrayList<>();
        listVideo.add(saveVideoToLocal(context, R.raw.video00));
        listVideo.add(saveVideoToLocal(context, R.raw.video01));
        listVideo.add(saveVideoToLocal(context, R.raw.video02));
        listVideo.add(saveVideoToLocal(context, R.raw.video03));
        listVideo.add(saveVideoToLocal(context, R.raw.video04));
        listVideo.add(saveVideoToLocal(context, R.raw.video05));
        listVideo.add(saveVideoToLocal(context, R.raw.video06));
        return listVideo;
    }

    private String saveVideoToLocal(Context context, int resId) {
        // The name includes the resource id, so each resource maps to one cache file that is
        // rewritten on every call; for example, an id of 42 gives videoAnimation42.mp4.
        File destinationFile = new File(context.getCacheDir(), "videoAnimation" + resId + ".mp4");
        byte[] buffer;
        int count;
        try (InputStream source = context.getResources().openRawResource(resId);
             OutputStream destination = new FileOutputStream(destinationFile)) {
            // Copies in 1024-byte chunks until read returns -1; try-with-resources closes both
            // streams even when a write fails.
            buffer = new byte[1024];
            while ((count = source.read(buffer)) != -1) {
                destination.write(buffer, 0, count);
            }
            destination.flush();
            return destinationFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException yields an empty path instead of an error.
            return "";
        }
    }

    /**
     * Deletes cached video frames first, then other cache files.
     */
    private static void deleteCacheFiles(Context context) {
        MethodUtils.deleteCacheFrameVideo(context);
        MethodUtils.deleteCacheFile(context);
    }

    /**
     * Returns a raw List, which getListImageBackground accepts unchecked as List<String>, so its
     * elements must be strings.
     */
    public static List listImageBackgrounds(Context context) {
        try {
            return loadImageBackgrounds(context);
        } catch (Throwable th) {
            // Passes the original exception on unchanged; the throw keyword only tells the
            // compiler that this branch ends.
            throw rethrow(th);
        }
    }

    private static List loadImageBackgrounds(Context context) throws Exception {
        return Utils.getListFromAssets(context, "image_background");
    }

    private static void migrateDataFiles(final Context context) {
        MethodUtils.migrateMistoryThumbs(context);
        MethodUtils.migrateMistoryVideos(context);
    }

    /**
     * Returns nothing, so the caller cannot observe when migrating thumbnails and then videos
     * finishes.
     */
    public void migrateData(final Context context) {
        ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(() -> runDataMigration(context)));
    }

    private static List loadMusicFromAssets(final Context context, final String path) throws Exception {
        return MethodUtils.getListFromAssets(context, path);
    }

    public static void clearCacheFiles(Context context) {
        deleteCacheFiles(context);
    }

    public static void writeExportFile(File file, boolean isVideo) {
        exportFileQuietly(file, isVideo);
    }

    /**
     * Only IOException is dropped here, so a failed export ends quietly; other exceptions still
     * propagate out of the Completable.
     */
    private static void exportFileQuietly(File file, boolean isVideo) {
        try {
            MethodUtils.exportFile(file, isVideo);
        } catch (IOException unused) {
        }
    }

    /**
     * Returns a raw List that saveMusicFromAssets accepts unchecked as List<String>.
     */
    public static List listMusicFromAssets(final Context context, final String path) {
        try {
            return loadMusicFromAssets(context, path);
        } catch (final Throwable th) {
            throw rethrow(th);
        }
    }

    private static String cacheMusic(final Context context, final String musicPath) throws Exception {
        return MethodUtils.saveMusicToCache(context, musicPath);
    }

    /**
     * Any exception from the save surfaces as the Single's error.
     */
    public static String cacheMusicFile(Context context, String musicPath) {
        try {
            return cacheMusic(context, musicPath);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Builds a new mutable list on each call, so a caller may change it without affecting later
     * calls.
     */
    private List<String> listColors() {
        return new ArrayList<>(
                Arrays.asList("#FEFFFE", "#EBEBEB", "#D6D6D6", "#C2C2C2", "#ADADAD", "#999999", "#858585", "#707070", "#5C5C5C", "#474747", "#333333", "#000000", "#00374A", "#011D57", "#11053B", "#2E063D", "#3C071D", "#5C0701", "#5A1C00", "#583300", "#573600", "#666100", "#4F5504", "#263E0F", "#004D65", "#012F7B", "#1A0A52", "#450D59", "#551029", "#831100", "#7B2900", "#7A4A00", "#785800", "#8D8602", "#6F760A", "#38571A", "#016E8F", "#0042A9", "#2C0977", "#61187C", "#791A3D", "#B51A00", "#AD3E00", "#A96800", "#A67B01", "#C4BC00", "#9BA50E", "#4E7A27", "#008CB4", "#0056D6", "#371A94", "#7A219E", "#99244F", "#E22400", "#DA5100", "#D38301", "#D19D01", "#F5EC00", "#C3D117", "#669D34", "#00A1D8", "#0061FD", "#4D22B2", "#982ABC", "#B92B5B", "#FF4015", "#FF6A00", "#FFAB01", "#FCC700", "#FEFB41", "#D9EC37", "#76BB40", "#01C7FC", "#3A87FD", "#5E30EB", "#BE38F5", "#E63B7A", "#FE6250", "#FE8648", "#FEB43F", "#FECB3E", "#FFF76B", "#E4EF65", "#96D35F", "#52D6FC", "#74A7FF", "#864FFD", "#D357FE", "#EE719E", "#FF8C82", "#FEA57D", "#FEC777", "#FED977", "#FFF994", "#EAF28F", "#B1DB8B", "#93E3FC", "#A7C6FF", "#B18CFE", "#E292FE", "#F4A4C0", "#FFB5AF", "#FFC5AB", "#FED9A8", "#FDE4A8", "#FFFBB9", "#F1F7B7", "#CDE8B5", "#CBF0FF", "#D2E2FE", "#D8C9FE", "#EFCAFE", "#F9D3E0", "#FFDAD8", "#FFE2D6", "#FEECD4", "#FEF1D5", "#FEFBDD", "#F6FADB", "#DEEED4")
        );
    }

    /**
     * Emits whatever MethodUtils.loadTemplateItemFromString returns for the template.
     */
    public static Template parseTemplateItem(final Template template) {
        try {
            return parseTemplateItemFromString(template);
        } catch (final Throwable th) {
            throw rethrow(th);
        }
    }

    private static Template parseTemplateItemFromString(final Template item) throws Exception {
        return MethodUtils.loadTemplateItemFromString(item);
    }

    /**
     * Like loadTemplateItemFromString, emits on the io thread with no switch to the main thread.
     */
    public Single<Template> loadTemplateItem(final Context context, final Template item) {
        return Single.fromCallable(() -> MethodUtils.loadTemplateItem(context, gson, item))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Picks the index of the first language whose locale code equals
     * LocaleUtils.codeLanguageCurrent; with no match, the selection stays 0, the first language.
     */
    private ListLanguage getListLanguages(Context context) {
        List<Language> languages = LocaleUtils.getLanguages(context);
        int selected = 0;
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getCodeLocale().equals(LocaleUtils.codeLanguageCurrent)) {
                selected = i;
                break;
            }
        }
        return new ListLanguage(languages, selected);
    }

    private List<Media> getListMedia(Context context, Boolean isImage) {
        return FileUtils.INSTANCE.getAllMediaModel(context);
    }

    /**
     * Returns a raw List that getListBitmapAvils accepts unchecked as List<Bitmap>, so its
     * elements must be bitmaps.
     */
    public static List fetchBitmapAvils(final Context context) {
        try {
            return loadBitmapAvils(context);
        } catch (final Throwable th) {
            throw rethrow(th);
        }
    }

    private static List loadBitmapAvils(final Context context) throws Exception {
        return Utils.getBitmapAvils(context);
    }

    public static void runDataMigration(final Context context) {
        migrateDataFiles(context);
    }

    /**
     * Wraps a BitmapSaveTask in a Completable so the save runs through the dispatcher on io.
     */
    public void saveBitmapToLocal(Bitmap bitmap, File file) {
        ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(new BitmapSaveTask(bitmap, file)));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites and the cast is erased at runtime, so
        // the original Throwable is thrown as is and the method never returns normally.
        throw (T) thrown;
    }

    /**
     * The body of getListColor's callable, for the merged dispatcher classes.
     */
    public static Object listColorsOf(TemplateRepository repository) {
        // Lets code outside the class reach the private listColors; each call returns a new list.
        return repository.listColors();
    }
}
