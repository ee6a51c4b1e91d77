/*
 * Inflates the splash layout and wraps its root constraint layout in a binding that holds no child
 * view references. Both inflate overloads end in bind, which rejects a null view and casts it, so
 * callers only ever use getRoot.
 */
package com.renmerel.trueads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.mojoo.R;

public final class LayoutSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutSplashBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand afterwards, so the
    // inflated layout itself is returned rather than the parent. Parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSplashBinding((ConstraintLayout) rootView);
  }
}
