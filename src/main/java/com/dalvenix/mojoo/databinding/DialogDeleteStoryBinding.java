/*
 * Declares the binding for dialog_delete_story, exposing the root ConstraintLayout as flMain along
 * with an image, a progress bar and four text views. The concrete subclass sets these final fields
 * through the protected constructor. The static inflate and bind methods pass this layout's id to
 * ViewDataBinding. The non-deprecated overloads supply DataBindingUtil's default component.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class DialogDeleteStoryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout flMain;

  @NonNull
  public final AppCompatImageView ivStoryDelete;

  @NonNull
  public final ProgressBar pbLoadImage;

  @NonNull
  public final AppCompatTextView tvDeleteNo;

  @NonNull
  public final AppCompatTextView tvDeleteQuestion;

  @NonNull
  public final AppCompatTextView tvDeleteTitle;

  @NonNull
  public final AppCompatTextView tvDeleteYes;

  /**
   * flMain receives the root view, unlike layouts where the root stays outside the public fields.
   */
  protected DialogDeleteStoryBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout flMain, AppCompatImageView ivStoryDelete, ProgressBar pbLoadImage, AppCompatTextView tvDeleteNo, AppCompatTextView tvDeleteQuestion, AppCompatTextView tvDeleteTitle, AppCompatTextView tvDeleteYes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMain = flMain;
    this.ivStoryDelete = ivStoryDelete;
    this.pbLoadImage = pbLoadImage;
    this.tvDeleteNo = tvDeleteNo;
    this.tvDeleteQuestion = tvDeleteQuestion;
    this.tvDeleteTitle = tvDeleteTitle;
    this.tvDeleteYes = tvDeleteYes;
  }

  @NonNull
  public static DialogDeleteStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; root may be null, leaving nothing to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here with this layout id.
    return ViewDataBinding.<DialogDeleteStoryBinding>inflateInternal(inflater, R.layout.dialog_delete_story, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeleteStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false gives a detached view for the caller to add.
    return ViewDataBinding.<DialogDeleteStoryBinding>inflateInternal(inflater, R.layout.dialog_delete_story, null, false, component);
  }

  public static DialogDeleteStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDeleteStoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated dialog_delete_story, since the result is cast to
    // this binding type.
    return (DialogDeleteStoryBinding)bind(component, view, R.layout.dialog_delete_story);
  }
}
