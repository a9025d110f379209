/*
 * Binds the item_community_section_chips layout: a LinearLayout root containing a
 * HorizontalScrollView and a ChipGroup. bind looks up the ChipGroup first and then the scroll
 * view, throwing a NullPointerException naming the first id not found. Once both are found, it
 * wraps them with the root.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.talrenor.app.R;

/**
 * Layout for community section chips item.
 */
public final class ItemCommunitySectionChipsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Group the chips are placed into; bind only locates it and adds no chips.
     */
    @NonNull
    public final ChipGroup cgSectionChips;

    /**
     * Scroll container around the chip row; it is found independently of the group, so either can
     * be the one reported missing.
     */
    @NonNull
    public final HorizontalScrollView hsvSectionChips;

    /**
     * Private so that bind, after checking both children, is the only way to create an instance.
     */
    private ItemCommunitySectionChipsBinding(@NonNull LinearLayout rootView,
            @NonNull ChipGroup cgSectionChips, @NonNull HorizontalScrollView hsvSectionChips) {
        this.rootView = rootView;
        this.cgSectionChips = cgSectionChips;
        this.hsvSectionChips = hsvSectionChips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommunitySectionChipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunitySectionChipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachment happens below so bind gets this
        // layout's root.
        View root = inflater.inflate(R.layout.item_community_section_chips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If both children are missing, the error names cgSectionChips, because it is looked up first.
     */
    @NonNull
    public static ItemCommunitySectionChipsBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.cgSectionChips;
            ChipGroup cgSectionChips = ViewBindings.findChildViewById(rootView, id);
            if (cgSectionChips == null) {
                break missingId;
            }

            id = R.id.hsvSectionChips;
            HorizontalScrollView hsvSectionChips = ViewBindings.findChildViewById(rootView, id);
            if (hsvSectionChips == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both lookups pass; another root class
            // throws ClassCastException here.
            return new ItemCommunitySectionChipsBinding((LinearLayout) rootView, cgSectionChips,
                    hsvSectionChips);
        }
        // Turns the id from the failed lookup into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
