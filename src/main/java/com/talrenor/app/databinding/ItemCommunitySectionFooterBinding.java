/*
 * Binds the item_community_section_footer layout: a LinearLayoutCompat root holding a footer
 * container and a title TextView. ItemCommunityProfilesBinding calls this bind on its footer view,
 * so a view missing here also fails that outer binding. The lookup order is container, then title.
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
 * Layout for community footer section view.
 */
public final class ItemCommunitySectionFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Inner container of the footer, separate from the root; bind requires it.
     */
    @NonNull
    public final LinearLayoutCompat llFooterContainer;

    /**
     * Footer title text view; its text is not set by this binding.
     */
    @NonNull
    public final TextView tvFooterTitle;

    /**
     * Private so instances come only from bind, once both children have been found.
     */
    private ItemCommunitySectionFooterBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat llFooterContainer, @NonNull TextView tvFooterTitle) {
        this.rootView = rootView;
        this.llFooterContainer = llFooterContainer;
        this.tvFooterTitle = tvFooterTitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommunitySectionFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunitySectionFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params; the root is attached below when asked, so bind
        // receives this layout's root.
        View root = inflater.inflate(R.layout.item_community_section_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming llFooterContainer or tvFooterTitle, whichever is first
     * missing in that order.
     */
    @NonNull
    public static ItemCommunitySectionFooterBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be named in the error.
        int id;
        missingId: {
            // id is set before each lookup so a break leaves it naming the absent view.
            id = R.id.llFooterContainer;
            LinearLayoutCompat llFooterContainer = ViewBindings.findChildViewById(rootView, id);
            if (llFooterContainer == null) {
                break missingId;
            }

            id = R.id.tvFooterTitle;
            TextView tvFooterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFooterTitle == null) {
                break missingId;
            }

            // The root cast comes after both lookups; a root of another class throws
            // ClassCastException here.
            return new ItemCommunitySectionFooterBinding((LinearLayoutCompat) rootView,
                    llFooterContainer, tvFooterTitle);
        }
        // Resolves the id still held from the failed lookup into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
