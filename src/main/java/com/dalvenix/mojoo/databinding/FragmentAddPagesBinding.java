/*
 * Holds typed references to twelve views of another layout and to one nested binding for an
 * included header. The views include an app bar, a collapsing toolbar, a toolbar, three lists, a
 * loading container and two text views. Instances come from inflating the layout or from binding
 * an existing view. Every inflate and bind overload ends in the library with layout id 2131558516,
 * and the overloads without a component argument fill in DataBindingUtil's default component
 * first.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class FragmentAddPagesBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar animationView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Typed as a plain View, so without a cast only View methods are available on it.
     */
    @NonNull
    public final View bg;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ConstraintLayout cslLoading;

    /**
     * A nested binding, not a view; the header's own views are reached through this object.
     */
    @NonNull
    public final LayoutHeaderBinding llHeader;

    @NonNull
    public final RecyclerView rcvCategoryTemplate;

    @NonNull
    public final RecyclerView rvCategory;

    @NonNull
    public final RecyclerView rvScratch;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView tvNoData;

    @NonNull
    public final AppCompatTextView tvStart;

    /**
     * Arguments are stored in declaration order. Three parameters share the RecyclerView type and
     * two share AppCompatTextView, so a caller that swaps same-typed arguments still compiles but
     * fills the wrong fields.
     */
    public FragmentAddPagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar animationView, AppBarLayout appBar, View bg,
            CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator,
            ConstraintLayout cslLoading, LayoutHeaderBinding llHeader,
            RecyclerView rcvCategoryTemplate, RecyclerView rvCategory, RecyclerView rvScratch,
            Toolbar toolbar, AppCompatTextView tvNoData, AppCompatTextView tvStart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.appBar = appBar;
        this.bg = bg;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.cslLoading = cslLoading;
        this.llHeader = llHeader;
        this.rcvCategoryTemplate = rcvCategoryTemplate;
        this.rvCategory = rvCategory;
        this.rvScratch = rvScratch;
        this.toolbar = toolbar;
        this.tvNoData = tvNoData;
        this.tvStart = tvStart;
    }

    @NonNull
    public static FragmentAddPagesBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default component; the overload reached is deprecated, so this form and the
        // three-argument form are the non-deprecated ways to inflate.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddPagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAddPagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root, attaching only when attachToRoot is true; with a null root the
        // returned view has no parent.
        return ViewDataBinding.<FragmentAddPagesBinding>inflateInternal(inflater, 2131558516, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentAddPagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Equivalent to the four-argument form with a null root and no attachment.
        return ViewDataBinding.<FragmentAddPagesBinding>inflateInternal(inflater, 2131558516, null, false, component);
    }

    public static FragmentAddPagesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAddPagesBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to an already inflated view; the cast throws ClassCastException if the library
        // resolves this layout id to a binding of another type.
        return (FragmentAddPagesBinding)bind(component, view, 2131558516);
    }
}
