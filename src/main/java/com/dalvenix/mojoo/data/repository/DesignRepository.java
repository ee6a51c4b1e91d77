/*
 * Lists saved designs and the exported story images and videos, and reads or writes design rows
 * through the DAO. The file lists are read on the IO scheduler and delivered on the main thread.
 * getListAllVideoImageString zips those lists, newest first, and matches each file to its design
 * row by the id in the file name. It then fills in any empty paths and thumbnails and writes those
 * rows back. deleteDesign(Design) and the static run helpers touch the DAO on the calling thread,
 * unlike the queued writes.
 */
package com.dalvenix.mojoo.data.repository;

import app.animation.ExtractorDispatcher;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.common.Common;
import com.dalvenix.mojoo.data.local.dao.DesignDao;
import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.utils.MethodUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Serves saved designs and the user's exported story files, and does the other database writes
 * on the IO scheduler without waiting for them.
 */
public class DesignRepository {

    /**
     * The only source of design rows, set once by injection.
     */
    private final DesignDao mDesignDao;

    @Inject
    public DesignRepository(DesignDao designDao) {
        mDesignDao = designDao;
    }

    public LiveData<List<Design>> getAllDesign() {
        return mDesignDao.getAll();
    }

    /**
     * Synchronous DAO read on the calling thread; getListAllVideoImageString calls it from the IO
     * scheduler.
     */
    public Design getDesignById(long id) {
        return mDesignDao.getDesign(id);
    }

    public Single<ArrayList<File>> getListImagesFile(Activity activity) {
        // The callable runs only on subscription, on an IO thread, so the folder scan stays off
        // the main thread.
        return Single.fromCallable(() -> {
            return MethodUtils.getMyStoryImages(activity);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<ArrayList<File>> getListVideosFile(Activity activity) {
        return Single.fromCallable(() -> {
            return MethodUtils.getMyStoryVideos(activity);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<ArrayList<File>> getListAllVideoImage(Activity activity) {
        // zip emits only if both Singles succeed. The video list is the one extended and returned,
        // so the images are appended after its own entries before the sort.
        return Single.zip(getListVideosFile(activity), getListImagesFile(activity), (listVideo, listImage) -> {
            listVideo.addAll(listImage);
            // newest files first
            Collections.sort(listVideo, (file, file2) -> {
                return Long.compare(file2.lastModified(), file.lastModified());
            });
            return listVideo;
        });
    }

    public Single<ArrayList<Design>> getListAllVideoImageString(Activity activity) {
        // observeOn(io) moves the DAO reads and the per-file matching below off the main thread
        // that getListAllVideoImage delivers on; the last line moves the result back.
        return getListAllVideoImage(activity).observeOn(Schedulers.io()).flatMap(list -> {
            ArrayList<Design> listDesign = (ArrayList<Design>) mDesignDao.getAllDesign();
            // A copy of the stored designs. Files with no row are appended after them and matched
            // rows are replaced in place, so the output holds every row plus one entry per
            // unmatched file.
            ArrayList<Design> combineDesignList = new ArrayList<>(listDesign);
            // highest id first
            Collections.sort(combineDesignList, (av, bv) -> {
                if (bv.getIdDesign() < av.getIdDesign()) {
                    return -1;
                } else {
                    return 1;
                }
            });
            for (File f : list) {
                // Example: ".../Mojoo42.jpeg" gives the last segment "Mojoo42.jpeg" and the parts
                // ["Mojoo42", "jpeg"]. substring(5) of "Mojoo42" is "42", the same "Mojoo" + id
                // form that saveThumbDesignToCache writes.
                String[] pathSegments = f.getAbsolutePath().split(File.separator);
                String lastString = pathSegments[pathSegments.length - 1];
                String[] nameParts = lastString.split("\\.");
                long idDesign = -1;
                // A name with no dot, a part before the extension shorter than five characters, or
                // a non-numeric rest throws here and is swallowed, which leaves the id at -1.
                try {
                    // the design id follows a 5-character prefix in the file name
                    idDesign = Long.parseLong(nameParts[nameParts.length - 2].substring(5));
                } catch (Exception e) {
                }
                Design design = getDesignById(idDesign);
                if (design == null) {
                    // A file with no row found becomes a placeholder design with id -1 and the
                    // file's own path.
                    combineDesignList.add(new Design(-1L, f.getAbsolutePath()));
                } else if ((design.getCurrentPaths() == null || design.getCurrentPaths().isEmpty())) {
                    // Reached only for a row with no paths: it takes this file as its path, and
                    // also as its thumbnail if it has none. Rows that already have paths are left
                    // unchanged.
                    ArrayList<String> pathTable = new ArrayList<>();
                    pathTable.add(f.getAbsolutePath());
                    design.setCurrentPaths(pathTable);
                    if (design.getImageThumb() == null || design.getImageThumb().isEmpty()) {
                        design.setImageThumb(f.getAbsolutePath());
                    }
                    // The update is queued, and the changed design is also swapped into the
                    // returned list below, so the result shows the new path without waiting for
                    // the write.
                    updateDesign(design);
                    // Matches by id with Objects.equals and replaces only the first row with the
                    // same id.
                    for (int i = 0; i < combineDesignList.size(); i++) {
                        if (Objects.equals(design.getIdDesign(), combineDesignList.get(i).getIdDesign())) {
                            combineDesignList.set(i, design);
                            break;
                        }
                    }
                }
            }
            return Single.just(combineDesignList);
        }).observeOn(AndroidSchedulers.mainThread());

    }

    public void updateDesign(Design design) {
        ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(() -> {
            mDesignDao.update(design);
        }));
    }

    /**
     * Waits for the row to go: My stories reloads its list right after, and must not list it again.
     */
    public void deleteDesign(Design design) {
        mDesignDao.delete(design);
    }

    public void deleteDesign(long id) {
        ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(() -> {
            mDesignDao.deleteById(id);
        }));
    }

    public void insertDesign(Design design, String designName, String urlDownload) {
        ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(() -> {
            // The thumbnail is replaced by urlDownload only when a name is given; designName has
            // no other use here.
            if (designName != null) {
                design.setImageThumb(urlDownload);
            }
            mDesignDao.insert(design);
        }));
    }

    public void insertTempDesign(Design design) {
        ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(() -> {
            mDesignDao.insert(design);
        }));
    }

    /**
     * Runs on the calling thread. The file is named "Mojoo" + design id, so if a file for that id
     * already exists its path is returned and the bitmap is not written again.
     */
    public String saveThumbDesignToCache(Bitmap bitmap, Design design) {
        String filePath = App.getInstance().getFilesDir() + File.separator + Common.FILE_THUMB_DESIGN;
        File myDir = new File(filePath);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        String fname = "Mojoo" + design.getIdDesign() + ".jpeg";
        File file = new File(myDir.getPath() + File.separator + fname);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return MethodUtils.saveBitmapToLocal(bitmap, file);
    }

    public void downLoadPicTemplate(Bitmap bitmap, String templateUrl) {
        ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(() -> {
            saveThumbTemplate(bitmap, templateUrl);
        }));
    }

    public void saveThumbTemplate(Bitmap bitmap, String templateUrl) {
        File dir = new File(App.getInstance().getFilesDir() + File.separator + "moart_save");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Replaces every "mp4" in the URL, so "intro.mp4" becomes "intro.jpeg"; the result is used
        // as the file name inside moart_save.
        templateUrl = templateUrl.replace("mp4", "jpeg");
        File file = new File(dir.getAbsolutePath() + "/" + templateUrl);
        // Any failure to open, compress or close is dropped, and the caller gets no result either
        // way.
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
        }
    }

