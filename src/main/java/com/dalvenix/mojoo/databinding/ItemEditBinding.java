/*
 * Exposes the one text view of the item_edit layout as a typed field, with static entry points
 * that either inflate that layout or attach to a view already inflated from it. The overloads
 * without a component argument fill in DataBindingUtil's default component and delegate to the
 * variants that take one. Those variants hand the layout id to the library, which builds the
 * matching concrete binding.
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

public abstract class ItemEditBinding extends ViewDataBinding {
  /**
   * Final and non-null, so callers can read it without checks; it is set once from the view that
   * the subclass resolves.
   */
  @NonNull
  public final AppCompatTextView tvEdit;

  public ItemEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEdit = tvEdit;
  }

  @NonNull
  public static ItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is true, the inflated view is added to root;
    // otherwise root only supplies layout parameters, if given.
    return ViewDataBinding.<ItemEditBinding>inflateInternal(inflater, R.layout.item_edit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with false inflates a detached view that gets no parent layout
    // parameters.
    return ViewDataBinding.<ItemEditBinding>inflateInternal(inflater, R.layout.item_edit, null, false, component);
  }

  public static ItemEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_edit, since the library chooses the
    // concrete class from the layout id passed here.
    return (ItemEditBinding)bind(component, view, R.layout.item_edit);
  }
}
