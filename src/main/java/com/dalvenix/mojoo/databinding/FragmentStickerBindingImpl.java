/*
 * Builds the sticker binding with three nested bindings for the gif, logo and sticker layouts.
 * mapBindings fills ten slots: root in 0, the included bindings in 1 to 3, and the views with ids
 * in 4 to 9. The includes are local fields 0, 1 and 2, and a change from one sets bit 0x1, 0x2 or
 * 0x4. invalidateAll sets 0x8. Invalidation, the pending check, the lifecycle owner and execution
 * are passed to all three children in gif, logo, sticker order.
 */
package com.dalvenix.mojoo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalvenix.mojoo.R;

public class FragmentStickerBindingImpl extends FragmentStickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 10 matches the slot count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // All three includes sit under view index 0, the root. The arrays run in parallel: tag
        // names, slots 1 to 3, and the inflated layouts. For example, "layout_logo" goes to slot
        // 2, which is cast to LayoutLogoBinding.
        sIncludes.setIncludes(0,
            new String[] {"layout_gif", "layout_logo", "layout_sticker"},
            new int[] {1, 2, 3},
            new int[] {com.dalvenix.mojoo.R.layout.layout_gif, com.dalvenix.mojoo.R.layout.layout_logo, com.dalvenix.mojoo.R.layout.layout_sticker});
        // Slots 4 to 9 must agree with the casts below. For example, R.id.vLogo maps to 8 and
        // becomes the second plain View.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvGif, 4);
        sViewsWithIds.put(R.id.tvLogos, 5);
        sViewsWithIds.put(R.id.tvSticker, 6);
        sViewsWithIds.put(R.id.vGif, 7);
        sViewsWithIds.put(R.id.vLogo, 8);
        sViewsWithIds.put(R.id.vSticker, 9);
    }

    public FragmentStickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: root, three includes and six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentStickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields, one per included binding. Their local ids 0 to 2 follow the gif,
        // logo, sticker order used in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.dalvenix.mojoo.databinding.LayoutGifBinding) bindings[1]
            , (com.dalvenix.mojoo.databinding.LayoutLogoBinding) bindings[2]
            , (com.dalvenix.mojoo.databinding.LayoutStickerBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            );
        // The root is the public container field. Its plain tag is cleared before setRootTag
        // stores this binding on it.
        this.container.setTag(null);
        // Each child is tied to this binding, so its rebind requests go through here and all
        // update in one pass.
        setContainedBinding(this.llGif);
        setContainedBinding(this.llLogo);
        setContainedBinding(this.llSticker);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the all-dirty flag, separate from the three per-include bits.
                mDirtyFlags = 0x8L;
        }
        // Every child is invalidated too, so a full rebind refreshes their views.
        llGif.invalidateAll();
        llLogo.invalidateAll();
        llSticker.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as one source is pending. Checking stops at the first child that
        // reports work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked even when this binding's own flags are 0, so work pending only in a
        // child is still reported.
        if (llGif.hasPendingBindings()) {
            return true;
        }
        if (llLogo.hasPendingBindings()) {
            return true;
        }
        if (llSticker.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist; any id returns true with nothing stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Gives each child the same owner so all follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        llGif.setLifecycleOwner(lifecycleOwner);
        llLogo.setLifecycleOwner(lifecycleOwner);
        llSticker.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a local field id to its child. Ids outside 0 to 2 return false and dirty nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeLlGif((com.dalvenix.mojoo.databinding.LayoutGifBinding) object, fieldId);
            case 1 :
                return onChangeLlLogo((com.dalvenix.mojoo.databinding.LayoutLogoBinding) object, fieldId);
            case 2 :
                return onChangeLlSticker((com.dalvenix.mojoo.databinding.LayoutStickerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlGif(com.dalvenix.mojoo.databinding.LayoutGifBinding LlGif, int fieldId) {
        // Only fieldId 0 dirties the parent. A gif change turns flags of 0 into 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLlLogo(com.dalvenix.mojoo.databinding.LayoutLogoBinding LlLogo, int fieldId) {
        // A logo change ORs in 0x2. For example, flags already at 0x1 become 0x3, so the pending
        // gif bit is kept.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLlSticker(com.dalvenix.mojoo.databinding.LayoutStickerBinding LlSticker, int fieldId) {
        // A sticker change ORs in 0x4 and leaves other pending bits intact.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change reported during their
            // execution sets a fresh bit instead of being erased.
            mDirtyFlags = 0;
        }
        // Each child runs its own pending bindings in gif, logo, sticker order.
        executeBindingsOn(llGif);
        executeBindingsOn(llLogo);
        executeBindingsOn(llSticker);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): llGif
        flag 1 (0x2L): llLogo
        flag 2 (0x4L): llSticker
        flag 3 (0x8L): null
    flag mapping end*/
}
