/*
 * Holds the view references of the fragment_select_photo layout and offers static factories for
 * it. The layout nests three included bindings (LayoutHeaderBinding,
 * LayoutManageMediaPermissionBinding and LayoutClipsSelectBinding), two lists, two text views,
 * four plain views and a TemplateViewMultiAds. Overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated ones. Those inflate or bind
 * R.layout.fragment_select_photo via ViewDataBinding and cast the result to this type.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.google.android.ads.nativetemplates.TemplateViewMultiAds;

@SuppressWarnings("unchecked")
public abstract class FragmentSelectPhotoBinding extends ViewDataBinding {
    /**
     * Root ConstraintLayout of the layout; the subclass fills it from slot 0 instead of keeping a
     * separate root field.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TemplateViewMultiAds frameLayoutAds;

    /**
     * Included layouts are exposed as their own bindings, so their views are reached through these
     * objects rather than directly.
     */
    @NonNull
    public final LayoutHeaderBinding header;

    @NonNull
    public final LayoutManageMediaPermissionBinding layoutManageMedia;

    @NonNull
    public final LayoutClipsSelectBinding layoutSelect;

    @NonNull
    public final RecyclerView rcvMedia;

    @NonNull
    public final RecyclerView rvAlbum;

    @NonNull
    public final AppCompatTextView tvAlbum;

    @NonNull
    public final AppCompatTextView tvNoData;

    @NonNull
    public final View view;

    @NonNull
    public final View viewAlbum;

    @NonNull
    public final View viewAll;

    @NonNull
    public final View viewLine;

    /**
     * Takes thirteen views after the local field count and stores them in parameter order; a
     * subclass passes them in exactly this order.
     */
    public FragmentSelectPhotoBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout container, TemplateViewMultiAds frameLayoutAds,
        LayoutHeaderBinding header, LayoutManageMediaPermissionBinding layoutManageMedia,
        LayoutClipsSelectBinding layoutSelect, RecyclerView rcvMedia, RecyclerView rvAlbum,
        AppCompatTextView tvAlbum, AppCompatTextView tvNoData, View view, View viewAlbum,
        View viewAll, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.frameLayoutAds = frameLayoutAds;
        this.header = header;
        this.layoutManageMedia = layoutManageMedia;
        this.layoutSelect = layoutSelect;
        this.rcvMedia = rcvMedia;
        this.rvAlbum = rvAlbum;
        this.tvAlbum = tvAlbum;
        this.tvNoData = tvNoData;
        this.view = view;
        this.viewAlbum = viewAlbum;
        this.viewAll = viewAll;
        this.viewLine = viewLine;
    }

    @NonNull
    public static FragmentSelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent via the component overload, so no root layout params are
        // applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the new view is added to root; otherwise root only supplies
        // layout params.
        return (FragmentSelectPhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_select_photo, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentSelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (FragmentSelectPhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_select_photo, null, false, component);
    }

    public static FragmentSelectPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSelectPhotoBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view without inflating; the cast expects it to come from
        // fragment_select_photo.
        return (FragmentSelectPhotoBinding)bind(component, view, R.layout.fragment_select_photo);
    }
}
