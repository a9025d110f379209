/*
 * Binds the fragment_edit_post layout, which holds a post text field inside a TextInputLayout, an
 * update button, a content-loading progress bar, a refresh layout and a RecyclerView of images.
 * inflate builds the layout, adds it to the parent only on request, and passes it to bind. bind
 * looks up the six children by id in a fixed order, builds the object when all are present, and
 * otherwise throws with the name of the first absent one. getRoot returns the LinearLayoutCompat
 * at the top of the tree.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;

public final class FragmentEditPostBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final MaterialButton btnUpdate;

    @NonNull
    public final TextInputEditText etPostText;

    @NonNull
    public final ContentLoadingProgressBar progress;

    /**
     * Unlike the other screens here, which use srlRefresh, this refresh layout has the id
     * refreshLayout, and the field follows that id.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Only the RecyclerView view is held here; its adapter and items are set by whoever uses this
     * binding.
     */
    @NonNull
    public final RecyclerView rvImages;

    @NonNull
    public final TextInputLayout tiPostText;

    private FragmentEditPostBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull MaterialButton btnUpdate, @NonNull TextInputEditText etPostText,
            @NonNull ContentLoadingProgressBar progress,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvImages,
            @NonNull TextInputLayout tiPostText) {
        this.rootView = rootView;
        this.btnUpdate = btnUpdate;
        this.etPostText = etPostText;
        this.progress = progress;
        this.refreshLayout = refreshLayout;
        this.rvImages = rvImages;
        this.tiPostText = tiPostText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditPostBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach, so the root gets default layout parameters instead of a
        // container's.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditPostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, so a given parent only supplies layout
        // parameters; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_edit_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditPostBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in field order and the first null ends the block. For example, if rvImages
        // is absent, btnUpdate through refreshLayout are found, id becomes R.id.rvImages, and
        // tiPostText is never looked up.
        missingId: {
            id = R.id.btnUpdate;
            MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdate == null) {
                break missingId;
            }

            id = R.id.etPostText;
            TextInputEditText etPostText = ViewBindings.findChildViewById(rootView, id);
            if (etPostText == null) {
                break missingId;
            }

            id = R.id.progress;
            ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rvImages;
            RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
            if (rvImages == null) {
                break missingId;
            }

            id = R.id.tiPostText;
            TextInputLayout tiPostText = ViewBindings.findChildViewById(rootView, id);
            if (tiPostText == null) {
                break missingId;
            }

            // Reached only when all six children were found; the root must itself be a
            // LinearLayoutCompat or this cast throws ClassCastException.
            return new FragmentEditPostBinding((LinearLayoutCompat) rootView, btnUpdate, etPostText,
                    progress, refreshLayout, rvImages, tiPostText);
        }
        // id still holds the last id tried, and getResourceName turns it into package:id/entry
        // form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
