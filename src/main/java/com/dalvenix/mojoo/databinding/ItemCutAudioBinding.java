/*
 * Holds the views of the item_cut_audio layout as typed final fields: a progress bar, a
 * TrimAudioView and three text views. Every static bind and inflate entry point passes the layout
 * resource and a binding component to the ViewDataBinding base and casts what comes back to this
 * type. The shorter overloads fill in DataBindingUtil's default component, so callers only choose
 * between inflating a new tree and wrapping one that already exists.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

import linc.com.amplituda.trim.TrimAudioView;

public abstract class ItemCutAudioBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TrimAudioView trimAudioBar;
    @NonNull
    public final TextView tvMaxTime;
    @NonNull
    public final TextView tvPleaseWait;
    @NonNull
    public final TextView tvTimeStart;

    /**
     * Receives child views that a subclass has already located; _localFieldCount tells the base
     * how many observable local fields to track.
     */
    public ItemCutAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progress, TrimAudioView trimAudioBar, TextView tvMaxTime, TextView tvPleaseWait, TextView tvTimeStart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
        this.trimAudioBar = trimAudioBar;
        this.tvMaxTime = tvMaxTime;
        this.tvPleaseWait = tvPleaseWait;
        this.tvTimeStart = tvTimeStart;
    }

    /**
     * Wraps an existing view tree instead of inflating a new one, using the default component.
     */
    public static ItemCutAudioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCutAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout parameters, and the caller adds the
     * returned root view itself.
     */
    @NonNull
    public static ItemCutAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCutAudioBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemCutAudioBinding) bind(component, view, R.layout.item_cut_audio);
    }

    @Deprecated
    @NonNull
    public static ItemCutAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemCutAudioBinding) inflateInternal(inflater, R.layout.item_cut_audio, root, attachToRoot, component);

    }

    @NonNull
    @Deprecated
    public static ItemCutAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the root gets no layout parameters from a
        // container.
        return (ItemCutAudioBinding) inflateInternal(inflater, R.layout.item_cut_audio, null, false, component);
    }

}
