/*
 * Concrete binding for fragment_select_text_style that finds its views and tracks pending rebinds
 * with a dirty flag. Unlike a layout with an unnamed root, the root LinearLayout here is the
 * parent's llTextStyle field, so no separate root field exists. The layout declares no variables,
 * so executeBindings only clears the flag.
 */
package com.dalvenix.mojoo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

public class FragmentSelectTextStyleBindingImpl extends FragmentSelectTextStyleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // llTextStyle has no entry because, as the root, it always takes index 0; the other three
    // views take slots 1 to 3.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.actionBack, 2);
    sViewsWithIds.put(R.id.rcvTextStyle, 3);
  }

  /**
   * Every bit set at creation, so the binding is pending until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentSelectTextStyleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentSelectTextStyleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the parent's field order, not the array order: actionBack is slot 2,
    // llTextStyle slot 0, rcvTextStyle slot 3 and toolbar slot 1.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[0]
        , (RecyclerView) bindings[3]
        , (RelativeLayout) bindings[1]
        );
    // llTextStyle is the root, so its tag is cleared before setRootTag attaches this binding to
    // root.
    this.llTextStyle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag used, and requestRebind then schedules executeBindings.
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
        // After this, hasPendingBindings returns false until invalidateAll sets bit 0 again.
        mDirtyFlags = 0;
    }
  }

}
