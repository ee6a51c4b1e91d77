/*
 * Builds the background editor: a horizontal row of preset colours made at construction, plus
 * image and animation rows that are made on the first call to setListImage and setListAnimationBg.
 * A pick in one row goes out through the single OnColorBackgroundSelectListener and sets id -1 on
 * the other rows' adapters, so the three adapters share one pick state. Colours reach the listener
 * through applyBackgroundColor as a reset followed by a change, while images and videos go
 * straight to their own listener methods. A colour picker dialog opens from the colour row once
 * setList has supplied its list. The paths check for a null listener, list or adapter and then do
 * nothing rather than fail, so hosts should supply these before the user interacts.
 */
package com.dalvenix.mojoo.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.ViewEditBackgroundBinding;
import com.dalvenix.mojoo.ui.adapter.ColorBgAdapter;
import com.dalvenix.mojoo.ui.dialog.ColorPickerDialog;

import java.util.List;

public class EditBackgroundView extends LinearLayout {
    /**
     * Created on the first picker open and reused after that, so it keeps the list it was first
     * built with.
     */
    public ColorPickerDialog dialog;
    public ViewEditBackgroundBinding binding;
    public RecyclerView colorBackgroundRecycler, imageBackgroundRecycler;
    public RecyclerView animationBackgroundRecycler;
    public ColorBgAdapter colorAdapter, imageAdapter, animationAdapter;

    /**
     * The only receiver of picks; while it is null, a pick only changes adapter ids.
     */
    public OnColorBackgroundSelectListener colorBackgroundListener;

    /**
     * Colour list for the picker dialog; onOpenPicker does nothing while it is null.
     */
    public List<String> list;
    public List<String> listImage;
    public List<String> listAnimationBg;

    public EditBackgroundView(Context context) {
        super(context);
        initView();
    }

    public EditBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditBackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Final because all three constructors call it, and a subclass override would run before the
     * subclass's own fields were set.
     */
    public final void initView() {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.view_edit_background,
                this,
                true
        );
        colorBackgroundRecycler = findViewById(R.id.rcvColorBackground);
        // Change animations are off so that rebinding an item when its id changes redraws it in
        // place instead of cross-fading; the cast relies on the default item animator, which is a
        // SimpleItemAnimator.
        colorBackgroundRecycler.setAnimation(null);
        ((SimpleItemAnimator) colorBackgroundRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        colorBackgroundRecycler.setLayoutManager(new LinearLayoutManager(
                getContext(),
                RecyclerView.HORIZONTAL,
                false
        ));

        // Preset colours come from the color_background integer array resource and are handed to
        // the adapter as they are.
        int[] color = getResources().getIntArray(R.array.color_background);
        colorAdapter = new ColorBgAdapter(getContext(), color, new ColorBgAdapter.ColorBgListener() {
            @Override
            public void onColorSelected(int color) {
                // A colour pick sets id -1 on the image and animation adapters; either may still
                // be null if its setter has not run yet.
                if (imageAdapter != null) {
                    imageAdapter.setId(-1);
                }
                if (animationAdapter != null) animationAdapter.setId(-1);

                applyBackgroundColor(EditBackgroundView.this, color);
            }

            @Override
            public void onVideoSelected(String pathImage) {

            }

            @Override
            public void onImageSelected(String pathImage) {

            }

            @Override
            public void onOpenPicker() {
                // Without a list from setList the picker cannot open, so the tap is ignored.
                if (list == null) {
                    return;
                }
                // The dialog is built once, with Color.BLACK and the list as it is now; a later
                // setList changes the field but not the reference this dialog already holds.
                if (dialog == null) {
                    dialog = new ColorPickerDialog(getContext(), new ColorPickListener(EditBackgroundView.this), list, Color.BLACK);
                }
                dialog.show();
            }

            @Override
            public void onResetSelection() {
             resetSelections(EditBackgroundView.this);
            }

        });
        colorBackgroundRecycler.setAdapter(colorAdapter);

        // Each tab button gets its own listener object that holds a reference back to this view.
        binding.actionBg.setOnClickListener(new ActionBgClickListener(this));

        binding.actionColor.setOnClickListener(new ActionColorClickListener(this));

        binding.actionAnimation.setOnClickListener(new ActionAnimationClickListener(this));


    }

    /**
     * Static helper shared by the reset callbacks of all three adapters: it sets id -1 on every
     * adapter that exists and only then calls onResetColor, if a listener is set.
     */
    public static void resetSelections(EditBackgroundView editBackgroundView) {
        if (editBackgroundView.colorAdapter != null) {
            editBackgroundView.colorAdapter.setId(-1);
        }
        if (editBackgroundView.imageAdapter != null) {
            editBackgroundView.imageAdapter.setId(-1);
        }
        if (editBackgroundView.animationAdapter != null) {
            editBackgroundView.animationAdapter.setId(-1);
        }
        if (editBackgroundView.colorBackgroundListener != null) editBackgroundView.colorBackgroundListener.onResetColor();
    }

