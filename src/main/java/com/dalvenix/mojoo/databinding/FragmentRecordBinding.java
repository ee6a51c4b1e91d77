/*
 * Gives typed access to the fragment_record views: the ivRecord image and the timeRecordRunning,
 * tvStart and tvTitle text views. A concrete subclass passes them to the protected constructor,
 * which stores them in final fields. The inflate overloads create a tree from
 * R.layout.fragment_record and return its binding. The bind overloads wrap a tree that was already
 * inflated. The overloads without a component delegate to the deprecated ones with
 * DataBindingUtil's default component.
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

public abstract class FragmentRecordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivRecord;

  @NonNull
  public final AppCompatTextView timeRecordRunning;

  @NonNull
  public final AppCompatTextView tvStart;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * timeRecordRunning, tvStart and tvTitle share the AppCompatTextView type. Only their position
   * in the argument list decides which field each one fills, so the order must match the
   * subclass's casts.
   */
  protected FragmentRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivRecord, AppCompatTextView timeRecordRunning, AppCompatTextView tvStart, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRecord = ivRecord;
    this.timeRecordRunning = timeRecordRunning;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If attachToRoot is true and root is non-null, the tree is added to root. Otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component may be null. It is handed to inflateInternal together with the fragment_record
    // layout id.
    return ViewDataBinding.<FragmentRecordBinding>inflateInternal(inflater, R.layout.fragment_record, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent, so the returned root stays detached until the caller adds it somewhere.
    return ViewDataBinding.<FragmentRecordBinding>inflateInternal(inflater, R.layout.fragment_record, null, false, component);
  }

  public static FragmentRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class builds the binding that matches fragment_record. The cast is valid only for a
    // view from that layout.
    return (FragmentRecordBinding)bind(component, view, R.layout.fragment_record);
  }
}
