/*
 * Binds the views of a dialog layout whose RelativeLayout root holds one image, one
 * ConstraintLayout and four text views. inflate creates the layout detached, optionally adds it to
 * a parent, and hands the root to bind. bind resolves every child by id and builds the binding
 * only if all six are found; otherwise it throws, naming the missing id. The ids and view types
 * match AwesomeDilaogBinding, but a different layout number is inflated.
 */
package com.renmerel.trueads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AwesomeDilaogCountTimeShowRewardBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final TextView noButton;

    @NonNull
    public final TextView subHeading;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView yesButton;

    private AwesomeDilaogCountTimeShowRewardBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView image, @NonNull ConstraintLayout mainLayout,
            @NonNull TextView noButton, @NonNull TextView subHeading, @NonNull TextView title,
            @NonNull TextView yesButton) {
        this.rootView = rootView;
        this.image = image;
        this.mainLayout = mainLayout;
        this.noButton = noButton;
        this.subHeading = subHeading;
        this.title = title;
        this.yesButton = yesButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AwesomeDilaogCountTimeShowRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AwesomeDilaogCountTimeShowRewardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded here, because inflating attached would return the
        // parent rather than the layout root. The view is added by hand after inflation instead.
        View root = inflater.inflate(2131558458, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AwesomeDilaogCountTimeShowRewardBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and each sets id first, so a break leaves id pointing at the
        // absent view. Example: if image and mainLayout are found but noButton is not, the message
        // names noButton's id.
        missingId: {
            id = com.applovin.sdk.R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = com.applovin.sdk.R.id.mainLayout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = com.applovin.sdk.R.id.noButton;
            TextView noButton = ViewBindings.findChildViewById(rootView, id);
            if (noButton == null) {
                break missingId;
            }

            id = com.applovin.sdk.R.id.subHeading;
            TextView subHeading = ViewBindings.findChildViewById(rootView, id);
            if (subHeading == null) {
                break missingId;
            }

            id = androidx.media.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = com.applovin.sdk.R.id.yesButton;
            TextView yesButton = ViewBindings.findChildViewById(rootView, id);
            if (yesButton == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a RelativeLayout.
            return new AwesomeDilaogCountTimeShowRewardBinding((RelativeLayout) rootView, image,
                    mainLayout, noButton, subHeading, title, yesButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, matching the non-null contract of every field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
