/*
 * Exposes the timeline view and two text views of layout_edit_time_line_view as final fields, with
 * static factories to create them. The inflate overloads build the views from the layout and the
 * bind overloads wrap a root that is already inflated. Both paths go through ViewDataBinding,
 * which creates the concrete subclass and hands it the located views for the protected
 * constructor.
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

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.feature.timeline.timeline.TimeLineView;

public abstract class LayoutEditTimeLineViewBinding extends ViewDataBinding {
  /**
   * Typed as the app's TimeLineView, so the layout must declare that class for this id, or the
   * cast in the subclass fails.
   */
  @NonNull
  public final TimeLineView timelineRv;

  @NonNull
  public final AppCompatTextView tvEditText;

  @NonNull
  public final AppCompatTextView tvEditTimeDuration;

  /**
   * Each field is assigned once here and refers to the same view for the life of the binding.
   */
  protected LayoutEditTimeLineViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TimeLineView timelineRv, AppCompatTextView tvEditText, AppCompatTextView tvEditTimeDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timelineRv = timelineRv;
    this.tvEditText = tvEditText;
    this.tvEditTimeDuration = tvEditTimeDuration;
  }

  @NonNull
  public static LayoutEditTimeLineViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the application-wide default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditTimeLineViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutEditTimeLineViewBinding>inflateInternal(inflater, R.layout.layout_edit_time_line_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEditTimeLineViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the views are left detached and no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditTimeLineViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutEditTimeLineViewBinding>inflateInternal(inflater, R.layout.layout_edit_time_line_view, null, false, component);
  }

  /**
   * view is expected to be the root of a layout_edit_time_line_view inflation.
   */
  public static LayoutEditTimeLineViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEditTimeLineViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutEditTimeLineViewBinding)bind(component, view, R.layout.layout_edit_time_line_view);
  }
}
