/*
 * Declares the typed handle for the text edit layout: twelve final view fields, plus static
 * factories that either inflate that layout or wrap a view already inflated from it. The Impl
 * subclass finds each view and passes it to the constructor, which stores it only after the
 * superclass has been set up. Every inflate and bind overload ends in a ViewDataBinding call
 * naming R.layout.view_edit_text. Each call uses either the default component from DataBindingUtil
 * or one the caller supplies.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.js.seekbar.TimeDelayTextSeekBar;

public abstract class ViewEditTextBinding extends ViewDataBinding {
    /**
     * Each field is assigned once by the constructor; ViewEditTextBindingImpl looks each one up by
     * the R.id of the same name.
     */
    @NonNull
    public final AppCompatImageView backToMain;
    @NonNull
    public final ConstraintLayout csSeekBar;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final LinearLayout layoutSettingTimeDelay;
    @NonNull
    public final LinearLayout llEdit;
    @NonNull
    public final RecyclerView rcvEditText;
    @NonNull
    public final RecyclerView rvListEdit;
    @NonNull
    public final SeekBar sbSize;
    @NonNull
    public final SeekBar sbSize1;
    @NonNull
    public final AppCompatTextView textViewSize;
    @NonNull
    public final TimeDelayTextSeekBar timeDelayTextSeekBar;
    @NonNull
    public final AppCompatTextView tvTimeDelay;

    /**
     * _localFieldCount is the number of observable fields the superclass tracks; the Impl passes
     * 0.
     */
    public ViewEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AppCompatImageView backToMain, ConstraintLayout csSeekBar,
                                  Guideline guideline, LinearLayout layoutSettingTimeDelay,
                                  LinearLayout llEdit, RecyclerView rcvEditText, RecyclerView rvListEdit,
                                  SeekBar sbSize, SeekBar sbSize1, AppCompatTextView textViewSize,
                                  TimeDelayTextSeekBar timeDelayTextSeekBar,
                                  AppCompatTextView tvTimeDelay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backToMain = backToMain;
        this.csSeekBar = csSeekBar;
        this.guideline = guideline;
        this.layoutSettingTimeDelay = layoutSettingTimeDelay;
        this.llEdit = llEdit;
        this.rcvEditText = rcvEditText;
        this.rvListEdit = rvListEdit;
        this.sbSize = sbSize;
        this.sbSize1 = sbSize1;
        this.textViewSize = textViewSize;
        this.timeDelayTextSeekBar = timeDelayTextSeekBar;
        this.tvTimeDelay = tvTimeDelay;
    }

    @NonNull
    public static ViewEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, so the result has no parent and is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, inflateInternal adds the inflated view to root; root also
        // supplies the layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewEditTextBinding>inflateInternal(inflater, R.layout.view_edit_text, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ViewEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attaching, the caller has to add the returned root view to a
        // hierarchy itself.
        return ViewDataBinding.<ViewEditTextBinding>inflateInternal(inflater, R.layout.view_edit_text, null, false, component);
    }

    /**
     * Binds a view already inflated from view_edit_text instead of inflating a new one.
     */
    public static ViewEditTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewEditTextBinding bind(@NonNull View view,
                                           @Nullable Object component) {
        // The generic bind returns the base binding type, so the cast assumes the view came from
        // view_edit_text.
        return (ViewEditTextBinding) ViewDataBinding.bind(component, view, R.layout.view_edit_text);
    }

}
