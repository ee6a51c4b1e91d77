/*
 * Holds the six text views of the fragment_setting layout: tvChooseLanguage, tvCurrentLanguage,
 * tvFeedback, tvPolicy, tvRate and tvShare. All six are AppCompatTextView and are stored in final
 * fields by the protected constructor. The static inflate methods build a tree from
 * R.layout.fragment_setting. The bind methods attach to a tree that already exists. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated ones, which call
 * ViewDataBinding with the fragment_setting layout id.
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

public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvChooseLanguage;

  @NonNull
  public final AppCompatTextView tvCurrentLanguage;

  @NonNull
  public final AppCompatTextView tvFeedback;

  @NonNull
  public final AppCompatTextView tvPolicy;

  @NonNull
  public final AppCompatTextView tvRate;

  @NonNull
  public final AppCompatTextView tvShare;

  /**
   * All six parameters share one type, so the compiler cannot catch a swapped argument. The order
   * tvChooseLanguage, tvCurrentLanguage, tvFeedback, tvPolicy, tvRate, tvShare must match what the
   * subclass passes.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvChooseLanguage, AppCompatTextView tvCurrentLanguage, AppCompatTextView tvFeedback, AppCompatTextView tvPolicy, AppCompatTextView tvRate, AppCompatTextView tvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvChooseLanguage = tvChooseLanguage;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.tvFeedback = tvFeedback;
    this.tvPolicy = tvPolicy;
    this.tvRate = tvRate;
    this.tvShare = tvShare;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true with a non-null root adds the inflated tree to root. Otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component may be null and is forwarded unchanged with the fragment_setting layout id.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the root comes back unattached.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class creates the binding registered for fragment_setting. The cast is valid only
    // when view was inflated from that layout.
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
