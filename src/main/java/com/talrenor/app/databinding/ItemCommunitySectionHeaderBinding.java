/*
 * Binds the item_community_section_header layout: a LinearLayoutCompat root holding a header
 * container and a title TextView. ItemCommunityProfilesBinding calls this bind on its header view,
 * so a missing view here also aborts that outer binding. The lookup order is container, then
 * title.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

/**
 * Layout for community header section view.
 */
public final class ItemCommunitySectionHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Inner container of the header, separate from the root; bind requires it.
     */
    @NonNull
    public final LinearLayoutCompat llHeaderContainer;

    /**
     * Header title text view; its text is not set by this binding.
     */
    @NonNull
    public final TextView tvHeaderTitle;

    /**
     * Private so instances come only from bind, once both children have been found.
     */
    private ItemCommunitySectionHeaderBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat llHeaderContainer, @NonNull TextView tvHeaderTitle) {
        this.rootView = rootView;
        this.llHeaderContainer = llHeaderContainer;
        this.tvHeaderTitle = tvHeaderTitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommunitySectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunitySectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params; the root is attached below when asked, so bind
        // receives this layout's root.
        View root = inflater.inflate(R.layout.item_community_section_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming llHeaderContainer or tvHeaderTitle, whichever is first
     * missing in that order.
     */
    @NonNull
    public static ItemCommunitySectionHeaderBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be named in the error.
        int id;
        missingId: {
            // id is set before each lookup so a break leaves it naming the absent view.
            id = R.id.llHeaderContainer;
            LinearLayoutCompat llHeaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (llHeaderContainer == null) {
                break missingId;
            }

            id = R.id.tvHeaderTitle;
            TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderTitle == null) {
                break missingId;
            }

            // The root cast comes after both lookups; a root of another class throws
            // ClassCastException here.
            return new ItemCommunitySectionHeaderBinding((LinearLayoutCompat) rootView,
                    llHeaderContainer, tvHeaderTitle);
        }
        // Resolves the id still held from the failed lookup into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
