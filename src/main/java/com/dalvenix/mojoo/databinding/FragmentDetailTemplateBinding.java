/*
 * Declares the view handles for an editing layout, together with the static ways to get a binding
 * for it. It has 36 public final fields, each set once from the constructor. Three of them,
 * icLottie, icSaving and layoutControlTimeline, are bindings of included layouts, not views. The
 * inflate overloads that take no component fill in DataBindingUtil's default component, and every
 * overload ends in inflateInternal with one fixed layout id. The bind methods cast the library's
 * result for that same id.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalvenix.mojoo.feature.timeline.timeline.TimeLineView;
import com.dalvenix.mojoo.ui.custom.edit.EditBackgroundView;
import com.dalvenix.mojoo.ui.custom.edit.EditCustomView;
import com.dalvenix.mojoo.ui.custom.edit.EditEffectView;
import com.dalvenix.mojoo.ui.custom.edit.EditFilterView;
import com.dalvenix.mojoo.ui.custom.edit.EditFormatView;
import com.dalvenix.mojoo.ui.custom.edit.EditImageView;
import com.dalvenix.mojoo.ui.custom.edit.EditMusicView;
import com.dalvenix.mojoo.ui.custom.edit.EditPreviewView;
import com.dalvenix.mojoo.ui.custom.edit.EditStickerView;
import com.dalvenix.mojoo.ui.custom.edit.EditTextView;
import com.dalvenix.mojoo.ui.custom.edit.EditTimeView;
import com.dalvenix.mojoo.ui.custom.edit.EditTransitionView;
import com.dalvenix.mojoo.ui.custom.edit.EditTrendingSoundView;

/**
 * Subclasses supply each field by casting a slot of the array built by mapBindings; the subclass
 * in this package fills all 36 fields from slots 0 to 35.
 */
public abstract class FragmentDetailTemplateBinding extends ViewDataBinding {
  @NonNull
  public final EditPreviewView actionPreview;

  @NonNull
  public final AppCompatTextView actionSave;

  @NonNull
  public final AppCompatImageView btnAddMedia;

  @NonNull
  public final EditBackgroundView editBackgroundView;

  @NonNull
  public final EditEffectView editEffectView;

  @NonNull
  public final EditFilterView editFilterView;

  @NonNull
  public final EditImageView editImageView;

  @NonNull
  public final EditMusicView editMusicView;

  @NonNull
  public final EditStickerView editStickerView;

  @NonNull
  public final EditTextView editTextView;

  @NonNull
  public final EditTransitionView editTransitionView;

  @NonNull
  public final EditTrendingSoundView editTrendingView;

  @NonNull
  public final EditCustomView edtCustomView;

  @NonNull
  public final EditFormatView edtFormatView;

  @NonNull
  public final TimeLineView edtTimeLineView;

  @NonNull
  public final EditTimeView edtTimer;

  /**
   * Holds the included layout's own binding rather than a view; its inner views are reached
   * through it, and the subclass invalidates and rebinds it along with this binding.
   */
  @NonNull
  public final LayoutProgressLottieBinding icLottie;

  @NonNull
  public final LayoutSavingBinding icSaving;

  @NonNull
  public final AppCompatImageView imagePreview;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgLock;

  @NonNull
  public final AppCompatImageView imgMuteAll;

  @NonNull
  public final AppCompatImageView ivBackPage;

  @NonNull
  public final AppCompatImageView ivNextPage;

  /**
   * Also an included layout's binding; the subclass runs its bindings first of the three includes.
   */
  @NonNull
  public final ViewControlTemplateBinding layoutControlTimeline;

  @NonNull
  public final RelativeLayout layoutTimeLine;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final RelativeLayout rlFont;

  @NonNull
  public final RelativeLayout rlMainEdit;

  /**
   * The layout's root view, taken from slot 0 of the bindings array.
   */
  @NonNull
  public final ConstraintLayout rllDetailTemplate;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatTextView tvPage;

  @NonNull
  public final View viewEnablePreview;

  @NonNull
  public final View viewPage;

  @NonNull
  public final View viewUnclick;

