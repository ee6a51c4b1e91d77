/*
 * Builds and drives an editor timeline. Scene thumbnails are laid end to end in
 * layoutLineMediaEffect, while images, text, stickers, audio, voice, effects and filters become
 * rows added directly to this vertical layout. Each row is sized and offset from its duration and
 * delay in milliseconds at oneFrameSize pixels per second. Selection lives in the shared
 * currentView, currentPos and currentId fields, and playback time is turned into a horizontal
 * shift of mMoveMatrix and mMoveVerticalMatrix. initView must run first, and work that needs
 * laid-out bounds is deferred with post to the after-methods.
 */
package com.dalvenix.mojoo.feature.timeline.timeline;

import app.compat.ValueParser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.applovin.impl.QuotientScale;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.feature.timeline.timeline.base.BaseView;
import com.dalvenix.mojoo.feature.timeline.timeline.base.ViewThumb;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewAudio;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewEffect;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewFilter;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewMedia;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewMediaEffect;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewPics;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewSticker;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewText;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewTime;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewVoice;
import com.dalvenix.mojoo.interfaces.TimeLineListener;
import com.dalvenix.mojoo.utils.TimeLineUtils;
import com.zalribex.model.AnimationType;
import com.zalribex.model.Scene;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.model.AudioSelect;
import com.js.mojoanimate.sticker.view.MojooStickerView;
import com.js.mojoanimate.text.view.MojooTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TimeLineView extends BaseView {

    /**
     * Becomes true only at the end of initView; nothing here sets it back to false.
     */
    private boolean isInit = false;
    /**
     * -1 until setCurrentPage is called; this class only stores and returns it.
     */
    private int currentPage = -1;
    /**
     * Remote thumbnail URLs that loadThumbMedia searches when a path matches neither a file nor a
     * drawable; setListThumb replaces its contents.
     */
    private List<String> listThumb = new ArrayList<>();
    /**
     * Assigned in initView, and every thumbnail load goes through it, so initView must run before
     * any add or update method loads a thumbnail.
     */
    private RequestManager glide;

    public TimeLineView(@NonNull Context context) {
        super(context);
    }

    public TimeLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * isEffect is stored before BaseView.initView runs, and clearAllView later reads the same flag
     * to choose how many line layouts to keep. Child and padding clipping are turned off so
     * children can draw past their bounds.
     */
    public void initView(boolean isEffect) {
        setEffect(isEffect);
        super.initView();
        glide = Glide.with(getContext());
        setOrientation(LinearLayout.VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);
        isInit = true;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setTimeLineListener(TimeLineListener listener) {
        // Only the first listener is kept. Once one is set, later calls are ignored, even with a
        // different object.
        if (this.listener == null) this.listener = listener;
    }

    /**
     * Appends one scene thumbnail to layoutLineMediaEffect. Callers take care of translation and
     * the posted time recalculation.
     */
    private void addMedia(Scene scene) {
        int childCount = layoutLineMediaEffect.getChildCount();
        // Width is the visible duration in seconds times oneFrameSize; for example, 2500 ms at 120
        // px per second gives 300 px.
        int w = (int) (oneFrameSize * scene.calVisibleDuration() / 1000f);
        // Height leaves room for the swipe handle bitmap: heightThumb 200 with a 40 px handle
        // gives 200 - 44 = 156.
        int h = heightThumb - (int) (bitmapSwipeRight.getHeight() * 1.1f);
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(w, h);
        ViewMediaEffect view = new ViewMediaEffect(getContext(), w, h, bitmapSwipeRight.getHeight(), scene.getPath(), currentZoom);
        // oldWidth holds the unzoomed width, so a 300 px view at currentZoom 2 records 150.
        view.setOldWidth((int) (w / currentZoom));

        if (!scene.isImage()) {
            view.setScene(scene);
            // Frames are prepared before getFrameReviewVideo is read. An empty list falls back to
            // a single thumbnail loaded from the scene's path.
            scene.setUpFrameReviewVideo();
            if (!scene.getFrameReviewVideo().isEmpty()) {
                view.setBitmapThumpList(scene.getFrameReviewVideo(), false);
            } else {
                loadThumbMediaEffect(scene, view);
            }
        } else {
            loadThumbMediaEffect(scene, view);
        }
        // Only the first scene gets a left margin of half the screen, so the scene line starts at
        // the screen centre and later scenes follow directly after it.
        if (childCount == 0) {
            params.leftMargin = widthScreen / 2;
        }
        layoutLineMediaEffect.addView(view, params);
    }

    /**
     * Picks about one frame per second of the timeline's duration field, not of the view's own
     * length. Each file is decoded synchronously on the calling thread.
     */
    private void loadThumbVideo(ArrayList<String> frames, ViewMedia view) {
        ArrayList<Bitmap> listFrame = new ArrayList<>();
        float currentSeconds = duration / 1000f;
        // With 60 frames and duration 10000 ms, step is 6 and i runs from 0 to 10. Index 60 fails
        // the bound check, so 10 frames are kept. An empty list gives step 0 and adds nothing.
        int step = (int) (frames.size() / currentSeconds);
        for (int i = 0; i <= currentSeconds; i++) {
            if (step * i < frames.size()) {
                Bitmap bm = BitmapFactory.decodeFile(frames.get(step * i), null);
                listFrame.add(bm);
            }
        }
        view.setBitmapThumpList(listFrame, false);
    }

    /**
     * Resolves a scene thumbnail from the scene's current path, or else its original path. If both
     * are empty, the dash placeholder is shown and no load starts.
     */
    private void loadThumbMediaEffect(Scene scene, ViewMediaEffect viewMediaEffect) {
        String url = scene.getCurrentPath();
        if (url.isEmpty()) {
            url = scene.getPath();
        }
        if (url.isEmpty()) {
            viewMediaEffect.setBitmapThumb(BitmapFactory.decodeResource(getResources(), R.drawable.ic_bg_dash));
            viewMediaEffect.invalidate();
        } else {
            // Candidate thumbnails are template_thumb/<name>.jpeg and then .png, where name is the
            // path with its .webp suffix removed.
            String title = url.replace(".webp", "");
            String thumbAssets = getContext().getFilesDir().toString() + File.separator + "template_thumb" + File.separator + title + ".jpeg";
            File fileDir = new File(thumbAssets);
            String thumbPng = getContext().getFilesDir().toString() + File.separator + "template_thumb" + File.separator + title + ".png";
            File filePng = new File(thumbPng);
            boolean thumbExists = false;
            if (fileDir.exists()) {
                title = fileDir.getAbsolutePath();
                thumbExists = true;
            } else if (filePng.exists()) {
                title = filePng.getAbsolutePath();
                thumbExists = true;
            }

            // The media file itself wins; otherwise fall back to its template thumbnail
            boolean fileExists = true;
            if (!ValueParser.fileExists(url)) {
                // When the media file is missing, title holds an absolute thumbnail path only if
                // one was found. fileExists copies thumbExists, so a bare name is never handed to
                // Glide.
                url = title;
                fileExists = thumbExists;
            }

            String finalUrl = url;
            if (fileExists) {
                // override(300) caps the decoded size. EffectThumbTarget then sets the bitmap and
                // redraws the view.
                glide.asBitmap().load(finalUrl)
                        .override(300)
                        .into(new EffectThumbTarget(viewMediaEffect));
            } else {
                // With no usable source, the dash placeholder is drawn, the same as in the
                // empty-path case.
                viewMediaEffect.setBitmapThumb(BitmapFactory.decodeResource(getResources(), R.drawable.ic_bg_dash));
                viewMediaEffect.invalidate();
            }

        }
    }

    /**
     * Loads a 300x300 centre-cropped bitmap into a ViewMedia, stamping bitmapAdd on it when
     * isIconAdd is set. A failed load falls back to the default timeline drawable.
     */
    private void loadThumbImage(String path, ViewMedia view, boolean isIconAdd) {
        glide.asBitmap().load(path).
                override(300, 300).
                centerCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmap = resource;
                        if (bitmapAdd != null && isIconAdd) {
                            Canvas canvas = new Canvas(bitmap);
                            // The icon is centred horizontally on the bitmap, but vertically
                            // against heightThumb rather than the bitmap's own height.
                            canvas.drawBitmap(bitmapAdd, (bitmap.getWidth() - bitmapAdd.getWidth()) / 2f, (heightThumb - bitmapAdd.getHeight()) / 2f, null);
                        }
                        view.setBitmapThumb(bitmap);
                        view.invalidate();

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Load default image
                        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bg_default_timeline);
                        // If the default drawable cannot be decoded, the view keeps whatever
                        // thumbnail it already had.
                        if (defaultBitmap != null && defaultBitmap.getWidth() > 0) {
                            // Scaled to width 300 with the aspect ratio kept, so a 600x400
                            // drawable becomes 300x200. Integer math truncates the height.
                            defaultBitmap = Bitmap.createScaledBitmap(defaultBitmap, 300, 300 * defaultBitmap.getHeight() / defaultBitmap.getWidth(), false);
                            if (bitmapAdd != null && isIconAdd) {
                                Canvas canvas = new Canvas(defaultBitmap);
                                canvas.drawBitmap(bitmapAdd, (defaultBitmap.getWidth() - bitmapAdd.getWidth()) / 2f, (heightThumb - bitmapAdd.getHeight()) / 2f, null);
                            }
                            view.setBitmapThumb(defaultBitmap);
                            view.invalidate();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @SuppressLint("DiscouragedApi")
    private void loadThumbMedia(String path, ViewMedia view, boolean needLoadThumb, ArrayList<String> frames, boolean isIconAdd) {
        if (ValueParser.fileExists(path)) {
            if (needLoadThumb) {
                loadThumbVideo(frames, view);
            } else {
                loadThumbImage(path, view, isIconAdd);
            }
        } else {
            String resName = path.replace(".webp", "");
            int resourceId = getResources().getIdentifier(resName, "drawable", getContext().getPackageName());
            if (resourceId == 0) {
                String thumbAssets = getContext().getFilesDir() + File.separator + "template_thumb" + File.separator + resName + ".jpeg";
                // The .jpeg thumbnail is preferred; .png is tried only when no .jpeg is found.
                if (!ValueParser.fileExists(thumbAssets)) {
                    thumbAssets = getContext().getFilesDir() + File.separator + "template_thumb" + File.separator + resName + ".png";
                }
                // If the stripped name itself passes the file check, it overrides both template
                // paths.
                if (ValueParser.fileExists(resName)) {
                    thumbAssets = resName;
                }
                if (ValueParser.fileExists(thumbAssets)) {
                    view.setVideo(false);
                    loadThumbImage(thumbAssets, view, isIconAdd);
                } else {
                    // The first listThumb entry that contains the name wins. With no match,
                    // urlThumb stays empty and is still passed on to loadThumbImage.
                    String urlThumb = "";
                    if (!listThumb.isEmpty()) {
                        for (String url : listThumb) {
                            if (url.contains(resName)) {
                                urlThumb = url;
                                break;
                            }
                        }
                    }
                    view.setVideo(false);
                    loadThumbImage(urlThumb, view, isIconAdd);
                }
            } else {
                ViewMedia finalView = view;
                // Drawable case: loaded by resource id at 300 px, with the same icon stamping and
                // default fallback as loadThumbImage but without centre cropping.
                glide.asBitmap()
                        .load(resourceId)
                        .override(300)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Bitmap bitmap = resource;
                                if (bitmapAdd != null && isIconAdd) {
                                    Canvas canvas = new Canvas(bitmap);
                                    canvas.drawBitmap(bitmapAdd, (bitmap.getWidth() - bitmapAdd.getWidth()) / 2f, (heightThumb - bitmapAdd.getHeight()) / 2f, null);
                                }
                                finalView.setBitmapThumb(bitmap);
                                finalView.invalidate();
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // Load default image
                                Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bg_default_timeline);
                                if (defaultBitmap != null && defaultBitmap.getWidth() > 0) {
                                    defaultBitmap = Bitmap.createScaledBitmap(defaultBitmap, 300, 300 * defaultBitmap.getHeight() / defaultBitmap.getWidth(), false);
                                    if (bitmapAdd != null && isIconAdd) {
                                        Canvas canvas = new Canvas(defaultBitmap);
                                        canvas.drawBitmap(bitmapAdd, (defaultBitmap.getWidth() - bitmapAdd.getWidth()) / 2f, (heightThumb - bitmapAdd.getHeight()) / 2f, null);
                                    }
                                    finalView.setBitmapThumb(defaultBitmap);
                                    finalView.invalidate();
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

            }

        }
    }

    /**
     * Posted after the scenes are added, so calculateTime and onSizeChange work on the new scene
     * widths.
     */
    private void afterSetUpListMediaEffect() {
        calculateTime(true);
        onSizeChange(0, "", true);
    }

    /**
     * Same recalculation as afterSetUpListMediaEffect, posted by addMediaOnTime after a single
     * scene is appended.
     */
    private void afterAddMediaOnTime() {
        calculateTime(true);
        onSizeChange(0, "", true);
    }

    /**
     * Posted from addText. The new row was added invisible and is shown only after
     * calculateAfterAdd has run for the selection.
     */
    private void afterAddText(ViewText viewText) {
        calculateAfterAdd(currentView);
        viewText.setVisibility(VISIBLE);
    }

    /**
     * Unlike afterAddText, translateElement is called again before calculateAfterAdd.
     */
    private void afterAddSticker(ViewSticker view) {
        translateElement();
        calculateAfterAdd(currentView);
        view.setVisibility(VISIBLE);
    }

    private void afterAddAudio(ViewAudio view) {
        calculateAfterAdd(currentView);
        view.setVisibility(VISIBLE);
    }

    private void afterAddAudioWithTimeDelay() {
        calculateTime(true);
        onSizeChange(0, "", true);
    }

    /**
     * Rebuilds an image row from saved data. Width and left margin come from the object's visible
     * duration and delay, and the row stays invisible until the posted
     * afterAddImageViewWithTimeDelay runs.
     */
    private void addImageViewWithTimeDelay(MojooImageView object, boolean isIconAdd) {
        int currentPos = getChildCount();
        int offsetScreen = widthScreen / 2;
        int h = stickerSwipeLeft.getHeight();
        int w = (int) (oneFrameSize * object.getDurationVisible()) / 1000;
        String path = object.getImage();
        // A non-empty current media path replaces the original image path.
        if (!object.getCurrentPathMedia().isEmpty()) {
            path = object.getCurrentPathMedia();
        }
        // The add-image placeholder name is mapped to the bg_pink drawable name before loading.
        if (path.equals("image_add_image")) {
            path = "bg_pink";
        }
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(w, h);
        ViewMedia viewMedia = new ViewMedia(getContext(), w, h, h, path, currentZoom);
        viewMedia.setVisibility(INVISIBLE);
        viewMedia.setIdView(object.getIdView());
        viewMedia.setOldWidth((int) (w / currentZoom));
        viewMedia.setOldDelay(object.getTimeDelay());


        // currentPos becomes the index this row takes among the direct children.
        this.currentPos = currentPos;
        this.currentId = viewMedia.getIdView();
        viewMedia.setVideo(object.isVideo());
        viewMedia.setMaxDuration(object.getDurationVisible());
        loadThumbMedia(path, viewMedia, object.isVideo(), object.getFrames(), isIconAdd);

        // A delay of 1500 ms at 120 px per second on a 1080 px screen gives 180 + 540 = 720 px.
        params.leftMargin = (int) (object.getTimeDelay() * oneFrameSize / 1000f + offsetScreen);

        params.bottomMargin = (int) convertToPx(6f);
        addView(viewMedia, params);
        viewMedia.post(() -> afterAddImageViewWithTimeDelay(viewMedia));
    }

    private void afterAddImageViewWithTimeDelay(ViewMedia viewMedia) {
        translateElement();
        viewMedia.setVisibility(VISIBLE);
    }

    private void afterAddTextWithTimeDelay() {
        calculateTime(true);
        onSizeChange(0, "", true);
    }

    private void afterAddStickerWithTimeDelay() {
        calculateTime(true);
        onSizeChange(0, "", true);
    }

    private void afterAddVoice(ViewVoice view) {
        calculateAfterAdd(currentView);
        view.setVisibility(VISIBLE);
    }

    /**
     * Effects can change the total span, so the ViewTime ruler is resized after the new row is
     * shown.
     */
    private void afterAddEffect(ViewEffect view) {
        calculateAfterAdd(currentView);
        view.setVisibility(VISIBLE);
        checkUpdateViewTime();
    }

    private void afterAddEffectWithTimeDelay() {
        calculateTime(true);
        onSizeChange(0, "", true);
        checkUpdateViewTime();
    }

    private void afterAddFilter(ViewFilter view) {
        calculateAfterAdd(currentView);
        view.setVisibility(VISIBLE);
        checkUpdateViewTime();
    }

    /**
     * Unlike afterAddEffectWithTimeDelay, this does not resize the ViewTime ruler.
     */
    private void afterAddFilterWithTimeDelay() {
        calculateTime(true);
        onSizeChange(0, "", true);
    }

    /**
     * Stretches the ViewTime ruler to the full element span, getMaxElementSize minus
     * getMinElementSize. The ruler stays hidden until the posted step has recomputed time and
     * rewritten its label.
     */
    private void checkUpdateViewTime() {
        float oldWidth = getMinElementSize();
        int newWidth = (int) ((getMaxElementSize() - oldWidth));


        if (layoutLineHorizontal.getChildCount() >= 1) {
            // Relies on the first child of layoutLineHorizontal being the ViewTime ruler.
            ViewTime viewTime = (ViewTime) layoutLineHorizontal.getChildAt(0);
            viewTime.setVisibility(INVISIBLE);
            LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) viewTime.getLayoutParams();
            params.width = newWidth;
            viewTime.setOldWidth((int) (newWidth / currentZoom));
            viewTime.requestLayout();
            viewTime.setDuration(duration);
            viewTime.invalidate();
            viewTime.refresh(newWidth, false);
            // Runs after the width change has been laid out. duration is read as a field at that
            // point, not captured now.
            viewTime.post(() -> {
                calculateTime(true);
                viewTime.setTextDuration(duration);
                viewTime.setVisibility(VISIBLE);
            });
        }
        invalidate();
    }

    /**
     * Reloads a media row's thumbnail by id, checking the selected view first to skip the child
     * search. An empty frames list with needLoadThumb false sends loadThumbMedia down the image or
     * fallback path.
     */
    public void deleteThumbMedia(long idView, String path, boolean isIconAdd) {
        if (currentView != null && currentView instanceof ViewMedia) {
            if (currentView.getIdView() == idView) {
                ArrayList<String> frames = new ArrayList<>();
                loadThumbMedia(path, (ViewMedia) currentView, false, frames, true);
                return;
            }
        }
        View view = getElementById(idView);
        if (view instanceof ViewMedia) {
            ArrayList<String> frames = new ArrayList<>();
            loadThumbMedia(path, (ViewMedia) view, false, frames, true);
        }
    }

    /**
     * Removes each matching ViewThumb child, clears the selection and tells the listener nothing
     * is selected. The ViewMediaEffect branch removes the child from layoutLineHorizontal instead
     * of from this view.
     */
    public void deleteViewById(long idView) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewThumb && ((ViewThumb) getChildAt(i)).getIdView() == idView) {
                if (getChildAt(i) instanceof ViewMediaEffect) {
                    layoutLineHorizontal.removeView(getChildAt(i));
                } else {
                    removeView(getChildAt(i));
                    resetUpdateMatrixElement();
                }
                currentView = null;
                if (listener != null) {
                    listener.onSelectNone(false);
                }
            }
        }
    }

    /**
     * Searches the direct children from last to first, so with duplicate ids the most recently
     * added one wins. Returns null when none match.
     */
    public ViewThumb getElementById(long idView) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof ViewThumb) {
                ViewThumb view = (ViewThumb) getChildAt(i);
                if (view.getIdView() == idView) {
                    return view;
                }
            }
        }
        return null;
    }

    public int getTotalTime() {
        return getDuration();
    }

    // Duplicate view
    private void afterDuplicateText(ViewText viewText) {
        translateToStartView(viewText);
    }

    private void afterDuplicateSticker(ViewSticker view) {
        translateToStartView(view);
    }

    /**
     * Posted by duplicateMedia. The copy sits at currentPos + 1, so currentPos is advanced to keep
     * the selection on it before sizes, the ruler and transition icons are refreshed.
     */
    private void afterDuplicateMedia() {
        translateHorizontalTimeLineView();
        calculateTime(true);
        translateToCurrentView();
        currentPos++;
        onSizeChange(0, "", true);
        checkUpdateViewTime();
        checkIconTransition();
        invalidate();
    }

    private void afterDelete() {
        calculateTime(true);
    }

    private void afterChangeSticker(ViewThumb view) {
        translateToStartView(view);
    }

    private void afterResizeView() {
        translateHorizontalTimeLineView();
        calculateTime(true);
        onSizeChange(0, "", false);
        calculateProgressTime();
        translateWhenOverSize();
    }

    private void afterSetCurrentTime(int scrollX) {
        // Maps the scroll to a negative x shift in proportion to the element span: a 5000 px span
        // with scrollX 2000 and duration 10000 gives -1000.
        int moved = (int) -((getMaxElementSize() - getMinElementSize()) * scrollX * 1.0f / duration);

        mMoveMatrix.setTranslate(moved, 0f);
        // The vertical matrix takes the same horizontal shift but keeps its current y from
        // getTranslateVertical().
        mMoveVerticalMatrix.setTranslate(moved,getTranslateVertical()[1]);

        translateWhenZoom();
        translateWhenZoom();

        invalidate();
    }

    /**
     * Runs 50 ms after setCurrentDuration. It is skipped if the view has been detached, and
     * otherwise clears the touch-during-playback flag.
     */
    private void afterSetCurrentDuration() {
        if(isAttachedToWindow()){
            isTouchWhenPlayVideo=false;
            translateWhenZoom();
            invalidate();
        }

    }

    /**
     * Moves the timeline to a playback time in ms, using the same mapping as afterSetCurrentTime.
     * While isTouchWhenPlayVideo is set, the zoom translation and redraw are delayed 50 ms on the
     * main looper.
     */
    public void setCurrentDuration(int time) {

        int moved = (int) -((getMaxElementSize() - getMinElementSize()) * time * 1.0f / duration);
        calculateProgressTime();
        mMoveMatrix.setTranslate(moved, 0f);
        mMoveVerticalMatrix.setTranslate(moved,getTranslateVertical()[1]);
        if (isTouchWhenPlayVideo) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> afterSetCurrentDuration(),50);
        } else {
            translateWhenZoom();

            invalidate();
        }

    }


    /**
     * Used for transition playback. After the shift, translateHorizontalTimeLineView runs and
     * progress is recalculated before and after it.
     */
    public void setCurrentTransition(int time) {
        int moved = (int) -((getMaxElementSize() - getMinElementSize()) * time * 1.0f / duration);
        calculateProgressTime();
        mMoveMatrix.setTranslate(moved, 0f);
        // Unlike the other time setters, this resets the vertical offset to 0.
        mMoveVerticalMatrix.setTranslate(moved, 0f);
        translateHorizontalTimeLineView();
        calculateProgressTime();
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Stores frames on the media row with this id. Null frames or a non-media match are ignored;
     * setListFrames does the same for the selected row.
     */
    public void setListFramesMirror(ArrayList<String> frames, long idView) {
        ViewThumb view = getElementById(idView);
        if (frames != null && view instanceof ViewMedia) {
            ViewMedia viewMedia = (ViewMedia) view;
            viewMedia.setFrames(frames);
        }
    }

    public void setListFrames(ArrayList<String> frames) {
        if (frames != null && currentView != null && currentView instanceof ViewMedia) {
            ViewMedia viewMedia = (ViewMedia) currentView;
            viewMedia.setFrames(frames);
        }
    }

    public void setCurrentProgress(float progress) {
        this.currentProgress = progress;
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    /**
     * Finds the scene's index by id and resizes the child at the same index in
     * layoutLineMediaEffect. When the id is not found, ignoreView is resized instead.
     */
    public void resizeView(final int resizeWidth, ViewThumb ignoreView, long id) {
        int pos = -1;
        for (int i = 0; i < sceneList.size(); i++) {
            if (sceneList.get(i).getId() == id) {
                pos = i;
                break;
            }
        }
        ViewThumb view = ignoreView;
        if (pos != -1) {
            view = (ViewThumb) layoutLineMediaEffect.getChildAt(pos);
        }
        resizeScene(resizeWidth, view, false);

        // Time, progress and overflow translation are recomputed after the resize has been laid
        // out.
        post(() -> afterResizeView());

    }

    public void setDuration(int time) {
        duration = (time);
    }

    public void setIsSomethingAbove(boolean isSomethingAbove) {
        this.isSomethingShowAbove = isSomethingAbove;
    }

    /**
     * clearEdit drops the old selection first, so if no child has this id, nothing ends up
     * selected.
     */
    public void setCurrentViewById(long id) {
        clearEdit();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewThumb) {
                ViewThumb view = (ViewThumb) getChildAt(i);
                if (view.getIdView() == id) {
                    currentView = view;
                    break;
                }
            }
        }
        invalidate();
    }

    public void setCurrentViewByPos(int currentPos) {
        // Only the upper bound is checked, and the child is cast to ViewMediaEffect.
        if (currentPos < layoutLineMediaEffect.getChildCount()) {
            currentView = (ViewMediaEffect) layoutLineMediaEffect.getChildAt(currentPos);
            invalidate();
        }
    }

    /**
     * Clears the selection and notifies the listener without removing any view.
     */
    public void updateDelete() {
        currentView = null;
        if (listener != null) {
            listener.onSelectNone(false);
        }
    }

    /**
     * ViewMediaEffect is removed from layoutLineMediaEffect; other items are removed from this view
     * and the element matrices are reset. Time is recalculated after the removal has been laid
     * out.
     */
    public void delete() {
        if (currentView != null) {
            if (currentView instanceof ViewMediaEffect) {
                layoutLineMediaEffect.removeView(currentView);

            } else {
                removeView(currentView);
                resetUpdateMatrixElement();
            }
            currentView = null;
            if (listener != null) {
                listener.onSelectNone(false);
            }
            post(() -> afterDelete());
        }
    }

    /**
     * Switches the selected audio row to a new clip: its label, real duration and width change,
     * with the width capped at 30000 ms of timeline.
     */
    public void replaceAudio(AudioSelect audio, int realDuration) {
        if (currentView != null && currentView instanceof ViewAudio && audio != null) {
            long maxDuration = audio.getDurationAudio();

            // A 45000 ms clip is capped at 30000, so w is 30 x oneFrameSize. A 12000 ms clip gives
            // 12 x oneFrameSize, truncated to int before the division.
            int w = (int) (oneFrameSize * (maxDuration >= 30000L ? 30000L : maxDuration)) / 1000;
            LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) currentView.getLayoutParams();
            ViewAudio viewAudio = (ViewAudio) currentView;
            viewAudio.setText(audio.getName());
            currentView.setMaxDuration(realDuration);
            currentView.setOldWidth((int) (w / currentZoom));
            params.width = w;
            currentView.requestLayout();
            currentView.refresh(w, false);
            // resetUpdateMatrixElement follows the width change here; replaceAudioById does not
            // call it.
            resetUpdateMatrixElement();
            currentView.invalidate();
            invalidate();
        }
    }

    /**
     * Same as replaceAudio, but the row is found by id and currentView is left untouched.
     */
    public void replaceAudioById(long idView, AudioSelect audio, int realDuration) {
        View view = getElementById(idView);
        if (view instanceof ViewAudio && audio != null) {
            long maxDuration = audio.getDurationAudio();

            int w = (int) (oneFrameSize * (maxDuration >= 30000L ? 30000L : maxDuration)) / 1000;
            LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) view.getLayoutParams();
            ViewAudio viewAudio = (ViewAudio) view;
            viewAudio.setText(audio.getName());
            viewAudio.setMaxDuration(realDuration);
            viewAudio.setOldWidth((int) (w / currentZoom));
            params.width = w;
            view.requestLayout();
            viewAudio.refresh(w, false);
            view.invalidate();
            invalidate();
        }
    }

    /**
     * changeDuration acts only when something is selected. The zoom and both move matrices are
     * reset regardless, returning the timeline to its start.
     */
    public void reset(int newTime) {
        changeDuration(newTime, false);
        refreshScale();
        mMoveMatrix.reset();
        mMoveVerticalMatrix.reset();
        translateHorizontalTimeLineView();
        invalidate();
    }

    /**
     * Sets the ruler width straight from the new duration (for example, 12000 ms at 120 px per
     * second is 1440 px), without the posted relabel that updateDurationViewTime does.
     */
    public void changeTime(int newTime) {
        duration = newTime;
        int newWidth = (int) (duration * oneFrameSize / 1000f);
        ViewTime viewTime = (ViewTime) layoutLineHorizontal.getChildAt(0);
        LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) viewTime.getLayoutParams();
        params.width = newWidth;
        viewTime.setOldWidth((int) (newWidth / currentZoom));
        viewTime.requestLayout();
        viewTime.refresh(newWidth, false);
        viewTime.invalidate();
        invalidate();
    }

    /**
     * Reloads the bitmap of the sticker row with the object's id. Only a replace re-centres the
     * timeline on it afterwards.
     */
    public void changeSticker(MojooStickerView object, boolean isReplaceSticker) {
        View view = getElementById(object.getIdView());
        if (!(view instanceof ViewSticker)) return;
        loadThumbSticker(object.getImage(), (ViewSticker) view);
        if (isReplaceSticker)
            view.post(() -> afterChangeSticker((ViewSticker) view));
    }

    @SuppressLint("DiscouragedApi")
    private void loadThumbSticker(String path, ViewSticker viewSticker) {
        // path is first tried as a drawable name. Otherwise a template_thumb png of that name is
        // used if present, or else path itself goes to Glide.
        String resName = path;
        int resourceId = getResources().getIdentifier(resName, "drawable", getContext().getPackageName());
        if (resourceId == 0) {
            String thumbAssets = getContext().getFilesDir() + File.separator + "template_thumb" + File.separator + resName + ".png";
            if (ValueParser.fileExists(thumbAssets)) {
                resName = thumbAssets;
            }

            glide.asBitmap().load(resName).into(new StickerThumbTarget(viewSticker));

        } else {
            glide.asBitmap().load(resourceId).into(new StickerResourceTarget(viewSticker));
        }
    }

    /**
     * Zoom drops back to 1 only when zoomed in; a zoom at or below 1 is left alone.
     */
    public void refreshScale() {
        if (currentZoom > 1.0f) {
            currentZoom = 1.0f;
            resizeWhenZoom();
        }

    }

    public void setEffect(boolean effect) {
        this.isEffect = effect;
    }

    public void changeText(BaseMojooView object) {
        if (object != null) {
            View view = getElementById(object.getIdView());
            if (view instanceof ViewText) {
                ((ViewText) view).setText(((MojooTextView) object).getText());
                view.invalidate();
            }
        }
    }

    public void setListThumb(List<String> list) {
        listThumb.clear();
        listThumb.addAll(list);
    }

    /**
     * Rebuilds a text row from saved data at its animation delay. A zero width is skipped
     * silently, unlike addText, which shows a toast below minFrameSize.
     */
    public void addTextWithTimeDelay(MojooTextView object) {
        int offsetScreen = widthScreen / 2;
        int w = (int) (oneFrameSize * object.getDurationVisible()) / 1000;
        int h = stickerSwipeLeft.getHeight();

        if (w <= 0) return;
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(w, h);
        ViewText viewText = new ViewText(getContext(), w, h);
        viewText.setText(object.getText());
        viewText.setIdView(object.getIdView());
        params.bottomMargin = (int) convertToPx(6f);
        // Text rows take their delay from getAnimate(), not from the object itself.
        params.leftMargin = (int) (object.getAnimate().getTimeDelay() * oneFrameSize / 1000f + offsetScreen);
        viewText.setOldDelay(object.getAnimate().getTimeDelay());
        addView(viewText, params);
        translateElement();
        post(() -> afterAddTextWithTimeDelay());
    }

    /**
     * Rebuilds a sticker row, with both oldDelay and timeDelay starting at the saved delay.
     */
    public void addStickerWithTimeDelay(MojooStickerView object) {
        int offsetScreen = widthScreen / 2;
        int h = stickerSwipeLeft.getHeight();
        int w = (int) (oneFrameSize * object.getDurationVisible()) / 1000;
        if (w <= 0) return;

        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(w, h);
        ViewSticker viewSticker = new ViewSticker(getContext(), w, h);
        viewSticker.setIdView(object.getIdView());
        viewSticker.setOldDelay(object.getTimeDelay());
        viewSticker.setTimeDelay(object.getTimeDelay());
        loadThumbSticker(object.getImage(), viewSticker);
        params.leftMargin = (int) (object.getTimeDelay() * oneFrameSize / 1000f + offsetScreen);
        params.bottomMargin = (int) convertToPx(6f);

        addView(viewSticker, params);
        translateElement();
        post(() -> afterAddStickerWithTimeDelay());
    }

    /**
     * Relabels an effect or filter row by id; any other view type is only redrawn.
     */
    public void changeTextById(long idto, String text) {
        View view = getElementById(idto);
        if (view instanceof ViewEffect) {
            ((ViewEffect) view).setText(text);
        }
        if (view instanceof ViewFilter) {
            ((ViewFilter) view).setText(text);
        }
        view.invalidate();
    }

    /**
     * Rebuilds an audio row from saved data. The local duration shadows the duration field and is
     * capped at 30000 ms for the width.
     */
    public void addAudioWithTimeDelay(AudioSelect audio, int realDuration) {

        int offsetScreen = widthScreen / 2;
        long duration = audio.getDurationAudio();
        int w = (int) (oneFrameSize * (duration >= 30000L ? 30000L : duration)) / 1000;
        if (w <= 0) {
            return;
        }
        int h = stickerSwipeLeft.getHeight();
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(w, h);
        // The left margin comes from QuotientScale.apply with the delay, 3000.0f, widthThumb and
        // the half-screen offset, not from oneFrameSize as for the other rows.
        params.leftMargin = (int) QuotientScale.apply(audio.getTimeDelay(), 3000.0f, widthThumb, offsetScreen);
        params.bottomMargin = (int) convertToPx(6f);
        // Only audio entries get a row, but translateElement and the posted recalculation still
        // run for the others.
        if (audio.isAudio()) {
            ViewAudio viewAudio = new ViewAudio(getContext(), w, h);

            viewAudio.setIdView(audio.getIdView());
            viewAudio.setText(audio.getName());
            viewAudio.setMaxDuration(realDuration);
            viewAudio.setOldDelay(audio.getTimeDelay());
            addView(viewAudio, params);
        }
        translateElement();
        post(() -> afterAddAudioWithTimeDelay());
    }

    /**
     * Adds rows for saved images, text and stickers in list order and skips other object types.
     * Each add posts its own step, and one more recalculation is posted after them all.
     */
    public void setUpListItem(ArrayList<BaseMojooView> listItems) {
        for (BaseMojooView object : listItems) {
            if (object instanceof MojooImageView) {
                MojooImageView mojooImageView = (MojooImageView) object;
                addImageViewWithTimeDelay(mojooImageView, mojooImageView.checkDefault());
            } else if (object instanceof MojooTextView) {
                addTextWithTimeDelay((MojooTextView) object);
            } else if (object instanceof MojooStickerView) {
                addStickerWithTimeDelay((MojooStickerView) object);
            }
        }
        post(() -> {
            calculateTime(true);
            onSizeChange(0, "", true);
        });

    }

    /**
     * Rebuilds an effect row whose width comes from the animation time rather than a visible
     * duration.
     */
    public void addEffectWithTimeDelay(AnimationType animationType) {
        int offsetScreen = widthScreen / 2;
        int h = stickerSwipeLeft.getHeight();
        int w = (int) (animationType.getTimeAnimation() * oneFrameSize) / 1000;
        if (w <= 0) return;
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(w, h);
        ViewEffect viewEffect = new ViewEffect(getContext(), w, h);
        viewEffect.setIdView(animationType.getId());
        // An empty name falls back to the effect's toString as the label.
        if (animationType.getName().isEmpty()) {
            viewEffect.setText(animationType.getEffect().toString());
        } else {
            viewEffect.setText(animationType.getName());
        }
        params.leftMargin = (int) (animationType.getTimeDelay() * oneFrameSize / 1000f + offsetScreen);
        params.bottomMargin = (int) convertToPx(6f);
        addView(viewEffect, params);
        translateElement();
        post(() -> afterAddEffectWithTimeDelay());
    }

    /**
     * Same as addEffectWithTimeDelay but builds a ViewFilter, and its posted step skips the ruler
     * update.
     */
    public void addFilterWithTimeDelay(AnimationType animationType) {
        int offsetScreen = widthScreen / 2;
        int h = stickerSwipeLeft.getHeight();
        int w = (int) (animationType.getTimeAnimation() * oneFrameSize) / 1000;
        if (w <= 0) {
            return;
        }
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(w, h);
        ViewFilter viewFilter = new ViewFilter(getContext(), w, h);
        viewFilter.setIdView(animationType.getId());
        if (animationType.getName().isEmpty()) {
            viewFilter.setText(animationType.getEffect().toString());
        } else {
            viewFilter.setText(animationType.getName());
        }
        params.leftMargin = (int) (animationType.getTimeDelay() * oneFrameSize / 1000f + offsetScreen);
        params.bottomMargin = (int) convertToPx(6f);
        addView(viewFilter, params);
        translateElement();
        post(() -> afterAddFilterWithTimeDelay());
    }

    /**
     * Appends one scene after the ones already in layoutLineMediaEffect; sceneList itself is not
     * changed here.
     */
    public void addMediaOnTime(Scene scene) {
        addMedia(scene);
        translateHorizontalTimeLineView();
        post(() -> afterAddMediaOnTime());
    }

    /**
     * Adds a new sticker row and selects it; the row stays invisible until afterAddSticker runs. A
     * duration shorter than minFrameSize pixels shows a toast and adds nothing.
     */
    public void addSticker(MojooStickerView bitmapSticker) {
        int currentPos = getChildCount();
        int offsetScreen = widthScreen / 2;
        int h = stickerSwipeLeft.getHeight();
        int w = (int) (oneFrameSize * bitmapSticker.getDurationVisible()) / 1000;
        if (w < minFrameSize) {
            showToastMinFrameSize();
            return;
        }
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(w, h);
        ViewSticker viewSticker = new ViewSticker(getContext(), w, h);
        viewSticker.setVisibility(INVISIBLE);
        viewSticker.setIdView(bitmapSticker.getIdView());
        viewSticker.setOldWidth((int) (w / currentZoom));
        viewSticker.setOldDelay(bitmapSticker.getTimeDelay());
        viewSticker.setTimeDelay(bitmapSticker.getTimeDelay());
        currentView = viewSticker;
        this.currentPos = currentPos;
        this.currentId = viewSticker.getIdView();
        loadThumbSticker(bitmapSticker.getImage(), viewSticker);

        // Converts the gap between the screen centre and getMinElementSize to unzoomed pixels and
        // adds the start offset: offsetScreen 540, getMinElementSize 140 and zoom 2 give (540 -
        // 140) / 2 + 540 = 740.
        params.leftMargin = (int) ((offsetScreen - getMinElementSize()) / currentZoom + offsetScreen);

        params.bottomMargin = (int) convertToPx(6f);
        addView(viewSticker, params);
        viewSticker.post(() -> afterAddSticker(viewSticker));
    }

    /**
     * Same flow as addSticker, but for text; the row's delay comes from the animation.
     */
    public void addText(MojooTextView object) {
        int currentPos = getChildCount();
        int offsetScreen = widthScreen / 2;
        int w = (int) (oneFrameSize * object.getDurationVisible()) / 1000;
        if (w < minFrameSize) {
            showToastMinFrameSize();
            return;
        }
        int h = stickerSwipeLeft.getHeight();
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(w, h);
        ViewText viewText = new ViewText(getContext(), w, h);
        viewText.setVisibility(INVISIBLE);
        viewText.setIdView(object.getIdView());
        viewText.setText(object.getText());
        viewText.setOldWidth((int) (w / currentZoom));
        viewText.setOldDelay(object.getAnimate().getTimeDelay());
        currentView = viewText;
        this.currentPos = currentPos;
        this.currentId = viewText.getIdView();

        params.leftMargin = (int) ((offsetScreen - getMinElementSize()) / currentZoom + offsetScreen);
        params.bottomMargin = (int) convertToPx(6f);
        addView(viewText, params);
        translateElement();
        viewText.post(() -> afterAddText(viewText));
    }

    /**
     * Adds a new selected audio row at its delay; there is no minimum-width check here.
     */
    public void addAudio(AudioSelect audio, int realDuration) {
        int offsetScreen = widthScreen / 2;

        long duration = audio.getDurationAudio();
        // Clip the audio so it does not run past 30 seconds from its start delay
        int w = (int) (oneFrameSize * (audio.getTimeDelay() + duration >= 30000L ? 30000 - audio.getTimeDelay() : duration)) / 1000;

        int currentPos = getChildCount();
        int h = stickerSwipeLeft.getHeight();

        // A 25000 ms delay with a 10000 ms clip sums to 35000, so the row covers 5000 ms. With a
        // 5000 ms delay the same clip keeps its full 10000 ms.
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(w, h);

        ViewAudio viewAudio = new ViewAudio(getContext(), w, h);

        viewAudio.setVisibility(INVISIBLE);
        viewAudio.setMaxDuration(realDuration);
        viewAudio.setIdView(audio.getIdView());
        viewAudio.setOldWidth((int) (w / currentZoom));
        viewAudio.setOldDelay(audio.getTimeDelay());
        viewAudio.setText(audio.getName());
        currentView = viewAudio;
        this.currentPos = currentPos;
        this.currentId = viewAudio.getIdView();
        params.leftMargin = (int) QuotientScale.apply(audio.getTimeDelay(), 3000.0f, widthThumb, offsetScreen);
        params.bottomMargin = (int) convertToPx(6f);
        addView(viewAudio, params);
        translateElement();
        viewAudio.post(() -> afterAddAudio(viewAudio));
    }

    /**
     * A new voice row goes at the same computed offset as addSticker. Its width is capped at 30000
     * ms, while its max duration keeps the full length.
     */
    public void addVoice(AudioSelect audio) {
        long duration = audio.getDurationAudio();
        int w = (int) (oneFrameSize * (duration >= 30000L ? 30000L : duration)) / 1000;
        int currentPos = getChildCount();
        int offsetScreen = widthScreen / 2;
        int h = stickerSwipeLeft.getHeight();
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(w, h);

        ViewVoice viewVoice = new ViewVoice(getContext(), w, h);

        viewVoice.setVisibility(INVISIBLE);
        viewVoice.setMaxDuration(audio.getDurationAudio());
        viewVoice.setIdView(audio.getIdView());
        viewVoice.setOldWidth((int) (w / currentZoom));
        currentView = viewVoice;
        this.currentPos = currentPos;
        this.currentId = viewVoice.getIdView();
        params.leftMargin = (int) ((offsetScreen - getMinElementSize()) / currentZoom + offsetScreen);
        params.bottomMargin = (int) convertToPx(6f);
        addView(viewVoice, params);
        translateElement();
        viewVoice.post(() -> afterAddVoice(viewVoice));
    }

    /**
     * With an effect row selected, this only relabels that row; otherwise a new selected effect
     * row is added at timeDelay.
     */
    public void addEffect(Long idTemp, String content, int duration, int timeDelay) {
        if (checkCurrentViewEffect()) {
            ViewEffect effect = (ViewEffect) currentView;
            effect.setText(content);
        } else {
            int currentPos = getChildCount();
            int offsetScreen = widthScreen / 2;
            int w = (int) (oneFrameSize * duration) / 1000;
            if (w < minFrameSize) {
                showToastMinFrameSize();
                return;
            }
            int h = stickerSwipeLeft.getHeight();

            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(w, h);

            ViewEffect effect = new ViewEffect(getContext(), w, h);

            effect.setVisibility(INVISIBLE);
            effect.setIdView(idTemp);
            effect.setText(content);
            effect.setOldWidth((int) (w / currentZoom));
            effect.setOldDelay(timeDelay);
            currentView = effect;
            this.currentPos = currentPos;
            this.currentId = effect.getIdView();
            // The delay is divided by currentZoom: 2000 ms at 120 px per second with zoom 2 gives
            // 120 px before the half-screen offset.
            params.leftMargin = (int) (timeDelay * oneFrameSize / 1000f / currentZoom + offsetScreen);
            params.bottomMargin = (int) convertToPx(6f);
            addView(effect, params);
            translateElement();
            effect.post(() -> afterAddEffect(effect));
        }


    }

    /**
     * Mirrors addEffect for filters, except that the new row records no oldDelay.
     */
    public void addFilter(Long idTemp, String content, int duration, int timeDelay) {
        if (checkCurrentViewFilter()) {
            ViewFilter filter = (ViewFilter) currentView;
            filter.setText(content);
        } else {
            int currentPos = getChildCount();
            int offsetScreen = widthScreen / 2;
            int w = (int) (oneFrameSize * duration) / 1000;
            if (w < minFrameSize) {
                showToastMinFrameSize();
                return;
            }
            int h = stickerSwipeLeft.getHeight();

            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(w, h);

            ViewFilter viewFilter = new ViewFilter(getContext(), w, h);

            viewFilter.setVisibility(INVISIBLE);
            viewFilter.setIdView(idTemp);
            viewFilter.setText(content);
            viewFilter.setOldWidth((int) (w / currentZoom));
            currentView = viewFilter;
            this.currentPos = currentPos;
            this.currentId = viewFilter.getIdView();
            params.leftMargin = (int) (timeDelay * oneFrameSize / 1000f / currentZoom + offsetScreen);
            params.bottomMargin = (int) convertToPx(6f);
            addView(viewFilter, params);
            translateElement();
            viewFilter.post(() -> afterAddFilter(viewFilter));
        }

    }

    /**
     * Same position mapping as setCurrentDuration, with progress recalculated first.
     */
    private void afterSetCurrentDurationPreview(int time) {
        int moved = (int) -((getMaxElementSize() - getMinElementSize()) * time * 1.0f / duration);
        calculateProgressTime();
        mMoveMatrix.setTranslate(moved, 0f);
        mMoveVerticalMatrix.setTranslate(moved,getTranslateVertical()[1]);
        translateWhenZoom();
        translateWhenZoom();

        invalidate();
    }

    /**
     * Deferred, so the mapping uses bounds after the current layout.
     */
    public void setCurrentDurationPreview(int time) {
        post(() -> afterSetCurrentDurationPreview(time));
    }

    /**
     * Immediate variant in which progress is recalculated after the zoom translation instead of
     * before it.
     */
    public void setCurrentDurationPreviewAnimation(int time) {
        int moved = (int) -((getMaxElementSize() - getMinElementSize()) * time * 1.0f / duration);
        mMoveMatrix.setTranslate(moved, 0f);
        mMoveVerticalMatrix.setTranslate(moved,getTranslateVertical()[1]);
        translateWhenZoom();
        translateWhenZoom();
        calculateProgressTime();
        invalidate();
    }

    /**
     * Relabels the text only when the selected row has this id.
     */
    public void updateTextView(long idTemp, String viewText) {
        if (currentView != null && currentView.getIdView() == idTemp) {
            if (currentView instanceof ViewText) {
                ((ViewText) currentView).setText(viewText);
                currentView.invalidate();
            }
        }

    }

    /**
     * Does nothing if something is already selected. Otherwise the scene under the screen centre
     * is selected and reported to the listener.
     */
    public void selectCurrentPosMedia() {
        if (currentView == null) {
            currentPos = getCurrentPosMedia();
            currentView = (ViewMediaEffect) layoutLineMediaEffect.getChildAt(currentPos);
            // getCurrentPosMedia returns the child count when no scene covers the centre, and
            // getChildAt returns null for that index, so the method returns here.
            if (currentView == null) return;
            translateToCurrentView();
            invalidate();
            if (listener != null)
                listener.onSelectImage(currentPos, currentView.getIdView());
        }
    }

    /**
     * The selection is applied in a posted step, and the view comes from layoutLineHorizontal at
     * posUpdate, not from layoutLineMediaEffect.
     */
    public void setSelectCurrentPosMedia(int posUpdate) {
        post(() -> {
            currentPos = posUpdate;
            currentView = (ViewMediaEffect) layoutLineHorizontal.getChildAt(posUpdate);
            translateToCurrentView();
            invalidate();
            if (listener != null)
                listener.onSelectImage(currentPos, currentView.getIdView());
        });
    }

    public ViewThumb getViewByPos(int pos) {
        View view = (ViewMediaEffect) layoutLineHorizontal.getChildAt(pos);
        return (ViewMediaEffect) view;
    }

    /**
     * Returns 0 when nothing is selected.
     */
    public long getIdView() {
        if (currentView != null)
            return currentView.getIdView();
        return 0;
    }

    // Update view time
    public void updateDurationViewTime(int newTime) {
        duration = newTime;
        int newWidth = (int) (duration * oneFrameSize) / 1000;
        if (layoutLineHorizontal.getChildCount() >= 1) {
            ViewTime viewTime = (ViewTime) layoutLineHorizontal.getChildAt(0);
            viewTime.setVisibility(INVISIBLE);
            LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) viewTime.getLayoutParams();
            params.width = newWidth;
            viewTime.setOldWidth((int) (newWidth / currentZoom));
            viewTime.requestLayout();
            viewTime.setDuration(newTime);
            viewTime.invalidate();
            viewTime.refresh(newWidth, false);

            // Time is recalculated and the new label written once the resize is laid out; then the
            // ruler is shown again.
            viewTime.post(() -> {
                calculateTime(true);
                viewTime.setTextDuration(newTime);
                viewTime.setVisibility(VISIBLE);
            });
        }
        invalidate();
    }

    public boolean checkCurrentViewMusic() {
        return currentView != null && currentView instanceof ViewAudio;
    }

    public boolean checkCurrentViewEffect() {
        return currentView != null && currentView instanceof ViewEffect;
    }

    public boolean checkCurrentViewFilter() {
        return currentView != null && currentView instanceof ViewFilter;
    }

    /**
     * Resizes the ruler for a new duration, but only while something is selected. With
     * isForceChange1s the width runs to the selected view's right edge, and a selected scene
     * overrides both with getMaxViewMediaEffect.
     */
    public void changeDuration(int newDuration, boolean isForceChange1s) {
        if (currentView != null) {
            this.duration = newDuration;
            // For example, 12000 ms at 120 px per second gives 1440 px.
            int w = (int) (newDuration * oneFrameSize / 1000f);
            if (isForceChange1s) {
                w = (int) (currentView.getMappedBound().right - getMinElementSize());
            }

            if (currentView instanceof ViewMediaEffect) {
                w = (int) getMaxViewMediaEffect();
            }
            ViewTime viewTime = (ViewTime) layoutLineHorizontal.getChildAt(0);
            LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) viewTime.getLayoutParams();
            params.width = w;
            viewTime.setOldWidth((int) (w / currentZoom));
            viewTime.requestLayout();
            viewTime.refresh(w, false);
            viewTime.invalidate();
            invalidate();
        }

    }

    /**
     * Resizes the selected audio row so that delay plus duration never passes 30000 ms: 20000 ms
     * at a 15000 ms delay becomes 15000 ms.
     */
    public void changeDurationAudio(int newDuration, int realDuration, int timeDelay) {
        if (currentView != null) {
            int w = (int) (oneFrameSize * (newDuration + timeDelay <= 30000 ? newDuration : 30000 - timeDelay)) / 1000;
            LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) currentView.getLayoutParams();
            params.width = w;
            currentView.requestLayout();
            currentView.setMaxDuration(realDuration);
            currentView.setOldWidth((int) (w / currentZoom));
            currentView.refresh(w, false);
            resetUpdateMatrixElement();
            currentView.invalidate();
            invalidate();
        }
    }

    /**
     * Finds the scene boundary nearest the screen centre. The scene covering the centre gives its
     * own index if the centre lies in its left half, and the next index otherwise. Scanning from
     * the end means touching edges resolve to the later scene, and no hit gives 0.
     */
    public int getCurrentNearPosScene() {
        int pos = 0;
        for (int i = layoutLineMediaEffect.getChildCount() - 1; i >= 0; i--) {
            ViewMediaEffect viewScene = (ViewMediaEffect) layoutLineMediaEffect.getChildAt(i);
            RectF rectF = viewScene.getMappedBound();
            float center = getWidth() / 2f;
            if (rectF.left <= center && rectF.right >= center) {
                // Left 400, right 800, centre 540: 140 <= 260, so pos is i.
                if (center - rectF.left <= rectF.right - center) {
                    pos = i;
                } else {
                    pos = i + 1;
                }
                break;
            }
        }
        return pos;
    }


    /**
     * Same search as getCurrentNearPosScene, but with no hit it returns the child count.
     */
    public int getCurrentPosMedia() {
        int pos = layoutLineMediaEffect.getChildCount();
        for (int i = layoutLineMediaEffect.getChildCount() - 1; i >= 0; i--) {
            ViewMediaEffect viewMediaEffect = (ViewMediaEffect) layoutLineMediaEffect.getChildAt(i);
            RectF rectF = viewMediaEffect.getMappedBound();
            float center = getWidth() / 2f;
            if (rectF.left <= center && rectF.right >= center) {
                if (center - rectF.left <= rectF.right - center) {
                    pos = i;
                } else {
                    pos = i + 1;
                }
                break;
            }
        }
        return pos;
    }

    /**
     * clearTransition runs even when nothing was selected.
     */
    public void clearEdit() {
        if (currentView != null) {
            resetSelect();
            currentView = null;
            invalidate();
        }
        clearTransition();
    }

    /**
     * Keeps the line layouts (the first child, and the scenes' line of an effect template), and
     * removes every other item view.
     */
    public void clearAllView() {
        // An effect template keeps two line layouts and others keep one. Nothing is removed unless
        // child 0 is a LinearLayoutCompat.
        int lines = isEffect ? 2 : 1;
        if (getChildAt(0) instanceof LinearLayoutCompat) {
            if (getChildCount() > lines) {
                removeViews(lines, getChildCount() - lines);
            }
        }
    }

    /**
     * Inserts a copy of the scene view at currentPos right after it, sharing its bitmaps and
     * width. Returns false for a null scene, a missing view, or a view whose thumbnail has not
     * loaded yet.
     */
    public boolean duplicateMedia(Scene scene) {
        if (scene == null) return false;
        ViewMediaEffect             viewMedia = (ViewMediaEffect) layoutLineMediaEffect.getChildAt(currentPos);
        if (viewMedia == null) return false;
        if (viewMedia.getBitmapThumb() == null && viewMedia.getListBitmapThump().isEmpty()) return false;
        resetSelect();
        int h = heightThumb - (int) (bitmapSwipeRight.getHeight() * 1.1f);

        // The copy's path is read from currentView, which must be a ViewMediaEffect for this cast.
        ViewMediaEffect view = new ViewMediaEffect(getContext(), viewMedia.getWidth(), h, bitmapSwipeRight.getHeight(), ((ViewMediaEffect) currentView).getPath(), currentZoom);

        view.setScene(scene);
        view.setBitmapThumb(viewMedia.getBitmapThumb());
        view.setBitmapThumpList(viewMedia.getListBitmapThump(), false);
        currentView = view;
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(viewMedia.getWidth(), h);
        // The posted afterDuplicateMedia moves currentPos onto this copy.
        layoutLineMediaEffect.addView(view, currentPos + 1, params);
        post(() -> afterDuplicateMedia());
        return true;
    }

    /**
     * Copies the selected pics row right after it in child order, at the same left offset, and
     * selects the copy.
     */
    public void duplicatePics(long idTemp) {
        // The bound keeps currentPos + 1 within the index range addView accepts.
        if (currentView != null && currentView instanceof ViewPics && currentPos + 1 <= getChildCount()) {
            resetSelect();
            int h = stickerSwipeLeft.getHeight();
            ViewPics view = new ViewPics(getContext(), currentView.getWidth(), h);
            view.setBitmapThumb(currentView.getBitmapThumb());
            view.setIdView(idTemp);
            view.setOldWidth(currentView.getOldWidth());
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(currentView.getWidth(), h);
            params.leftMargin = currentView.getLeft();
            params.bottomMargin = (int) convertToPx(6f);
            addView(view, currentPos + 1, params);
            currentView = view;
            currentPos++;
            currentId = idTemp;
            translateElement();
        }
    }

    /**
     * Same as duplicatePics but for audio, copying the label and max duration.
     */
    public void duplicateAudio(long idTemp) {
        if (currentView != null && currentView instanceof ViewAudio) {
            resetSelect();
            int h = stickerSwipeLeft.getHeight();
            ViewAudio view = new ViewAudio(getContext(), currentView.getWidth(), h);

            view.setText(((ViewAudio) currentView).getText());
            view.setMaxDuration(currentView.getMaxDuration());
            view.setIdView(idTemp);
            view.setOldWidth(currentView.getOldWidth());
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(currentView.getWidth(), h);
            params.leftMargin = currentView.getLeft();
            params.bottomMargin = (int) convertToPx(6f);
            addView(view, currentPos + 1, params);
            currentView = view;
            currentPos++;
            currentId = idTemp;
            translateElement();
        }
    }

    public void duplicateVoice(long idTemp) {
        if (currentView != null && currentView instanceof ViewVoice) {
            resetSelect();
            int h = stickerSwipeLeft.getHeight();
            ViewVoice view = new ViewVoice(getContext(), currentView.getWidth(), h);
            // The copy's label is built from TimeLineUtils.getNameVoice with "1" appended.
            view.setText(TimeLineUtils.getNameVoice(this) + "1");
            view.setMaxDuration(currentView.getMaxDuration());
            view.setIdView(idTemp);
            view.setOldWidth(currentView.getOldWidth());
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(currentView.getWidth(), h);
            params.leftMargin = currentView.getLeft();
            params.bottomMargin = (int) convertToPx(6f);
            addView(view, currentPos + 1, params);
            currentView = view;
            currentPos++;
            currentId = idTemp;
            translateElement();
        }
    }

    /**
     * Adds a copy of the sticker row with idTarget at the end of the children. The copy is
     * selected and the timeline re-centred on it only when isSelectDuplicate is set.
     */
    public void duplicateSticker(long idTarget, long idTemp, boolean isSelectDuplicate) {
        ViewThumb viewTarget = getElementById(idTarget);
        if (viewTarget instanceof ViewSticker) {
            resetSelect();
            int h = stickerSwipeLeft.getHeight();
            ViewSticker view = new ViewSticker(getContext(), viewTarget.getWidthView(), h);
            view.setBitmapThumb(viewTarget.getBitmapThumb());
            view.setIdView(idTemp);
            view.setOldWidth(viewTarget.getOldWidth());
            view.setTimeDelay(viewTarget.getTimeDelay());

            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(viewTarget.getWidthView(), h);
            // When getLeft() is 0, the margin is rebuilt from the delay as in
            // addStickerWithTimeDelay; otherwise the target's laid-out left is copied.
            if (viewTarget.getLeft() == 0) {
                float offsetScreen = widthScreen / 2f;
                params.leftMargin = (int) (viewTarget.getTimeDelay() * oneFrameSize / 1000f + offsetScreen);

            } else {
                params.leftMargin = viewTarget.getLeft();
            }
            params.bottomMargin = (int) convertToPx(6f);

            addView(view, params);
            translateElement();
            if (isSelectDuplicate) {
                currentView = view;
                currentId = idTemp;
                view.post(() -> afterDuplicateSticker(view));
            }
        }
    }

    /**
     * Like duplicateSticker but for text, and it always copies the target's current left, even
     * when that is 0.
     */
    public void duplicateText(long idTarget, long idTemp, boolean isSelectDuplicate) {
        ViewThumb viewTarget = getElementById(idTarget);

        if (viewTarget instanceof ViewText) {
            resetSelect();
            int h = stickerSwipeLeft.getHeight();
            ViewText view = new ViewText(getContext(), viewTarget.getWidth(), h);
            view.setText(((ViewText) viewTarget).getText());
            view.setIdView(idTemp);
            view.setOldWidth(viewTarget.getOldWidth());
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(viewTarget.getWidth(), h);
            params.leftMargin = viewTarget.getLeft();

            params.bottomMargin = (int) convertToPx(6f);
            addView(view, params);
            translateElement();
            if (isSelectDuplicate) {
                currentView = view;
                currentId = idTemp;
                view.post(() -> afterDuplicateText(view));
            }

        }
    }

    /**
     * Deferred, so afterSetCurrentTime reads bounds after layout.
     */
    public void setCurrentTime(int scrollX) {
        post(() -> afterSetCurrentTime(scrollX));
    }

    /**
     * Replaces every scene view and keeps the list itself, so index i in sceneList matches child i
     * of layoutLineMediaEffect for resizeView and updateThumbListVideo.
     */
    public void setUpListMediaEffect(ArrayList<Scene> scenes) {
        layoutLineMediaEffect.removeAllViews();
        this.sceneList = scenes;
        for (Scene scene : scenes) {
            addMedia(scene);
        }
        updateListBmTransition();
        translateHorizontalTimeLineView();
        post(() -> afterSetUpListMediaEffect());
    }

    /**
     * Refreshes the selected media row after its source changes. The width follows durationVisible
     * but never reaches past the ruler's right end, and the thumbnail is reloaded as frames or as
     * an image.
     */
    public void updateThumbMedia(String path, boolean needLoadThumb, int newTime, int durationVisible, boolean isIconAdd) {
        if (path == null || currentView == null || !(currentView instanceof ViewMedia))
            return;
        LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) currentView.getLayoutParams();
        ViewMedia viewMedia = (ViewMedia) currentView;
        viewMedia.setVideo(needLoadThumb);
        int w = (int) (durationVisible * oneFrameSize / 1000f);
        ViewTime viewTime = (ViewTime) layoutLineHorizontal.getChildAt(0);
        // This is the room left up to the ruler's end: if the ruler ends at 1600 and the row
        // starts at 1000, a requested 800 px shrinks to 600.
        int tempW = (int) (viewTime.getMappedBound().right - currentView.getMappedBound().left);
        if (tempW < w) {
            w = tempW;
        }
        // Relayout and the matrix reset happen only when the width actually changes.
        if (w != params.width) {
            currentView.setOldWidth((int) (w / currentZoom));
            params.width = w;
            currentView.refresh(w, false);
            currentView.requestLayout();
            resetUpdateMatrixElement();
            currentView.invalidate();
            invalidate();

        }

        currentView.setMaxDuration(newTime);

        if (needLoadThumb) {
            loadThumbVideo(viewMedia.getFrames(), viewMedia);
        } else {
            loadThumbImage(path, viewMedia, isIconAdd);
        }
    }

    /**
     * Assumes scene i is the child at index i of layoutLineMediaEffect.
     */
    public void updateThumbListVideo() {
        if (sceneList == null) return;
        for (int i = 0; i < sceneList.size(); i++) {
            Scene scene = sceneList.get(i);
            if (!scene.isImage()) {
                ViewMediaEffect viewScene = (ViewMediaEffect) layoutLineMediaEffect.getChildAt(i);
                if (viewScene != null) {
                    viewScene.setBitmapThumpList(scene.getFrameReviewVideo(), false);
                }
            }
        }

    }

    /**
     * Same as updateThumbMedia, but for a row found by id. The width is recomputed only when the
     * max duration changes and is not clamped to the ruler, and the frames are stored before
     * loading.
     */
    public void updateThumbListMedia(String path, boolean needLoadThumb, int newTime, long id, ArrayList<String> framesList) {
        if (path == null) return;
        ViewThumb view = getElementById(id);

        if (view instanceof ViewMedia) {
            ViewMedia viewMedia = (ViewMedia) view;
            viewMedia.setFrames(framesList);
            viewMedia.setVideo(needLoadThumb);
            int maxDuration = view.getMaxDuration();
            view.setMaxDuration(newTime);
            if (maxDuration != view.getMaxDuration()) {
                int w = (int) (newTime * oneFrameSize / 1000f);
                LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) view.getLayoutParams();
                params.width = w;
                view.refresh(w, false);
                view.requestLayout();
                resetUpdateMatrixElement();
                view.invalidate();
                invalidate();
            }


            if (needLoadThumb) {
                loadThumbVideo(framesList, viewMedia);
            } else {
                loadThumbImage(path, viewMedia, false);
            }
        }
    }

    /**
     * A null bitmap leaves the current thumbnail in place.
     */
    public void updateThumbMediaEffect(ViewMediaEffect view, Bitmap bitmap) {
        if (bitmap != null) {
            view.setBitmapThumb(bitmap);
            view.invalidate();
        }
    }

    /**
     * Id-based twin of updateThumbMedia: it resizes with the ruler clamp only when the max
     * duration changes, then reloads from the frames already stored on the row.
     */
    public void updateThumbMediaMirror(long idView, String path, boolean needLoadThumb, int durationVisible, boolean isIconAdd) {
        ViewThumb view = getElementById(idView);
        if (path == null || !(view instanceof ViewMedia))
            return;


        ViewMedia viewMedia = (ViewMedia) view;
        viewMedia.setVideo(needLoadThumb);
        int maxDuration = view.getMaxDuration();
        view.setMaxDuration(durationVisible);
        if (maxDuration != view.getMaxDuration()) {
            int w = (int) (durationVisible * oneFrameSize / 1000f);
            LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) view.getLayoutParams();

            ViewTime viewTime = (ViewTime) layoutLineHorizontal.getChildAt(0);
            int tempW = (int) (viewTime.getMappedBound().right - view.getMappedBound().left);
            if (tempW < w) {
                w = tempW;
            }

            params.width = w;
            view.refresh(w, false);
            view.requestLayout();
            resetUpdateMatrixElement();
            view.invalidate();
            invalidate();
        }


        if (needLoadThumb) {
            loadThumbVideo(viewMedia.getFrames(), viewMedia);
        } else {
            loadThumbImage(path, viewMedia, isIconAdd);
        }
    }

    /**
     * Bulk restore helpers: each entry goes through the matching add...WithTimeDelay method and
     * posts its own recalculation.
     */
    public void setUpAudio(List<AudioSelect> audioList) {
        for (AudioSelect audio : audioList) {
            addAudioWithTimeDelay(audio, audio.getRealDuration());
        }
    }

    public void setUpText(List<MojooTextView> listText) {
        for (MojooTextView text : listText) {
            addTextWithTimeDelay(text);
        }
    }

    public void setUpSticker(List<MojooStickerView> listStickers) {
        for (MojooStickerView sticker : listStickers) {
            addStickerWithTimeDelay(sticker);
        }
    }

    public void setUpFilter(List<AnimationType> listFilter) {
        for (AnimationType filter : listFilter) {
            addFilterWithTimeDelay(filter);
        }
    }

    public void setUpEffect(List<AnimationType> listEffect) {
        for (AnimationType text : listEffect) {
            addEffectWithTimeDelay(text);
        }
    }

    /**
     * Static entry points that let other classes trigger these private after-steps on a given
     * TimeLineView.
     */
    public static void callAddText(TimeLineView view, ViewText viewText) {
        view.afterAddText(viewText);
    }

    public static void runChangeSticker(TimeLineView view, ViewSticker viewSticker) {
        view.afterChangeSticker(viewSticker);
    }

    public static void runDuplicateText(TimeLineView view, ViewText viewText) {
        view.afterDuplicateText(viewText);
    }
}
