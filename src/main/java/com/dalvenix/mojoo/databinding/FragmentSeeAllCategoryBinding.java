/*
 * Holds the view references of the fragment_see_all_category layout, along with static factories
 * for it. The views are a RecyclerView, an included header binding, a ConstraintLayout, a plain
 * View and a ProgressBar. Factories without a component argument pass DataBindingUtil's default
 * component to the deprecated overloads. Those inflate or bind R.layout.fragment_see_all_category
 * via ViewDataBinding and cast the result to this type.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

@SuppressWarnings("unchecked")
public abstract class FragmentSeeAllCategoryBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar animationView;

    @NonNull
    public final View bg;

    @NonNull
    public final ConstraintLayout cslLoading;

    @NonNull
    public final LayoutHeaderBinding llHeader;

    @NonNull
    public final RecyclerView rvTemplate;

    /**
     * Parameters follow the field names alphabetically, not layout order, so subclasses pass views
     * in exactly this sequence.
     */
    public FragmentSeeAllCategoryBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ProgressBar animationView, View bg, ConstraintLayout cslLoading,
        LayoutHeaderBinding llHeader, RecyclerView rvTemplate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.bg = bg;
        this.cslLoading = cslLoading;
        this.llHeader = llHeader;
        this.rvTemplate = rvTemplate;
    }

    @NonNull
    public static FragmentSeeAllCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null root and attachToRoot false via the component overload, so no parent
        // layout params are applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSeeAllCategoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSeeAllCategoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id and returns its binding, cast here to this
        // abstract type.
        return (FragmentSeeAllCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_see_all_category, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentSeeAllCategoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (FragmentSeeAllCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_see_all_category, null, false, component);
    }

    public static FragmentSeeAllCategoryBinding bind(@NonNull View view) {
        // Binds an existing view instead of inflating; the cast expects that view to come from
        // fragment_see_all_category.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSeeAllCategoryBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSeeAllCategoryBinding)bind(component, view, R.layout.fragment_see_all_category);
    }
}
