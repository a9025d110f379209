/*
 * Binds the item_community_section_chip layout, whose root view is itself the Chip, so there are
 * no child lookups. Inflating passes that root straight to bind, which null-checks it and casts
 * it.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.talrenor.app.R;

/**
 * Layout for community section chip item view.
 */
public final class ItemCommunitySectionChipBinding implements ViewBinding {
    /**
     * The whole layout is this one Chip; getRoot is the only accessor.
     */
    @NonNull
    private final Chip rootView;

    private ItemCommunitySectionChipBinding(@NonNull Chip rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Chip getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommunitySectionChipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunitySectionChipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params; attaching is done below so bind receives the
        // Chip, not the parent.
        View root = inflater.inflate(R.layout.item_community_section_chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the other bindings there is no id search: the passed view must itself be the Chip.
     */
    @NonNull
    public static ItemCommunitySectionChipBinding bind(@NonNull View rootView) {
        // Without this check a null would pass the cast and be stored as the root; here it throws
        // NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null view of any other class fails here with ClassCastException.
        return new ItemCommunitySectionChipBinding((Chip) rootView);
    }
}