    /**
     * onResetColor is called before onColorChanged, so the listener always sees a reset ahead of
     * each new colour; with no listener, nothing happens.
     */
    public static void applyBackgroundColor(EditBackgroundView editBackgroundView, int color) {
        if (editBackgroundView.colorBackgroundListener != null) {
            editBackgroundView.colorBackgroundListener.onResetColor();
            editBackgroundView.colorBackgroundListener.onColorChanged(color);
        }
    }

    /**
     * Receives the background chosen in this view and applies it to the template.
     */
    public interface OnColorBackgroundSelectListener {
        void onResetColor();

        void onColorChanged(int color);

        void onBackgroundVideoSelected(String path);

        void onBackgroundImageSelected(String path);
    }

    public List<String> getList() {
        return list;
    }

    public List<String> getListImage() {
        return listImage;
    }

    /**
     * Only the animation row takes this flag, so before setListAnimationBg has run the call does
     * nothing.
     */
    public void setDisableClick(boolean disableClick){
        if (animationAdapter != null) animationAdapter.setDisableClick(disableClick);
    }

    /**
     * Only stores the list; a dialog that was already built keeps the list it was given.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    public void setListAnimationBg(List<String> listAnimationBg) {
        // The body runs only on the first call; later calls leave the stored list, the adapter and
        // the recycler as they were.
        if (animationAdapter == null) {
            this.listAnimationBg = listAnimationBg;

            animationBackgroundRecycler = findViewById(R.id.rcvAnimationBackground);
            animationBackgroundRecycler.setAnimation(null);
            ((SimpleItemAnimator) animationBackgroundRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            animationBackgroundRecycler.setLayoutManager(new LinearLayoutManager(
                    getContext(),
                    RecyclerView.HORIZONTAL,
                    false
            ));


            // The adapter is given the stored list reference and is marked with setVideo(true)
            // before it is attached.
            animationAdapter = new ColorBgAdapter(getContext(), this.listAnimationBg, new ColorBgAdapter.ColorBgListener() {
                @Override
                public void onColorSelected(int color) {
                }

                @Override
                public void onVideoSelected(String pathImage) {
                    // A video pick reaches the listener first and then sets id -1 on the colour
                    // and image adapters.
                    if (EditBackgroundView.this.colorBackgroundListener != null) {
                        EditBackgroundView.this.colorBackgroundListener.onBackgroundVideoSelected(pathImage);
                    }

                    if (colorAdapter != null) {
                        colorAdapter.setId(-1);
                    }
                    if (imageAdapter != null) {
                        imageAdapter.setId(-1);
                    }

                }

                @Override
                public void onImageSelected(String pathImage) {
                }

                @Override
                public void onOpenPicker() {
                }

                @Override
                public void onResetSelection() {
                    resetSelections(EditBackgroundView.this);
                }

            });
            animationAdapter.setVideo(true);
            animationBackgroundRecycler.setAdapter(animationAdapter);

        }
    }

    public void setListImage(List<String> listImage) {
        // Same once-only setup as setListAnimationBg, here for still images and without setVideo.
        if (imageAdapter == null) {
            this.listImage = listImage;

            imageBackgroundRecycler = findViewById(R.id.rcvImageBackground);
            imageBackgroundRecycler.setAnimation(null);
            ((SimpleItemAnimator) imageBackgroundRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            imageBackgroundRecycler.setLayoutManager(new LinearLayoutManager(
                    getContext(),
                    RecyclerView.HORIZONTAL,
                    false
            ));

            imageAdapter = new ColorBgAdapter(getContext(), this.listImage, new ColorBgAdapter.ColorBgListener() {
                @Override
                public void onColorSelected(int color) {
                }

                @Override
                public void onVideoSelected(String pathImage) {

                }

                @Override
                public void onImageSelected(String pathImage) {
                    // An image pick reaches the listener first and then sets id -1 on the colour
                    // and animation adapters.
                    if (EditBackgroundView.this.colorBackgroundListener != null) {
                        EditBackgroundView.this.colorBackgroundListener.onBackgroundImageSelected(pathImage);
                    }

                    if (colorAdapter != null) {
                        colorAdapter.setId(-1);
                    }
                    if (animationAdapter != null) {
                        animationAdapter.setId(-1);
                    }
                }

                @Override
                public void onOpenPicker() {
                }

                @Override
                public void onResetSelection() {
                    resetSelections(EditBackgroundView.this);
                }
            });
            imageBackgroundRecycler.setAdapter(imageAdapter);

        }
    }

    /**
     * May be replaced at any time, because each callback reads the field only when it fires.
     */
    public void setOnColorBackgroundSelectListener(OnColorBackgroundSelectListener colorBackgroundListener) {
        this.colorBackgroundListener = colorBackgroundListener;
    }
}
