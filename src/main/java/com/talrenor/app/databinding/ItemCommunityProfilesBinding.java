/*
 * Binds the item_community_profiles layout, whose root holds a header and a footer, a container
 * and a RecyclerView. The header and footer are themselves layouts with their own bindings. bind
 * resolves footer, header, container and list in that order, and hands the header and footer views
 * to their own bind methods. This binding therefore exposes them as binding objects rather than
 * plain views. A missing view at either level throws a NullPointerException naming its id.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

/**
 * Layout for community profiles item.
 */
public final class ItemCommunityProfilesBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Nested binding whose view fields come from ItemCommunitySectionFooterBinding.bind run on the
     * footer view found inside this layout.
     */
    @NonNull
    public final ItemCommunitySectionFooterBinding lSectionFooter;

    @NonNull
    public final ItemCommunitySectionHeaderBinding lSectionHeader;

    @NonNull
    public final LinearLayoutCompat llContainer;

    /**
     * List for the profile items; this binding only locates it, and no adapter or layout manager
     * is set here.
     */
    @NonNull
    public final RecyclerView rvProfiles;

    private ItemCommunityProfilesBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ItemCommunitySectionFooterBinding lSectionFooter,
            @NonNull ItemCommunitySectionHeaderBinding lSectionHeader,
            @NonNull LinearLayoutCompat llContainer, @NonNull RecyclerView rvProfiles) {
        this.rootView = rootView;
        this.lSectionFooter = lSectionFooter;
        this.lSectionHeader = lSectionHeader;
        this.llContainer = llContainer;
        this.rvProfiles = rvProfiles;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommunityProfilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunityProfilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false during inflation so the returned view is this layout's root; the
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.item_community_profiles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id first, so the error after the block names the first absent view; nested
     * binds can throw their own errors before this method finishes.
     */
    @NonNull
    public static ItemCommunityProfilesBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.lSectionFooter;
            // Found as a plain View because only the nested binding knows the footer's root type
            // and children.
            View lSectionFooter = ViewBindings.findChildViewById(rootView, id);
            if (lSectionFooter == null) {
                break missingId;
            }
            // Binding the footer here means a view missing inside it throws from the nested bind
            // before the header is even looked up, and that message names the nested id.
            ItemCommunitySectionFooterBinding binding_lSectionFooter = ItemCommunitySectionFooterBinding.bind(lSectionFooter);

            id = R.id.lSectionHeader;
            View lSectionHeader = ViewBindings.findChildViewById(rootView, id);
            if (lSectionHeader == null) {
                break missingId;
            }
            // Same pattern as the footer: the header's own children are checked before llContainer
            // and rvProfiles are searched.
            ItemCommunitySectionHeaderBinding binding_lSectionHeader = ItemCommunitySectionHeaderBinding.bind(lSectionHeader);

            id = R.id.llContainer;
            LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.rvProfiles;
            RecyclerView rvProfiles = ViewBindings.findChildViewById(rootView, id);
            if (rvProfiles == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a LinearLayoutCompat throws
            // ClassCastException only after every lookup has passed.
            return new ItemCommunityProfilesBinding((LinearLayoutCompat) rootView,
                    binding_lSectionFooter, binding_lSectionHeader, llContainer, rvProfiles);
        }
        // Resolves the id left by the failed lookup into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
