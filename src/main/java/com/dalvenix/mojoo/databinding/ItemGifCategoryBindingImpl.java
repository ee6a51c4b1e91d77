/*
 * Concrete binding for item_gif_category whose root is a ConstraintLayout holding tvGif and
 * viewChosen. A static map places those children in slots 1 and 2, and the root is found by its
 * tag in slot 0. The constructor hands the children to the base class and keeps the root in a
 * private field so it can clear the root's tag. It then stores this binding on the root and
 * requests a first rebind. Without variables, executeBindings only resets the dirty flag, and
 * every flag access holds the instance lock.
 */
package com.dalvenix.mojoo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public class ItemGifCategoryBindingImpl extends ItemGifCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // tvGif maps to slot 1 and viewChosen to slot 2; the root takes slot 0 through its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvGif, 1);
        sViewsWithIds.put(R.id.viewChosen, 2);
    }
    /**
     * The root is held here because the base class has no field for it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;
    /**
     * @param bindingComponent The binding components (including data binding, etc).
     * @param root The root view of this layout.
     */
    public ItemGifCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root and the two mapped children.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemGifCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casting slot 2 to View always succeeds, but slot 1 must be an AppCompatTextView or the
        // cast throws.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (View) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the lookup tag on the root before setRootTag stores this binding there, so a
        // later bind on the root returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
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
     * Nothing to evaluate: this only resets the flags to 0 under the lock.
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
