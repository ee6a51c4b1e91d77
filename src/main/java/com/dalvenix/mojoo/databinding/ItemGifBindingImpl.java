/*
 * Concrete binding for item_gif whose root is the ShimmerFrameLayout, exposed as the shimmer
 * field. A static id map places gif, watermark and ivError in slots 1 to 3, and the tagged root
 * takes slot 0. The constructor reorders the slots to match the base constructor's parameter list.
 * It then clears the root's tag, stores this binding on the root and requests a first rebind. The
 * layout has no variables, so executeBindings only clears the dirty flag under the instance lock.
 */
package com.dalvenix.mojoo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ItemGifBindingImpl extends ItemGifBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // gif maps to 1, watermark to 2 and ivError to 3; slot 0 is the tag-located root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gif, 1);
        sViewsWithIds.put(R.id.watermark, 2);
        sViewsWithIds.put(R.id.ivError, 3);
    }
    private long mDirtyFlags = -1L;
    /**
     * @param bindingComponent The binding components (including data binding, etc).
     * @param root The root view of this layout.
     */
    public ItemGifBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus three mapped image views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemGifBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed as 1, 3, 0, 2 to match the parameters gif, ivError, shimmer, watermark;
        // moving slot 0 elsewhere would cast the shimmer layout to an image view and throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[3]
            , (ShimmerFrameLayout) bindings[0]
            , (AppCompatImageView) bindings[2]
            );
        // shimmer is the root; its lookup tag is cleared before setRootTag records this binding on
        // it.
        this.shimmer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x1 and schedules a rebind; the lock keeps the write visible to
     * hasPendingBindings on other threads.
     */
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

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * With no observed fields, nothing external can mark this binding dirty; it returns false for
     * every id.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
