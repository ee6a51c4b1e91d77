/*
 * Exposes an icon image view ivIcon and a text view tvName from item_design as typed final fields.
 * The inflate overloads pass R.layout.item_design to ViewDataBinding.inflateInternal, and the bind
 * overloads pass it to ViewDataBinding.bind. The overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() first. ItemDesignBindingImpl locates the two views and
 * passes them to the protected constructor.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class ItemDesignBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * ivIcon must come before tvName, matching slots 1 and 2 in ItemDesignBindingImpl.
   */
  protected ItemDesignBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivIcon, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemDesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated view joins root.
    return ViewDataBinding.<ItemDesignBinding>inflateInternal(inflater, R.layout.item_design, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller handles attaching and layout parameters.
    return ViewDataBinding.<ItemDesignBinding>inflateInternal(inflater, R.layout.item_design, null, false, component);
  }

  public static ItemDesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDesignBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing item_design tree; the cast follows the layout id check in
    // ViewDataBinding.bind.
    return (ItemDesignBinding)bind(component, view, R.layout.item_design);
  }
}
