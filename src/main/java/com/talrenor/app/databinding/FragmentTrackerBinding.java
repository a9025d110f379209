/*
 * Wraps the fragment_tracker layout. Its only view is its LinearLayoutCompat root, so bind checks
 * for null and casts instead of looking up any children.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.talrenor.app.R;

public final class FragmentTrackerBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Private, so instances come only from bind.
     */
    private FragmentTrackerBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrackerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTrackerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done by hand below. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_tracker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTrackerBinding bind(@NonNull View rootView) {
        // With no child lookups, this explicit check is the only guard against a null argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayoutCompat throws ClassCastException here.
        return new FragmentTrackerBinding((LinearLayoutCompat) rootView);
    }
}
