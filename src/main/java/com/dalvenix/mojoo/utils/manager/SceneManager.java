package com.dalvenix.mojoo.utils.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;

import androidx.annotation.Nullable;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.media.Image;
import com.zalribex.model.Scene;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The scenes of an effect template, in play order, each with the still (previewBitmap) that the
 * transition view draws: the image itself, or the frame of a video at its start time, fitted or
 * cropped to the template size.
 */
public class SceneManager {

    public interface LoadSceneSuccess {
        void onEditSuccess();

        void onFormatSceneSuccess();

        void onLoadPreviewSuccess(@Nullable Scene scene);

        void onSetCurrentFrame();

        void onSuccess(boolean result);
    }

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final ArrayList<Scene> sceneList = new ArrayList<>();
    private LoadSceneSuccess listener;

    public void init(LoadSceneSuccess listener) {
        this.listener = listener;
        sceneList.clear();
    }

    public ArrayList<Scene> getSceneList() {
        return sceneList;
    }

    public void addScene(Scene scene) {
        sceneList.add(scene);
    }

    /**
     * Inserts the scenes after the one at index.
     */
    public void addAll(int index, ArrayList<Scene> scenes) {
        sceneList.addAll(Math.max(0, Math.min(index + 1, sceneList.size())), scenes);
    }

    /**
     * A copy of the scene with a new id, placed right after the scene at index.
     */
    public Scene duplicateMediaCustom(Scene scene, int index) {
        Scene copy = scene.duplicateScene();
        copy.setId(System.currentTimeMillis());
        sceneList.add(Math.max(0, Math.min(index + 1, sceneList.size())), copy);
        return copy;
    }

    public void setUpImageDefault(Scene scene, String path, Context context, int width, int height) {
        scene.setPreviewBitmap(fitBitmap(decodeImage(context, path), width, height, scene.isFit()));
        if (listener != null) listener.onLoadPreviewSuccess(scene);
    }

    public void setUpImage(Scene scene, String path, int width, int height) {
        setUpImageDefault(scene, path, App.getInstance(), width, height);
        if (listener != null) listener.onEditSuccess();
    }

    /**
     * The video's still is its frame at start; isEdit marks a trim of an existing scene.
     */
    public void setUpVideoPreviewPath(Scene scene, String path, int width, int height, int start, int end, boolean isEdit, Item item) {
        scene.setPreviewBitmap(fitBitmap(decodeVideoFrame(path, start), width, height, scene.isFit()));
        if (listener != null) {
            listener.onLoadPreviewSuccess(scene);
            listener.onSuccess(scene.getPreviewBitmap() != null);
            if (isEdit) listener.onEditSuccess();
        }
    }

    /**
     * Redraws the still after the fit flag changed, then runs the callback.
     */
    public void setUpImageFit(Scene scene, int width, int height, Function0<Unit> callback) {
        String path = scene.getCurrentPath() == null || scene.getCurrentPath().isEmpty() ? scene.getPath() : scene.getCurrentPath();
        Bitmap source = scene.isImage() ? decodeImage(App.getInstance(), path) : decodeVideoFrame(path, scene.getTimeStart());
        scene.setPreviewBitmap(fitBitmap(source, width, height, scene.isFit()));
        if (callback != null) callback.invoke();
    }

    public void formatPreviewBitmapInScene(int width, int height) {
        for (Scene scene : sceneList) {
            Bitmap bitmap = scene.getPreviewBitmap();
            if (bitmap != null) {
                setUpImageFit(scene, width, height, null);
            }
        }
        if (listener != null) listener.onFormatSceneSuccess();
    }

    /**
     * Puts the picked media into the scene at position.
     */
    public void setUpImageToScene(int position, Image image, int width, int height, Item item) {
        if (position < 0 || position >= sceneList.size()) return;
        Scene scene = sceneList.get(position);
        scene.setCurrentPath(image.getPath());
        scene.setIsImage(image.isImage());
        if (image.isImage()) {
            setUpImageDefault(scene, image.getPath(), App.getInstance(), width, height);
            if (listener != null) listener.onEditSuccess();
        } else {
            setUpVideoPreviewPath(scene, image.getPath(), width, height, 0, scene.getDuration(), true, item);
        }
    }

    /**
     * Scene i takes picked media i; each scene reports one success.
     */
    public void setUpImageToListScene(List<Image> images, int width, int height, List<Item> items) {
        for (int i = 0; i < images.size() && i < sceneList.size(); i++) {
            Image image = images.get(i);
            Scene scene = sceneList.get(i);
            scene.setCurrentPath(image.getPath());
            scene.setIsImage(image.isImage());
            if (image.isImage()) {
                scene.setPreviewBitmap(fitBitmap(decodeImage(App.getInstance(), image.getPath()), width, height, scene.isFit()));
            } else {
                scene.setPreviewBitmap(fitBitmap(decodeVideoFrame(image.getPath(), 0), width, height, scene.isFit()));
            }
            if (listener != null) listener.onSuccess(scene.getPreviewBitmap() != null);
        }
    }

    @Nullable
    private static Bitmap decodeImage(Context context, String path) {
        if (path == null || path.isEmpty()) return null;
        try {
            if (path.startsWith(ASSET_PREFIX)) {
                try (InputStream stream = context.getAssets().open(path.substring(ASSET_PREFIX.length()))) {
                    return BitmapFactory.decodeStream(stream);
                }
            }
            // A template's own picture is a name, resolved as the page's image items do: a drawable
            // of that name, else its downloaded thumbnail template_thumb/<name>.jpeg, then .png;
            // none while the thumbnail has not come in.
            if (!new File(path).exists()) {
                int id = context.getResources().getIdentifier(path, "drawable", context.getPackageName());
                if (id != 0) return BitmapFactory.decodeResource(context.getResources(), id);
                String thumb = context.getFilesDir() + File.separator + "template_thumb" + File.separator + path.replace(".webp", "");
                path = new File(thumb + ".jpeg").exists() ? thumb + ".jpeg" : thumb + ".png";
                if (!new File(path).exists()) return null;
            }
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private static Bitmap decodeVideoFrame(String path, int timeMs) {
        if (path == null || path.isEmpty()) return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A width x height still: fit shows the whole source on black, otherwise it is cropped to fill.
     */
    @Nullable
    private static Bitmap fitBitmap(@Nullable Bitmap source, int width, int height, boolean fit) {
        if (source == null || width <= 0 || height <= 0) return source;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.BLACK);
        float scaleX = width / (float) source.getWidth();
        float scaleY = height / (float) source.getHeight();
        float scale = fit ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        canvas.drawBitmap(source, matrix, null);
        return result;
    }
}
