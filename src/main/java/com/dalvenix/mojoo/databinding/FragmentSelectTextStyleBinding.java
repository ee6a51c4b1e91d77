/*
 * Gives typed access to the views of the fragment_select_text_style layout: a back action, the
 * llTextStyle container, the RecyclerView rcvTextStyle and a toolbar. An instance comes from
 * inflating the layout with one of the inflate overloads or from attaching to an existing view
 * with bind. The component-less overloads supply DataBindingUtil's default component and forward
 * to the deprecated ones, which call ViewDataBinding. The four view references are final and
 * assigned only in the constructor.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

public abstract class FragmentSelectTextStyleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionBack;

  @NonNull
  public final LinearLayout llTextStyle;

  @NonNull
  public final RecyclerView rcvTextStyle;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Forwards the component, root and field count to ViewDataBinding, then stores the four views a
   * subclass has found in the layout.
   */
  public FragmentSelectTextStyleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout actionBack, LinearLayout llTextStyle,
      RecyclerView rcvTextStyle, RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBack = actionBack;
    this.llTextStyle = llTextStyle;
    this.rcvTextStyle = rcvTextStyle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentSelectTextStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectTextStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_select_text_style under root and returns the
    // binding created for it; with attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentSelectTextStyleBinding>inflateInternal(inflater, R.layout.fragment_select_text_style, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectTextStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectTextStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attaching, so the caller is responsible for adding the returned
    // root view to a hierarchy.
    return ViewDataBinding.<FragmentSelectTextStyleBinding>inflateInternal(inflater, R.layout.fragment_select_text_style, null, false, component);
  }

  public static FragmentSelectTextStyleBinding bind(@NonNull View view) {
    // Delegates to the two-argument bind with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectTextStyleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind uses the layout id to build a binding over the existing view, and the
    // cast gives the caller this type.
    return (FragmentSelectTextStyleBinding)bind(component, view, R.layout.fragment_select_text_style);
  }
}
