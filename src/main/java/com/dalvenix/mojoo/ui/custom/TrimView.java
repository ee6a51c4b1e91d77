/*
 * Inflates a layout that holds a SelectTimeView and mostly forwards duration, listener, tab and
 * video settings to that child. setMedia also starts thumbnail extraction: it reads the first
 * frame from the supplied retriever and builds a ThumbnailLoadTask around the TrimPresenter.
 * resumeAnimation and resetSelection drive the selector's play animation through its presenter.
 */
package com.dalvenix.mojoo.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalvenix.mojoo.databinding.ViewTrimBinding;
import com.dalvenix.mojoo.ui.adapter.ThumbnailsAdapter;

import app.shared.core.contract.TrimContract;
import app.shared.core.ui.presenter.ThumbnailLoadTask;
import app.shared.core.ui.presenter.TimeSelectInfo;
import app.shared.core.ui.presenter.TrimPresenter;

import k.a.a.e.e.a.b;

import p.a.a.c;

public class TrimView extends FrameLayout implements TrimContract {
    public ViewTrimBinding binding;
    public ThumbnailsAdapter thumbnailsAdapter;
    public TrimPresenter frameExtractor;
    public OnTrimListener trimListener;


    public interface OnTrimListener {
    }

    public TrimView(Context context) {
        super(context);
        initView();
    }

    public TrimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TrimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Three cases: with no animator yet, startPlayAnimation starts playback; a running animator
     * gets resume(); an existing animator that is not running is left alone.
     */
    public void resumeAnimation() {
        TimeSelectInfo presenterTime = this.binding.selectTimeView.getPresenter();
        if (presenterTime.animator != null) {
            if (presenterTime.animator.isRunning()) {
                presenterTime.animator.resume();
                return;
            }
            return;
        }
        presenterTime.startPlayAnimation();
    }

    public final void initView() {
         // attachToRoot is true, so the inflated views become children of this FrameLayout.
         binding = ViewTrimBinding.inflate(LayoutInflater.from(getContext()),this,true);
        frameExtractor = new TrimPresenter(getContext(), this);
        // With clipping off, children may draw outside this view's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Calls startPlayAnimation on the selector's presenter and nothing else.
     */
    public void resetSelection() {
        binding.selectTimeView.getPresenter().startPlayAnimation();
    }

    //region delegate

    public float getMinDistance() {
        return binding.selectTimeView.getMinDistance();
    }

    public void setDrawCurrent(boolean b) {
        binding.selectTimeView.setDrawCurrent(b);
    }

    public void setDuration(int duration) {
        binding.selectTimeView.setDuration(duration);
    }

    public void setDurationTap(int selectedDuration) {
        binding.selectTimeView.setDurationTab(selectedDuration);
    }

    /**
     * The duration is set first so the selector's range matches the media before thumbnails are
     * requested. A null retriever skips extraction but still applies setVideo.
     */
    public void setMedia(boolean video, String inputPath, int maxDuration, MediaMetadataRetriever retriever) {
        binding.selectTimeView.setDuration(maxDuration);
        if (retriever != null) {
            // Integer spacing between thumbnails, e.g. 35000 gives 5000.
            int interval = maxDuration / 7;
            Bitmap firstFrame = retriever.getFrameAtTime(0L);
            if (firstFrame != null) {
                ThumbnailLoadTask task = new ThumbnailLoadTask(frameExtractor, firstFrame, frameExtractor.context, interval, retriever);
                new b(task).f(k.a.a.g.a.b_3).c();
            } else {
                // When the first frame cannot be read no task is created; X is called with
                // "STOP_LOADING" and c.b() instead.
                d.c.b.a.a.X("STOP_LOADING", c.b());
            }
        }
        binding.selectTimeView.setVideo(video);
    }

    public void setOnSelectTimeListener(SelectTimeView.SelectTimeListener onSelectTimeListener) {
        binding.selectTimeView.setOnSelectTimeListener(onSelectTimeListener);
    }

    public void setOnTrimListener(OnTrimListener onTrimListener) {
        trimListener = onTrimListener;
    }
    //endregion

}
