/*
 * Exposes one layout's views as typed public fields and creates instances either by inflating that
 * layout or by attaching to a view that is already inflated. The short inflate and bind overloads
 * supply DataBindingUtil's default component and call the deprecated overloads. Those end in the
 * library's inflateInternal or bind with the same layout id, 2131558515, so every path resolves
 * the same layout.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentAddLogoBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar animationView;

    @NonNull
    public final ConstraintLayout cslLoading;

    @NonNull
    public final LayoutManageMediaPermissionBinding layoutManageMedia;

    @NonNull
    public final RecyclerView rvLogo;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvNoData;

    public FragmentAddLogoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar animationView, ConstraintLayout cslLoading,
            LayoutManageMediaPermissionBinding layoutManageMedia, RecyclerView rvLogo,
            AppCompatTextView tvCancel, AppCompatTextView tvNoData) {
        // The local field count is passed on unchanged; the library sizes its table of observed
        // fields from it, and subclasses refer to entries by localFieldId.
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.cslLoading = cslLoading;
        this.layoutManageMedia = layoutManageMedia;
        this.rvLogo = rvLogo;
        this.tvCancel = tvCancel;
        this.tvNoData = tvNoData;
    }

    @NonNull
    public static FragmentAddLogoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddLogoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAddLogoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root and returns its binding, attaching the
        // result only when attachToRoot is true; root may be null, in which case nothing is
        // attached.
        return ViewDataBinding.<FragmentAddLogoBinding>inflateInternal(inflater, 2131558515, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentAddLogoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the four-argument form with no parent and no attachment, so the new root view is
        // returned detached.
        return ViewDataBinding.<FragmentAddLogoBinding>inflateInternal(inflater, 2131558515, null, false, component);
    }

    public static FragmentAddLogoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAddLogoBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to a view that is already inflated; the cast requires the library to resolve
        // this layout id to a subclass of this type, otherwise a ClassCastException is thrown
        // here.
        return (FragmentAddLogoBinding)bind(component, view, 2131558515);
    }
}