    // Statics for the merged dispatcher classes (app.*): each is the body of one of the lambdas
    // above, with the repository or its argument passed in.

    public static void runDeleteDesign(DesignRepository repository, Design design) {
        // Runs on the calling thread, unlike the queued updateDesign and insertTempDesign.
        repository.mDesignDao.delete(design);
    }

    public static void runInsertTempDesign(DesignRepository repository, Design design) {
        repository.mDesignDao.insert(design);
    }

    public static void runUpdateDesign(DesignRepository repository, Design design) {
        repository.mDesignDao.update(design);
    }

    public static Object loadMyStoryVideos(Activity activity) {
        return MethodUtils.getMyStoryVideos(activity);
    }

    public static Object loadMyStoryImages(Activity activity) {
        return MethodUtils.getMyStoryImages(activity);
    }

    /**
     * Highest design id first, as getListAllVideoImageString sorts.
     */
    public static int compareByIdDesign(Design first, Design second) {
        return second.getIdDesign() < first.getIdDesign() ? -1 : 1;
    }

    /**
     * Newest file first, as getListAllVideoImage sorts.
     */
    public static int compareByLastModified(File first, File second) {
        return Long.compare(second.lastModified(), first.lastModified());
    }

    /**
     * Videos then images, newest first: what getListAllVideoImage emits.
     */
    public static ArrayList<File> mergeAndSortFiles(ArrayList<File> videos, ArrayList<File> images) {
        // Appends to and returns the videos list itself, so the caller's list is changed.
        videos.addAll(images);
        Collections.sort(videos, DesignRepository::compareByLastModified);
        return videos;
    }
}
