/*
 * Holds the views of the layout_edit_timeline_view layout: the root ConstraintLayout, a
 * TimeLineView and the nested binding of an included play layout. Every static bind and inflate
 * entry point passes this layout resource and a binding component to the ViewDataBinding base and
 * casts what comes back to this type. The shorter overloads supply DataBindingUtil's default
 * component, so callers only pick between inflating anew and wrapping an existing tree.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.feature.timeline.timeline.TimeLineView;

public abstract class LayoutEditTimelineViewBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;
    /**
     * A binding object for the included layout, not a view; its own fields reach the play
     * controls.
     */
    @NonNull
    public final LayoutPlayBinding layoutPlay;
    @NonNull
    public final TimeLineView timeLineView;

    /**
     * Fields come from a subclass that has already mapped the tree; _localFieldCount sets how many
     * observable local fields the base tracks.
     */
    public LayoutEditTimelineViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, LayoutPlayBinding layoutPlay, TimeLineView timeLineView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.layoutPlay = layoutPlay;
        this.timeLineView = timeLineView;
    }

    public static LayoutEditTimelineViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEditTimelineViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEditTimelineViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only lends layout parameters, and the caller attaches the
        // returned view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutEditTimelineViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutEditTimelineViewBinding) bind(component, view, R.layout.layout_edit_timeline_view);
    }

    @Deprecated
    @NonNull
    public static LayoutEditTimelineViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutEditTimelineViewBinding) inflateInternal(inflater, R.layout.layout_edit_timeline_view, root, attachToRoot, component);

    }

    @NonNull
    @Deprecated
    public static LayoutEditTimelineViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root gets no layout parameters from a container.
        return (LayoutEditTimelineViewBinding) inflateInternal(inflater, R.layout.layout_edit_timeline_view, null, false, component);
    }

}
