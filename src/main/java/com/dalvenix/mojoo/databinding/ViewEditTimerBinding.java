/*
 * Holds the views of the view_edit_timer layout as typed final fields: a root ConstraintLayout, a
 * SeekBar and two text views for the current time and the duration. Each static bind and inflate
 * method passes this layout resource and a binding component to the ViewDataBinding base and casts
 * the result to this type. The short overloads supply DataBindingUtil's default component, leaving
 * callers to choose between inflating a fresh tree and wrapping an existing one.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class ViewEditTimerBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final SeekBar sbTimer;
    @NonNull
    public final AppCompatTextView tvCurrentTime;
    @NonNull
    public final AppCompatTextView tvDuration;

    /**
     * Takes views already located by a subclass; _localFieldCount tells the base how many
     * observable local fields to track.
     */
    public ViewEditTimerBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, SeekBar sbTimer, AppCompatTextView tvCurrentTime, AppCompatTextView tvDuration) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.sbTimer = sbTimer;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDuration = tvDuration;
    }

    /**
     * Wraps a tree that is already inflated, using the default component.
     */
    public static ViewEditTimerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewEditTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewEditTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only provides layout parameters, and the caller adds the
        // returned view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewEditTimerBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewEditTimerBinding) bind(component, view, R.layout.view_edit_timer);
    }

    @Deprecated
    @NonNull
    public static ViewEditTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewEditTimerBinding) inflateInternal(inflater, R.layout.view_edit_timer, root, attachToRoot, component);

    }

    @NonNull
    @Deprecated
    public static ViewEditTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so no layout parameters come from a container.
        return (ViewEditTimerBinding) inflateInternal(inflater, R.layout.view_edit_timer, null, false, component);
    }

}
