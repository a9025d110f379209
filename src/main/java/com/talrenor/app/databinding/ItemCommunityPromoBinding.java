/*
 * Binds the item_community_promo layout, a FrameLayout root holding an image view and a
 * ContentLoadingProgressBar. Either inflate overload passes the root to bind. bind requires both
 * children, looking up ivPromo and then progressBar, and throws a NullPointerException naming the
 * first one absent. On success it hands the root and both children to the private constructor.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

/**
 * Layout for community promo item view.
 */
public final class ItemCommunityPromoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivPromo;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    /**
     * Private so that bind, which has already verified both children, is the only way to build an
     * instance.
     */
    private ItemCommunityPromoBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView ivPromo, @NonNull ContentLoadingProgressBar progressBar) {
        this.rootView = rootView;
        this.ivPromo = ivPromo;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommunityPromoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunityPromoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params; attaching is handled below so bind receives the
        // FrameLayout root itself.
        View root = inflater.inflate(R.layout.item_community_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast with a NullPointerException naming the missing id; a root that is not a
     * FrameLayout fails later with ClassCastException at the cast.
     */
    @NonNull
    public static ItemCommunityPromoBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.ivPromo;
            AppCompatImageView ivPromo = ViewBindings.findChildViewById(rootView, id);
            if (ivPromo == null) {
                break missingId;
            }

            // Reached only once ivPromo was found, so a layout missing both children reports
            // ivPromo.
            id = R.id.progressBar;
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast runs after both lookups, so a missing child is reported ahead of a wrong
            // root type.
            return new ItemCommunityPromoBinding((FrameLayout) rootView, ivPromo, progressBar);
        }
        // id still holds the lookup that broke out of the block, so the message names exactly that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
