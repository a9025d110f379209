/*
 * Wraps the inflated item_community_profile layout and keeps direct references to its six named
 * child views, so callers skip repeated lookups. Both inflate overloads produce the root view and
 * pass it to bind. bind finds each child by id in a fixed order and stops at the first one
 * missing; otherwise it hands the root and all children to the private constructor. All fields are
 * final and set once, so a binding always mirrors the view tree it was built from.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

/**
 * Layout for community profile item.
 */
public final class ItemCommunityProfileBinding implements ViewBinding {
    /**
     * Root of the layout, kept private and exposed through getRoot; bind casts the passed view to
     * this type, so a root of another class fails with ClassCastException.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Public child references are set only by the constructor and are never null once bind
     * returns, because bind throws before construction if any lookup fails.
     */
    @NonNull
    public final MaterialCardView cvProfile;

    @NonNull
    public final MaterialCardView cvUserStatus;

    @NonNull
    public final FrameLayout flUserStatusBlur;

    @NonNull
    public final AppCompatImageView ivProfile;

    @NonNull
    public final AppCompatImageView ivUserStatus;

    @NonNull
    public final TextView tvUserName;

    /**
     * Private so instances come only from bind, which has already checked every child reference
     * for null.
     */
    private ItemCommunityProfileBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull MaterialCardView cvProfile, @NonNull MaterialCardView cvUserStatus,
            @NonNull FrameLayout flUserStatusBlur, @NonNull AppCompatImageView ivProfile,
            @NonNull AppCompatImageView ivUserStatus, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.cvProfile = cvProfile;
        this.cvUserStatus = cvUserStatus;
        this.flUserStatusBlur = flUserStatusBlur;
        this.ivProfile = ivProfile;
        this.ivUserStatus = ivUserStatus;
        this.tvUserName = tvUserName;
    }

    /**
     * Returns the narrowed root type rather than View, so callers can use layout-specific methods
     * or add the root to a parent without a cast.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout's root gets no parent-derived layout params and is
     * not attached anywhere.
     */
    @NonNull
    public static ItemCommunityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates, optionally adds the root to parent, then binds; attachToParent true with a null
     * parent throws NullPointerException at addView.
     */
    @NonNull
    public static ItemCommunityProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attach stays
        // false here and is done explicitly below, so bind always receives this layout's root
        // rather than the parent.
        View root = inflater.inflate(R.layout.item_community_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up cvProfile, cvUserStatus, flUserStatusBlur, ivProfile, ivUserStatus and tvUserName
     * within rootView in that order. For example, a layout lacking ivProfile gets past the first
     * three lookups, breaks at the fourth, and the exception message ends with the full resource
     * name of ivProfile.
     */
    @NonNull
    public static ItemCommunityProfileBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be named in the error.
        int id;
        // Labeled block: any break skips the return and falls to the error path with id still
        // holding the failing lookup's id; reaching the return means every view was found.
        missingId: {
            // id is assigned before each lookup so that, on a break, it names exactly the view
            // that was missing.
            id = R.id.cvProfile;
            MaterialCardView cvProfile = ViewBindings.findChildViewById(rootView, id);
            if (cvProfile == null) {
                break missingId;
            }

            id = R.id.cvUserStatus;
            MaterialCardView cvUserStatus = ViewBindings.findChildViewById(rootView, id);
            if (cvUserStatus == null) {
                break missingId;
            }

            id = R.id.flUserStatusBlur;
            FrameLayout flUserStatusBlur = ViewBindings.findChildViewById(rootView, id);
            if (flUserStatusBlur == null) {
                break missingId;
            }

            id = R.id.ivProfile;
            AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }

            id = R.id.ivUserStatus;
            AppCompatImageView ivUserStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivUserStatus == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // The root cast runs only after all lookups succeed, so a missing child is reported
            // before a wrong root type would be.
            return new ItemCommunityProfileBinding((LinearLayoutCompat) rootView, cvProfile,
                    cvUserStatus, flUserStatusBlur, ivProfile, ivUserStatus, tvUserName);
        }
        // Converts the numeric id to its full resource name so the message is readable; this runs
        // only on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
