/*
 * Holds final references to the twelve views of the view_edit_music layout: the back image view,
 * two plain views, a ConstraintLayout, three recycler views, a seek bar and four text views. The
 * inflate overloads create that layout's tree, and bind attaches to a tree that already exists.
 * Both go through ViewDataBinding with the layout id view_edit_music, which yields the concrete
 * subclass. Each field is assigned exactly once in the constructor and is never replaced, so a
 * reference read from it stays valid for the binding's lifetime.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

public abstract class ViewEditMusicBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backToMain;

  @NonNull
  public final View btnNextMusic;

  @NonNull
  public final View btnPreMusic;

  @NonNull
  public final ConstraintLayout csSeekBar;

  @NonNull
  public final RecyclerView rcvCategoryMusic;

  @NonNull
  public final RecyclerView rcvMusic;

  @NonNull
  public final RecyclerView rvListEdit;

  @NonNull
  public final AppCompatSeekBar sbSize;

  @NonNull
  public final AppCompatTextView textViewSize;

  @NonNull
  public final AppCompatTextView tvDoNotUseMusic;

  @NonNull
  public final AppCompatTextView tvDurationAnimation;

  @NonNull
  public final AppCompatTextView tvNameMusic;

  /**
   * The parameter order is the contract with the subclass: backToMain first, then btnNextMusic,
   * btnPreMusic, csSeekBar, the recycler views rcvCategoryMusic, rcvMusic and rvListEdit, sbSize,
   * and the four text views. Swapping two views of the same type here would compile but wire the
   * wrong view to a field.
   */
  protected ViewEditMusicBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView backToMain, View btnNextMusic, View btnPreMusic, ConstraintLayout csSeekBar, RecyclerView rcvCategoryMusic, RecyclerView rcvMusic, RecyclerView rvListEdit, AppCompatSeekBar sbSize, AppCompatTextView textViewSize, AppCompatTextView tvDoNotUseMusic, AppCompatTextView tvDurationAnimation, AppCompatTextView tvNameMusic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToMain = backToMain;
    this.btnNextMusic = btnNextMusic;
    this.btnPreMusic = btnPreMusic;
    this.csSeekBar = csSeekBar;
    this.rcvCategoryMusic = rcvCategoryMusic;
    this.rcvMusic = rcvMusic;
    this.rvListEdit = rvListEdit;
    this.sbSize = sbSize;
    this.textViewSize = textViewSize;
    this.tvDoNotUseMusic = tvDoNotUseMusic;
    this.tvDurationAnimation = tvDurationAnimation;
    this.tvNameMusic = tvNameMusic;
  }

  @NonNull
  public static ViewEditMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component; otherwise it is the same as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEditMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the tree is added to root, which must then be non-null.
    return ViewDataBinding.<ViewEditMusicBinding>inflateInternal(inflater, R.layout.view_edit_music, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEditMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEditMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller decides later where the root goes.
    return ViewDataBinding.<ViewEditMusicBinding>inflateInternal(inflater, R.layout.view_edit_music, null, false, component);
  }

  public static ViewEditMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEditMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // Only correct when view is the root of a view_edit_music tree, or the cast cannot hold.
    return (ViewEditMusicBinding)bind(component, view, R.layout.view_edit_music);
  }
}
