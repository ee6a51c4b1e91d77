/*
 * Holds the view references of the fragment_see_all_brand_kit layout and the static factories that
 * build them. The inflate and bind overloads without a component argument pass DataBindingUtil's
 * default component to the deprecated overloads. Those create the binding from
 * R.layout.fragment_see_all_brand_kit through ViewDataBinding and cast the result to this type.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

@SuppressWarnings("unchecked")
public abstract class FragmentSeeAllBrandKitBinding extends ViewDataBinding {
    @NonNull
    public final LayoutHeaderBinding llHeader;

    @NonNull
    public final RecyclerView rvBrandK;

    @NonNull
    public final AppCompatTextView tvLet;

    /**
     * Stores the included header binding, list and text view as given; _localFieldCount tells
     * ViewDataBinding how many observed fields the subclass tracks.
     */
    public FragmentSeeAllBrandKitBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LayoutHeaderBinding llHeader, RecyclerView rvBrandK,
        AppCompatTextView tvLet) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llHeader = llHeader;
        this.rvBrandK = rvBrandK;
        this.tvLet = tvLet;
    }

    @NonNull
    public static FragmentSeeAllBrandKitBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument deprecated overload, so the view is inflated with no
        // parent and takes no layout params from one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSeeAllBrandKitBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSeeAllBrandKitBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; with false root only supplies
        // layout params, and a null root supplies neither.
        return (FragmentSeeAllBrandKitBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_see_all_brand_kit, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentSeeAllBrandKitBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (FragmentSeeAllBrandKitBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_see_all_brand_kit, null, false, component);
    }

    public static FragmentSeeAllBrandKitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSeeAllBrandKitBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Looks up the binding for an already-inflated view; the cast expects that view to come
        // from this layout.
        return (FragmentSeeAllBrandKitBinding)bind(component, view, R.layout.fragment_see_all_brand_kit);
    }
}
