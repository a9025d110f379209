/*
 * Gives typed access to the single image in the item_community_photo layout. inflate builds the
 * tree and passes it to bind. bind requires the ivPhoto child and wraps it together with the
 * ConstraintLayout root.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

/** A {@link androidx.viewbinding.ViewBinding} implementation for {@link com.talrenor.app.R.layout#item_community_photo}. */
public final class ItemCommunityPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** A {@link androidx.appcompat.widget.AppCompatImageView} view that can be referenced from code-behind. */
  @NonNull
  public final AppCompatImageView ivPhoto;

  private ItemCommunityPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPhoto) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to create the root's layout params, because attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.item_community_photo, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityPhotoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.ivPhoto;
      // This is the only required view, so the labeled block has a single exit point. If it fails,
      // id still holds R.id.ivPhoto.
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ItemCommunityPhotoBinding((ConstraintLayout) rootView, ivPhoto);
    }
    // Converts the integer ID into its resource name, so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
