/*
 * Concrete binding for fragment_select_audio_from_local that locates its views and keeps a dirty
 * flag for pending rebinds. The constructor maps the view tree into an array, passes elements 1 to
 * 3 to the parent class, keeps element 0 as the root LinearLayout and then invalidates. No
 * variables are declared, so executeBindings just clears the flag.
 */
package com.dalvenix.mojoo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.ui.custom.TrebucTextView;

public class FragmentSelectAudioFromLocalBindingImpl extends FragmentSelectAudioFromLocalBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Numbers start at 1 because slot 0 of the bindings array holds the root view; the private
    // constructor reads slots 1 to 3 in this order.
    sViewsWithIds.put(R.id.actionBack, 1);
    sViewsWithIds.put(R.id.actionSelectMusic, 2);
    sViewsWithIds.put(R.id.rcvMusicLocal, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits set at creation, so the binding reports pending work until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public FragmentSelectAudioFromLocalBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 is the array size: the root at index 0 plus the three id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentSelectAudioFromLocalBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (TrebucTextView) bindings[2]
        , (RecyclerView) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root layout's tag before setRootTag stores this binding on root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is tracked; requestRebind then schedules executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Once cleared, hasPendingBindings returns false until the next invalidateAll.
        mDirtyFlags = 0;
    }
  }

}
