/*
 * Wraps item_event_image. bind looks up btnHideEventItem and then ivImage under the given root,
 * and returns a binding over the ConstraintLayout root and both views. inflate is the entry point
 * that builds the tree first and then delegates to bind.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ItemEventImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnHideEventItem;

  @NonNull
  public final AppCompatImageView ivImage;

  private ItemEventImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnHideEventItem, @NonNull AppCompatImageView ivImage) {
    this.rootView = rootView;
    this.btnHideEventItem = btnHideEventItem;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_event_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds exactly the ID that was not found.
      id = R.id.btnHideEventItem;
      AppCompatImageButton btnHideEventItem = ViewBindings.findChildViewById(rootView, id);
      if (btnHideEventItem == null) {
        break missingId;
      }

      // Example: if btnHideEventItem is present but ivImage is absent, the break happens here with
      // id equal to R.id.ivImage, and the message names ivImage. If both are absent, only
      // btnHideEventItem is named, because the first check already exits.
      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new ItemEventImageBinding((ConstraintLayout) rootView, btnHideEventItem, ivImage);
    }
    // getResourceName turns the int ID into its package:id/name string for the message. It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