  @NonNull
  public final ViewPager2 vpTemplate;

  /**
   * Each argument goes to the field of the same name. The order must match the casts in the
   * subclass's super call, because several neighbours share a type (seven AppCompatImageView, four
   * RelativeLayout, three View), so a swapped pair would still compile.
   */
  public FragmentDetailTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditPreviewView actionPreview, AppCompatTextView actionSave, AppCompatImageView btnAddMedia,
      EditBackgroundView editBackgroundView, EditEffectView editEffectView,
      EditFilterView editFilterView, EditImageView editImageView, EditMusicView editMusicView,
      EditStickerView editStickerView, EditTextView editTextView,
      EditTransitionView editTransitionView, EditTrendingSoundView editTrendingView,
      EditCustomView edtCustomView, EditFormatView edtFormatView, TimeLineView edtTimeLineView,
      EditTimeView edtTimer,
      LayoutProgressLottieBinding icLottie, LayoutSavingBinding icSaving,
      AppCompatImageView imagePreview, AppCompatImageView imgBack, AppCompatImageView imgLock,
      AppCompatImageView imgMuteAll, AppCompatImageView ivBackPage,
      AppCompatImageView ivNextPage, ViewControlTemplateBinding layoutControlTimeline,
      RelativeLayout layoutTimeLine, RelativeLayout rlEdit, RelativeLayout rlFont,
      RelativeLayout rlMainEdit, ConstraintLayout rllDetailTemplate, ConstraintLayout toolbar,
      AppCompatTextView tvPage, View viewEnablePreview, View viewPage, View viewUnclick,
      ViewPager2 vpTemplate) {
    // _localFieldCount tells the base how many observed fields to track; the subclass in this
    // package passes 3, one for each include.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionPreview = actionPreview;
    this.actionSave = actionSave;
    this.btnAddMedia = btnAddMedia;
    this.editBackgroundView = editBackgroundView;
    this.editEffectView = editEffectView;
    this.editFilterView = editFilterView;
    this.editImageView = editImageView;
    this.editMusicView = editMusicView;
    this.editStickerView = editStickerView;
    this.editTextView = editTextView;
    this.editTransitionView = editTransitionView;
    this.editTrendingView = editTrendingView;
    this.edtCustomView = edtCustomView;
    this.edtFormatView = edtFormatView;
    this.edtTimeLineView = edtTimeLineView;
    this.edtTimer = edtTimer;
    this.icLottie = icLottie;
    this.icSaving = icSaving;
    this.imagePreview = imagePreview;
    this.imgBack = imgBack;
    this.imgLock = imgLock;
    this.imgMuteAll = imgMuteAll;
    this.ivBackPage = ivBackPage;
    this.ivNextPage = ivNextPage;
    this.layoutControlTimeline = layoutControlTimeline;
    this.layoutTimeLine = layoutTimeLine;
    this.rlEdit = rlEdit;
    this.rlFont = rlFont;
    this.rlMainEdit = rlMainEdit;
    this.rllDetailTemplate = rllDetailTemplate;
    this.toolbar = toolbar;
    this.tvPage = tvPage;
    this.viewEnablePreview = viewEnablePreview;
    this.viewPage = viewPage;
    this.viewUnclick = viewUnclick;
    this.vpTemplate = vpTemplate;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout params.
   */
  @NonNull
  public static FragmentDetailTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so root is null and attachToRoot is false, and the returned root view gets
   * no layout params from a container.
   */
  @NonNull
  public static FragmentDetailTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component travels untyped into inflateInternal, together with the layout id shared by
   * every method here.
   */
  @NonNull
  @Deprecated
  public static FragmentDetailTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailTemplateBinding>inflateInternal(inflater, 2131558522, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDetailTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attaching.
    return ViewDataBinding.<FragmentDetailTemplateBinding>inflateInternal(inflater, 2131558522, null, false, component);
  }

  /**
   * Works on a view already inflated from this layout, using the default component.
   */
  public static FragmentDetailTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout id.
    return (FragmentDetailTemplateBinding)bind(component, view, 2131558522);
  }
}
