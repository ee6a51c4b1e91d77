package com.lorviro.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorviro.video.R;

/**
 * Binding for the item_frame layout. imgFrame is the image view that each frame is drawn into.
 */
public abstract class ItemFrameBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgFrame;

    public ItemFrameBinding(Object obj, View view, int i, ImageView imageView) {
        super(obj, view, i);
        this.imgFrame = imageView;
    }

    /**
     * Uses the default DataBindingComponent.
     */
    public static ItemFrameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFrameBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast holds only for views inflated from item_frame.
        return (ItemFrameBinding) ViewDataBinding.bind(obj, view, R.layout.item_frame);
    }

    @NonNull
    public static ItemFrameBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The adapter passes attach = false so that RecyclerView attaches the item itself.
     */
    @NonNull
    public static ItemFrameBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFrameBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (ItemFrameBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_frame, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static ItemFrameBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates without a parent, so the root's layout params are not resolved against a
        // container.
        return (ItemFrameBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_frame, null, false, obj);
    }

}
