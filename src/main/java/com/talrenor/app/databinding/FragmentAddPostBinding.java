/*
 * Collects typed references to the views of the add-post layout, whose root is a FrameLayout. Both
 * inflate overloads build the layout from fragment_add_post and pass its root to bind. bind looks
 * up nine child views by ID in a fixed order and only then constructs the holder. A missing ID
 * ends binding with a NullPointerException carrying that ID's resource name, so no partly filled
 * holder is returned. The fields are public and final, and callers read them directly after
 * binding.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;
import com.talrenor.app.components.UnauthorizedUserView;

public final class FragmentAddPostBinding implements ViewBinding {
    /**
     * Outermost view of the inflated layout, returned by getRoot. It is distinct from the child
     * flPostImage, which is a separate FrameLayout.
     */
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageButton btnClearPostImage;

    @NonNull
    public final MaterialButton btnPublish;

    @NonNull
    public final TextInputEditText etPostText;

    @NonNull
    public final FrameLayout flPostImage;

    @NonNull
    public final AppCompatImageView ivBackgroundPostImage;

    @NonNull
    public final AppCompatImageView ivPostImage;

    @NonNull
    public final TextInputLayout tiPostText;

    @NonNull
    public final TextView tvAddImage;

    @NonNull
    public final UnauthorizedUserView vUnauthorizedView;

    /**
     * Only bind calls this, after confirming all nine views, so each stored reference is non-null.
     */
    private FragmentAddPostBinding(@NonNull final FrameLayout rootView,
            @NonNull final AppCompatImageButton btnClearPostImage,
            @NonNull final MaterialButton btnPublish,
            @NonNull final TextInputEditText etPostText,
            @NonNull final FrameLayout flPostImage,
            @NonNull final AppCompatImageView ivBackgroundPostImage,
            @NonNull final AppCompatImageView ivPostImage,
            @NonNull final TextInputLayout tiPostText,
            @NonNull final TextView tvAddImage,
            @NonNull final UnauthorizedUserView vUnauthorizedView) {
        this.rootView = rootView;
        this.btnClearPostImage = btnClearPostImage;
        this.btnPublish = btnPublish;
        this.etPostText = etPostText;
        this.flPostImage = flPostImage;
        this.ivBackgroundPostImage = ivBackgroundPostImage;
        this.ivPostImage = ivPostImage;
        this.tiPostText = tiPostText;
        this.tvAddImage = tvAddImage;
        this.vUnauthorizedView = vUnauthorizedView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddPostBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false, so the result is a detached root
        // whose layout attributes were not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddPostBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's root rather than parent. When a
        // parent is given, it still supplies layout params for that root.
        final View root = inflater.inflate(R.layout.fragment_add_post, parent, false);
        // Adding the view here, after inflation, keeps bind receiving the layout root in both
        // cases.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddPostBinding bind(@NonNull final View rootView) {
        // Updated before every lookup so that after a break it still holds the ID that could not
        // be found.
        int id;
        // Each failed lookup breaks out of this block, bypassing the return. For example, if
        // etPostText is absent, id equals R.id.etPostText and the later lookups never run.
        missingId: {
            id = R.id.btnClearPostImage;
            final AppCompatImageButton btnClearPostImage = ViewBindings.findChildViewById(rootView, id);
            if (btnClearPostImage == null) {
                break missingId;
            }

            id = R.id.btnPublish;
            final MaterialButton btnPublish = ViewBindings.findChildViewById(rootView, id);
            if (btnPublish == null) {
                break missingId;
            }

            id = R.id.etPostText;
            final TextInputEditText etPostText = ViewBindings.findChildViewById(rootView, id);
            if (etPostText == null) {
                break missingId;
            }

            id = R.id.flPostImage;
            final FrameLayout flPostImage = ViewBindings.findChildViewById(rootView, id);
            if (flPostImage == null) {
                break missingId;
            }

            id = R.id.ivBackgroundPostImage;
            final AppCompatImageView ivBackgroundPostImage = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundPostImage == null) {
                break missingId;
            }

            id = R.id.ivPostImage;
            final AppCompatImageView ivPostImage = ViewBindings.findChildViewById(rootView, id);
            if (ivPostImage == null) {
                break missingId;
            }

            id = R.id.tiPostText;
            final TextInputLayout tiPostText = ViewBindings.findChildViewById(rootView, id);
            if (tiPostText == null) {
                break missingId;
            }

            id = R.id.tvAddImage;
            final TextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
            if (tvAddImage == null) {
                break missingId;
            }

            id = R.id.vUnauthorizedView;
            final UnauthorizedUserView vUnauthorizedView = ViewBindings.findChildViewById(rootView, id);
            if (vUnauthorizedView == null) {
                break missingId;
            }

            // Casting to FrameLayout assumes the given root is the layout's top view. A root of
            // another type throws ClassCastException here.
            return new FragmentAddPostBinding((FrameLayout) rootView, btnClearPostImage, btnPublish, etPostText, flPostImage, ivBackgroundPostImage, ivPostImage, tiPostText, tvAddImage, vUnauthorizedView);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException reports the missing view, and its message ends with the resolved
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
