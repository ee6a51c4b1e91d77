/*
 * Abstract data-binding class for the bottom_sheet_color layout that keeps eighteen of its views
 * as final fields: layout containers, image views, two RecyclerViews, a SeekBar and several text
 * views. Concrete subclasses pass the views to the constructor, which stores them unchanged. The
 * inflate overloads end in inflateInternal with R.layout.bottom_sheet_color, and the bind
 * overloads end in ViewDataBinding.bind with the same id. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(), and the overloads that take a component are marked
 * Deprecated.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class BottomSheetColorBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cslOpacity;

  @NonNull
  public final AppCompatImageView imTransparent;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ShapeableImageView ivColor;

  @NonNull
  public final LinearLayout lnOpacity;

  @NonNull
  public final LinearLayout lnOpacityGradient;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * The field name is kept as it stands even though the type is CardView, so code that reads it
   * gets a CardView.
   */
  @NonNull
  public final CardView rlRecyclerview;

  /**
   * Neither RecyclerView gets an adapter or layout manager from this class, so whoever holds the
   * binding must set them before any items show.
   */
  @NonNull
  public final RecyclerView rvBrandkitColor;

  @NonNull
  public final RecyclerView rvColor;

  /**
   * This class sets no range, progress or listener on the SeekBar; those come from the layout or
   * from the code that holds the binding.
   */
  @NonNull
  public final SeekBar sbOpacity;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvBrandKit;

  @NonNull
  public final AppCompatTextView tvColor;

  @NonNull
  public final AppCompatTextView tvNoData;

  @NonNull
  public final TextView tvOpacity;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValueOpacity;

  /**
   * Arguments are assigned by position, and several share a type, such as the four
   * AppCompatTextViews, the two RecyclerViews and the three TextViews. Swapping two of them would
   * still compile but wire the wrong view, so a subclass must pass them in exactly this order.
   */
  public BottomSheetColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cslOpacity, AppCompatImageView imTransparent, AppCompatImageView ivClose,
      ShapeableImageView ivColor, LinearLayout lnOpacity, LinearLayout lnOpacityGradient,
      RelativeLayout rlContent, CardView rlRecyclerview, RecyclerView rvBrandkitColor,
      RecyclerView rvColor, SeekBar sbOpacity, AppCompatTextView tvAdd,
      AppCompatTextView tvBrandKit, AppCompatTextView tvColor, AppCompatTextView tvNoData,
      TextView tvOpacity, TextView tvTitle, TextView tvValueOpacity) {
    // The superclass is set up first, with the component, root and local field count, before any
    // view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.cslOpacity = cslOpacity;
    this.imTransparent = imTransparent;
    this.ivClose = ivClose;
    this.ivColor = ivColor;
    this.lnOpacity = lnOpacity;
    this.lnOpacityGradient = lnOpacityGradient;
    this.rlContent = rlContent;
    this.rlRecyclerview = rlRecyclerview;
    this.rvBrandkitColor = rvBrandkitColor;
    this.rvColor = rvColor;
    this.sbOpacity = sbOpacity;
    this.tvAdd = tvAdd;
    this.tvBrandKit = tvBrandKit;
    this.tvColor = tvColor;
    this.tvNoData = tvNoData;
    this.tvOpacity = tvOpacity;
    this.tvTitle = tvTitle;
    this.tvValueOpacity = tvValueOpacity;
  }

  @NonNull
  public static BottomSheetColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomSheetColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component and keeps the caller's root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.bottom_sheet_color into root and attaches it only when attachToRoot is
    // true; otherwise root is used only for layout parameters, as with LayoutInflater.
    return ViewDataBinding.<BottomSheetColorBinding>inflateInternal(inflater, R.layout.bottom_sheet_color, root, attachToRoot, component);
  }

  public static BottomSheetColorBinding bind(@NonNull View view) {
    // Adds the default component, so view must be the root of an inflated bottom_sheet_color
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetColorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for view belongs to bottom_sheet_color; a view from
    // another layout breaks this.
    return (BottomSheetColorBinding)bind(component, view, R.layout.bottom_sheet_color);
  }

  @Deprecated
  @NonNull
  public static BottomSheetColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent and the
    // caller must attach it, for example as a bottom sheet's content view.
    return ViewDataBinding.<BottomSheetColorBinding>inflateInternal(inflater, R.layout.bottom_sheet_color, null, false, component);
  }
}
