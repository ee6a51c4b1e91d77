/*
 * Supplies the concrete binding: a static table assigns view ids to slots of an array, mapBindings
 * fills that array by walking the root view, and the private constructor hands each slot to the
 * parent's final fields. No variables or observable fields are kept, so the dirty-flag cycle only
 * marks a pass as pending in invalidateAll and clears it in executeBindings without touching any
 * view.
 */
package com.dalvenix.mojoo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogPurchaseProBindingImpl extends DialogPurchaseProBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Each put pairs a view id with the array slot that view fills; slot 0 is kept for the root, so
   * the slots run from 1 to 28 with none repeated.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362369, 1);
    sViewsWithIds.put(2131362876, 2);
    sViewsWithIds.put(2131362865, 3);
    sViewsWithIds.put(2131363275, 4);
    sViewsWithIds.put(2131362002, 5);
    sViewsWithIds.put(2131361982, 6);
    sViewsWithIds.put(2131363312, 7);
    sViewsWithIds.put(2131363189, 8);
    sViewsWithIds.put(2131363183, 9);
    sViewsWithIds.put(2131361981, 10);
    sViewsWithIds.put(2131362753, 11);
    sViewsWithIds.put(2131363154, 12);
    sViewsWithIds.put(2131363182, 13);
    sViewsWithIds.put(2131362001, 14);
    sViewsWithIds.put(2131362000, 15);
    sViewsWithIds.put(2131361980, 16);
    sViewsWithIds.put(2131362499, 17);
    sViewsWithIds.put(2131363148, 18);
    sViewsWithIds.put(2131363181, 19);
    sViewsWithIds.put(2131362024, 20);
    sViewsWithIds.put(2131362392, 21);
    sViewsWithIds.put(2131362800, 22);
    sViewsWithIds.put(2131363168, 23);
    sViewsWithIds.put(2131363218, 24);
    sViewsWithIds.put(2131362006, 25);
    sViewsWithIds.put(2131362128, 26);
    sViewsWithIds.put(2131362025, 27);
    sViewsWithIds.put(2131363281, 28);
  }

  public DialogPurchaseProBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 29 is the array size, the root in slot 0 plus the 28 registered ids; a new entry in the
    // table needs this count raised or its slot falls outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }
  private DialogPurchaseProBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts each slot to the type of the parent's matching parameter, in parameter order: for
    // example slot 16 becomes backgroundLife and slot 0, the root, becomes dialog. The leading 0
    // means no observable local fields.
    super(bindingComponent, root, 0
      , (android.view.View) bindings[16]
      , (android.view.View) bindings[10]
      , (android.view.View) bindings[6]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
      , (android.view.View) bindings[25]
      , (androidx.appcompat.widget.AppCompatButton) bindings[20]
      , (androidx.appcompat.widget.AppCompatButton) bindings[27]
      , (android.widget.TextView) bindings[26]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[21]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
      , (androidx.core.widget.NestedScrollView) bindings[22]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[2]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
      , (android.widget.TextView) bindings[24]
      , (android.widget.TextView) bindings[23]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
      , (androidx.constraintlayout.widget.Group) bindings[28]
      , (android.view.View) bindings[4]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
      );
    // Resets the root's plain tag to null once mapBindings has used it.
    this.dialog.setTag(null);

    // Registers this binding on the root so a later lookup from that view returns this instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock keeps this write consistent with hasPendingBindings and executeBindings, which read
    // and clear the flag under the same monitor.
    synchronized(this) {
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
    // Once executeBindings has run, the flag stays 0 until invalidateAll is called again.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // There are no variables to store, so the id and value are ignored and every call reports
      // the variable as set.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Only clears the pending flag; no expression writes to any view, so views keep whatever state
    // callers give them.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
