/*
 * Gives typed access to the views of the fragment_select_audio_from_local layout: a back action
 * container, a TrebucTextView used as the select action, and the RecyclerView rcvMusicLocal. An
 * instance comes from inflating the layout with one of the inflate overloads or from wrapping an
 * existing view with bind. The component-less overloads forward DataBindingUtil's default
 * component to the deprecated ones, which call into ViewDataBinding. The three view references are
 * final and set only by the constructor.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.ui.custom.TrebucTextView;

public abstract class FragmentSelectAudioFromLocalBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionBack;

  @NonNull
  public final TrebucTextView actionSelectMusic;

  @NonNull
  public final RecyclerView rcvMusicLocal;

  /**
   * Passes the component, root and field count to ViewDataBinding, then keeps the three views a
   * subclass has looked up in the inflated tree.
   */
  public FragmentSelectAudioFromLocalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout actionBack, TrebucTextView actionSelectMusic,
      RecyclerView rcvMusicLocal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBack = actionBack;
    this.actionSelectMusic = actionSelectMusic;
    this.rcvMusicLocal = rcvMusicLocal;
  }

  @NonNull
  public static FragmentSelectAudioFromLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectAudioFromLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_select_audio_from_local under root and returns
    // the binding built for it; when attachToRoot is false, the new views are not added to root.
    return ViewDataBinding.<FragmentSelectAudioFromLocalBinding>inflateInternal(inflater, R.layout.fragment_select_audio_from_local, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectAudioFromLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectAudioFromLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root has no parent and
    // the caller must place it in a hierarchy.
    return ViewDataBinding.<FragmentSelectAudioFromLocalBinding>inflateInternal(inflater, R.layout.fragment_select_audio_from_local, null, false, component);
  }

  public static FragmentSelectAudioFromLocalBinding bind(@NonNull View view) {
    // Same as the two-argument bind, with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectAudioFromLocalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind uses the layout id to create a binding over the existing view, and the
    // cast gives the caller this type.
    return (FragmentSelectAudioFromLocalBinding)bind(component, view, R.layout.fragment_select_audio_from_local);
  }
}
