/*
 * Declares the binding for the item_frame layout and exposes its imgFrame ImageView to adapters.
 * The bind and inflate overloads that take no component fill in DataBindingUtil's default one and
 * delegate to the overloads that take one. Those call ViewDataBinding and cast the result to this
 * type, so the concrete instance comes from the data binding library's mapping for the layout.
 */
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

public abstract class ItemFrameBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgFrame;

    public ItemFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assigned once; the ImageView is taken from the inflated or bound view tree.
        this.imgFrame = imgFrame;
    }

    public static ItemFrameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFrameBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must already be the root of an item_frame layout.
        return (ItemFrameBinding) ViewDataBinding.bind(component, view, R.layout.item_frame);
    }

    @NonNull
    public static ItemFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemFrameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_frame, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent, so the inflated root gets no layout params from a container.
        return (ItemFrameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_frame, null, false, component);
    }

}
