/*
 * Gives typed access to the item_community_photos layout, a FrameLayout root that holds one
 * RecyclerView. The inflate methods create the tree and pass it to bind. bind confirms that
 * rvPhotos exists and wraps it with the root.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

/** A {@link androidx.viewbinding.ViewBinding} implementation for {@link com.talrenor.app.R.layout#item_community_photos}. */
public final class ItemCommunityPhotosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** A {@link androidx.recyclerview.widget.RecyclerView} view that can be referenced from code-behind. */
  @NonNull
  public final RecyclerView rvPhotos;

  private ItemCommunityPhotosBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvPhotos) {
    this.rootView = rootView;
    this.rvPhotos = rvPhotos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to produce the root's layout params. Attaching to it is done
    // explicitly in the next step.
    View root = inflater.inflate(R.layout.item_community_photos, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityPhotosBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.rvPhotos;
      // If this lookup fails, the block is left with id equal to R.id.rvPhotos.
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout.
      return new ItemCommunityPhotosBinding((FrameLayout) rootView, rvPhotos);
    }
    // Turns the failing ID into its resource name, so the thrown message identifies rvPhotos by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
