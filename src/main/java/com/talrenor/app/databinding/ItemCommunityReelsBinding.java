/*
 * Binds the item_community_reels layout, whose root contains a single required RecyclerView.
 * Inflating passes the root to bind, which finds rvReels or throws a NullPointerException naming
 * its id, then wraps the root and the list.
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
 * Layout for community reels item.
 */
public final class ItemCommunityReelsBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * List view for reels; bind guarantees it is non-null, but no adapter is attached here.
     */
    @NonNull
    public final RecyclerView rvReels;

    /**
     * Private so every instance comes from bind, after rvReels has been found.
     */
    private ItemCommunityReelsBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull RecyclerView rvReels) {
        this.rootView = rootView;
        this.rvReels = rvReels;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommunityReelsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunityReelsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the root is added below if asked, so bind always
        // gets the layout root.
        View root = inflater.inflate(R.layout.item_community_reels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Has a single lookup, so the only failures are a missing rvReels or a root that is not a
     * LinearLayoutCompat.
     */
    @NonNull
    public static ItemCommunityReelsBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.rvReels;
            RecyclerView rvReels = ViewBindings.findChildViewById(rootView, id);
            if (rvReels == null) {
                break missingId;
            }

            // The cast happens after the lookup, so a missing list is reported before a wrong root
            // type.
            return new ItemCommunityReelsBinding((LinearLayoutCompat) rootView, rvReels);
        }
        // Names rvReels in the message, since it is the only id this method can break on.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
