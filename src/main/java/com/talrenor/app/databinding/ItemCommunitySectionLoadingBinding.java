/*
 * Binds the item_community_section_loading layout: a LinearLayoutCompat root holding a
 * ContentLoadingProgressBar. The root is exposed both as getRoot and as container, because bind
 * assigns the root itself to that field. bind then requires the progress view or throws a
 * NullPointerException naming its id.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

/**
 * Layout for community section loading item view.
 */
public final class ItemCommunitySectionLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Same object as rootView: bind stores the root here, so container and getRoot() are one view.
     */
    @NonNull
    public final LinearLayoutCompat container;

    @NonNull
    public final ContentLoadingProgressBar progress;

    /**
     * Receives the root twice, as rootView and as container.
     */
    private ItemCommunitySectionLoadingBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat container, @NonNull ContentLoadingProgressBar progress) {
        this.rootView = rootView;
        this.container = container;
        this.progress = progress;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommunitySectionLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunitySectionLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachment happens below so bind gets this
        // layout's root.
        View root = inflater.inflate(R.layout.item_community_section_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The single required child is progress; the cast of the root comes before that lookup.
     */
    @NonNull
    public static ItemCommunitySectionLoadingBinding bind(@NonNull View rootView) {
        // This cast runs first, so a root that is not a LinearLayoutCompat throws
        // ClassCastException before progress is looked up.
        LinearLayoutCompat container = (LinearLayoutCompat) rootView;

        // Keeps the id of the current lookup so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.progress;
            ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // Root passed twice, once as rootView and once as container.
            return new ItemCommunitySectionLoadingBinding((LinearLayoutCompat) rootView, container,
                    progress);
        }
        // Can only name progress, the one id this method looks up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
