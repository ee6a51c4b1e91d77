/*
 * Exposes the twelve views of the item_template layout as public final fields and provides static
 * ways to obtain a binding for it. The inflate overloads create the layout, optionally attaching
 * it to a parent. The bind overloads wrap an existing view tree built from the same layout. The
 * overloads that take no component pass DataBindingUtil's default component to the deprecated
 * versions, which call into ViewDataBinding with the fixed layout id.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.feature.template.TemplateView;

public abstract class ItemTemplateBinding extends ViewDataBinding {
  /**
   * A plain View rather than a widget subtype, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View click;

  @NonNull
  public final AppCompatImageView imgClickDefault;

  @NonNull
  public final AppCompatImageView imgNew;

  @NonNull
  public final AppCompatImageView ivIsPro;

  @NonNull
  public final AppCompatImageView ivMultiMusic;

  @NonNull
  public final AppCompatImageView ivReward;

  @NonNull
  public final AppCompatImageView ivVideoTemplate;

  @NonNull
  public final ProgressBar progressAudio;

  /**
   * rllTemplate and rllTemplateDefault are two separate RelativeLayouts, each with its own id in
   * the layout.
   */
  @NonNull
  public final RelativeLayout rllTemplate;

  @NonNull
  public final RelativeLayout rllTemplateDefault;

  /**
   * The app's own TemplateView type, so the layout must declare that exact class at this id or the
   * subclass cast fails.
   */
  @NonNull
  public final TemplateView templateView;

  @NonNull
  public final AppCompatTextView tvMultiImage;

  /**
   * Arguments come in the alphabetical order of the field names, not the order of the array
   * indices the subclass uses to find them. Each field is assigned exactly once here.
   */
  protected ItemTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount, View click, AppCompatImageView imgClickDefault, AppCompatImageView imgNew, AppCompatImageView ivIsPro, AppCompatImageView ivMultiMusic, AppCompatImageView ivReward, AppCompatImageView ivVideoTemplate, ProgressBar progressAudio, RelativeLayout rllTemplate, RelativeLayout rllTemplateDefault, TemplateView templateView, AppCompatTextView tvMultiImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.click = click;
    this.imgClickDefault = imgClickDefault;
    this.imgNew = imgNew;
    this.ivIsPro = ivIsPro;
    this.ivMultiMusic = ivMultiMusic;
    this.ivReward = ivReward;
    this.ivVideoTemplate = ivVideoTemplate;
    this.progressAudio = progressAudio;
    this.rllTemplate = rllTemplate;
    this.rllTemplateDefault = rllTemplateDefault;
    this.templateView = templateView;
    this.tvMultiImage = tvMultiImage;
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the root only supplies layout parameters and the view is left
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Uses the fixed item_template layout id, so only that layout's views populate the fields.
    return ViewDataBinding.<ItemTemplateBinding>inflateInternal(inflater, R.layout.item_template, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the item's root
    // view goes.
    return ViewDataBinding.<ItemTemplateBinding>inflateInternal(inflater, R.layout.item_template, null, false, component);
  }

  public static ItemTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks the binding up by layout id, and the result is cast to this type.
    return (ItemTemplateBinding)bind(component, view, R.layout.item_template);
  }
}
