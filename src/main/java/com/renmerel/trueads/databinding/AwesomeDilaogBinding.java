/*
 * Binds the views of one dialog layout to typed final fields: a RelativeLayout root holding an
 * image, a ConstraintLayout and four text views. Both inflate overloads inflate the layout and
 * pass the root to bind. bind looks each child up by id and either returns a complete binding or
 * throws.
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

public final class AwesomeDilaogBinding implements ViewBinding {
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

    private AwesomeDilaogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
            @NonNull ConstraintLayout mainLayout, @NonNull TextView noButton,
            @NonNull TextView subHeading, @NonNull TextView title, @NonNull TextView yesButton) {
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
    public static AwesomeDilaogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AwesomeDilaogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so the returned view is the layout's own root, which bind
        // needs. Attaching is done afterward by hand, and parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(2131558457, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AwesomeDilaogBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so when children are missing the message names
        // the first absent one, in the order image, mainLayout, noButton, subHeading, title,
        // yesButton.
        int id;
        // Every failed lookup breaks out of this block, skipping the return and landing on the
        // throw below.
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

            // The root must be a RelativeLayout, or the cast throws ClassCastException.
            return new AwesomeDilaogBinding((RelativeLayout) rootView, image, mainLayout, noButton,
                    subHeading, title, yesButton);
        }
        // getResourceName turns the id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
