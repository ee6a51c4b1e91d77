/*
 * Concrete binding for dialog_language that finds the layout's views and tracks whether a rebind
 * is pending. The constructor maps the view tree into an array indexed by the numbers in
 * sViewsWithIds, passes the card and list to the parent class and marks the binding dirty. The
 * layout has no variables, so executeBindings only clears the dirty flags.
 */
package com.dalvenix.mojoo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

public class DialogLanguageBindingImpl extends DialogLanguageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Index 0 holds the root LinearLayout, so the id views are numbered from 1. These numbers are
    // the array positions the private constructor reads.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card_rv_language, 1);
    sViewsWithIds.put(R.id.rv_language, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set, so a binding counts as pending from creation; the constructor's
   * invalidateAll then narrows this to bit 0.
   */
  private long mDirtyFlags = -1L;

  public DialogLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 sizes the bindings array: the root at 0 and the two id views at 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private DialogLanguageBindingImpl(DataBindingComponent bindingComponent, View root,
    Object[] bindings) {
    super(bindingComponent, root, 0
        , (CardView) bindings[1]
        , (RecyclerView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag on the root layout before setRootTag attaches this binding to root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag used; requestRebind then schedules executeBindings.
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
        // Resetting to 0 makes hasPendingBindings return false until invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }

}
