/*
 * Wraps a dialog layout whose root is a ConstraintLayout and whose children have no bound fields,
 * so only the root is exposed. inflate creates it detached, optionally adds it to the parent, then
 * passes it to bind.
 */
package com.renmerel.trueads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogLoadingAdsFullscreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private DialogLoadingAdsFullscreenBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingAdsFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingAdsFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so root is the layout's own view. A non-null parent
        // is required when attaching.
        View root = inflater.inflate(2131558485, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingAdsFullscreenBinding bind(@NonNull View rootView) {
        // With no child lookups, this check is bind's only guard against a null view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a ConstraintLayout.
        return new DialogLoadingAdsFullscreenBinding((ConstraintLayout) rootView);
    }
}
