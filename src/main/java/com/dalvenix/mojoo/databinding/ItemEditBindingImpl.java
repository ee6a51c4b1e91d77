/*
 * Concrete binding for item_edit, where the root view is itself the text view, so view lookup
 * fills one slot. Construction maps the tree, hands slot 0 to the base class, tags the root, then
 * marks the binding dirty and asks for a rebind. The layout carries no variables or expressions,
 * so executeBindings only clears the dirty flag. Reads and writes of the flag hold the instance
 * lock, so hasPendingBindings sees a consistent value across threads.
 */
package com.dalvenix.mojoo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemEditBindingImpl extends ItemEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * -1L sets every bit, so the binding counts as pending until the first executeBindings;
     * invalidateAll narrows this to 0x1.
     */
    private long mDirtyFlags = -1L;
    /**
     * @param bindingComponent The binding components (including data binding, etc).
     * @param root The root view of this layout.
     */
    public ItemEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the number of view slots; with a null id map, only tagged views are found, which
        // here is just the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[0]
            );
        // Clears the tag that mapBindings used to find the view; setRootTag then stores this
        // binding on the root so a later bind call can return it.
        this.tvEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With no expressions to evaluate, a rebind just resets the flags, which makes
     * hasPendingBindings return false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
