/*
 * Lists a template's media views as thumbnails and lets the user replace or delete the media of
 * the selected one. refreshImages takes the views from the TemplateView and keeps the media ones
 * after index 0. It then picks an index and passes the list and index to the thumbnail adapter.
 * Finally it either asks the template to replace empty media or makes the picked view current. The
 * replace and delete buttons act on mojooViews at selectedIndex, so setTemplateView and
 * refreshImages must run first. mojooViews is the single list the adapter is built with, and
 * refreshImages clears and refills it in place.
 */
package com.dalvenix.mojoo.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.adapter.ImageThumbAdapter;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.text.view.MojooTextView;

import java.util.ArrayList;

public class EditImageView extends LinearLayout {
    public TextView replaceImageButton;
    public TextView deleteImageButton;
    public RecyclerView imageRecycler;
    public TemplateView templateView;
    public ImageThumbAdapter thumbAdapter;
    /**
     * Stays -1 until the first refreshImages, which resets it to 0 before searching.
     */
    public int selectedIndex = -1;

    public ArrayList<BaseMojooView> mojooViews;

    public EditImageView(Context context) {
        super(context);
        initView();
    }

    public EditImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_edit_image, this, true);

        mojooViews = new ArrayList<>();

        replaceImageButton = findViewById(R.id.actionReplaceImage);
        deleteImageButton = findViewById(R.id.actionDeleteImage);
        imageRecycler = findViewById(R.id.rcvImage);

        replaceImageButton.setOnClickListener(clickListener);
        deleteImageButton.setOnClickListener(clickListener);

        imageRecycler.setLayoutManager(new LinearLayoutManager(
                getContext(),
                RecyclerView.HORIZONTAL,
                false
        ));
        // The adapter is built with the still-empty mojooViews; clickListener and thumbListener
        // are already set, because field initializers run after super(...) and before initView.
        thumbAdapter = new ImageThumbAdapter(getContext(), mojooViews, thumbListener);
        imageRecycler.setAdapter(thumbAdapter);

    }

    /**
     * Does nothing without a template view. With no media view after the first one, it only clears
     * the thumbnails.
     */
    public void refreshImages() {
        if (templateView == null) {
            return;
        }

        // Defaults to the first media view when neither branch below moves it.
        selectedIndex = 0;

        ArrayList<BaseMojooView> views = templateView.getViews();
        mojooViews.clear();
        // Starts at 1, so the template's first view is never listed.
        for (int i = 1; i < views.size(); i++) {
            if (views.get(i).isMedia) {
                mojooViews.add(views.get(i));
                // Select the current view when it holds media, otherwise the last view that has media
                if (templateView.getCurrentMojooView() != null && !(templateView.getCurrentMojooView() != null && templateView.getCurrentMojooView() instanceof MojooTextView)) {
                    // When a non-text view is current, only that view's own match can set the
                    // index, and only if its path is not empty; otherwise the index stays 0.
                    if (templateView.getCurrentMojooView() != null && views.get(i) == templateView.getCurrentMojooView()
                            && !templateView.getCurrentMojooView().getCurrentPathMedia().equals("")) {
                        selectedIndex = mojooViews.size() - 1;
                    }
                } else if (!views.get(i).getCurrentPathMedia().equals("")) {
                    // With no current view, or a text view current, each media view that has a
                    // path overwrites the index, so the last one wins: for a, b and c with paths
                    // empty, set and set, the index goes to 1 and then 2.
                    selectedIndex = mojooViews.size() - 1;
                }
            }
        }

        // Sent before the empty check, so an empty template still clears the thumbnails.
        thumbAdapter.setImageViews(mojooViews, selectedIndex);

        if (mojooViews.isEmpty()) {
            return;
        }

        // A selected view with an empty path goes to replaceMedia with false; one that has media
        // just becomes the template's current view.
        if (mojooViews.get(selectedIndex).getCurrentPathMedia().equals("")) {
            templateView.replaceMedia(mojooViews.get(selectedIndex), false);
        } else {
            templateView.setCurrentMojooView(mojooViews.get(selectedIndex));
        }
    }

    public void setEnableClick(boolean enableClick) {
        if (replaceImageButton != null)
            replaceImageButton.setEnabled(enableClick);
        if (deleteImageButton != null)
            deleteImageButton.setEnabled(enableClick);
    }

    public void setTemplateView(TemplateView templateView) {
        this.templateView = templateView;
    }

    /**
     * Both actions use selectedIndex, so they need a refreshImages that found at least one media
     * view; replace passes true where refreshImages passes false.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == deleteImageButton) {
                mojooViews.get(selectedIndex).deleteMedia();
            } else if (v == replaceImageButton) {
                templateView.replaceMedia(mojooViews.get(selectedIndex), true);
            }
        }
    };

    public ImageThumbAdapter.ThumbListener thumbListener = new ImageThumbAdapter.ThumbListener() {
    };
}
