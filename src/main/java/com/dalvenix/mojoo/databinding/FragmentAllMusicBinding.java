/*
 * Exposes ten views of a list screen as typed public fields, with no nested bindings, and builds
 * instances by inflation or by attaching to an existing view. Among the fields are two lists, a
 * toolbar in an app bar, a loading container and three text views. The overloads without a
 * component argument add DataBindingUtil's default component. Each path then reaches the library
 * with layout id 2131558517, so all of them yield a binding for the same layout.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentAllMusicBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar animationView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Typed as a plain View, so only View methods are reachable on it without a cast.
     */
    @NonNull
    public final View bg;

    @NonNull
    public final ConstraintLayout cslLoading;

    @NonNull
    public final RecyclerView rvMusic;

    @NonNull
    public final RecyclerView rvTypeMusic;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView tvNoMusic;

    @NonNull
    public final AppCompatTextView tvRecommend;

    /**
     * Declared as TextView, while tvNoMusic and tvRecommend are AppCompatTextView, so only
     * TextView methods are exposed here.
     */
    @NonNull
    public final TextView tvTurnOnInternet;

    /**
     * The local field count goes to the library unchanged; the arguments are stored in declaration
     * order. Two same-typed RecyclerView and two AppCompatTextView parameters mean a swapped
     * argument would compile unnoticed.
     */
    public FragmentAllMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar animationView, AppBarLayout appBar, View bg,
            ConstraintLayout cslLoading, RecyclerView rvMusic, RecyclerView rvTypeMusic,
            Toolbar toolbar, AppCompatTextView tvNoMusic, AppCompatTextView tvRecommend,
            TextView tvTurnOnInternet) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.appBar = appBar;
        this.bg = bg;
        this.cslLoading = cslLoading;
        this.rvMusic = rvMusic;
        this.rvTypeMusic = rvTypeMusic;
        this.toolbar = toolbar;
        this.tvNoMusic = tvNoMusic;
        this.tvRecommend = tvRecommend;
        this.tvTurnOnInternet = tvTurnOnInternet;
    }

    @NonNull
    public static FragmentAllMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAllMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAllMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root and attaches only when attachToRoot is true; a null root returns a
        // detached view.
        return ViewDataBinding.<FragmentAllMusicBinding>inflateInternal(inflater, 2131558517, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentAllMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The four-argument form with no parent and no attachment.
        return ViewDataBinding.<FragmentAllMusicBinding>inflateInternal(inflater, 2131558517, null, false, component);
    }

    public static FragmentAllMusicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAllMusicBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the library maps this layout id to a different
        // binding type.
        return (FragmentAllMusicBinding)bind(component, view, 2131558517);
    }
}
