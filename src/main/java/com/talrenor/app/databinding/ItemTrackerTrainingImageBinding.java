/*
 * Binds the two image views of the item_tracker_training_image layout under a FrameLayout root.
 * Either inflate overload builds the tree and hands its root to bind. bind checks both ids in
 * order, then either returns a binding whose fields are non-null or throws a NullPointerException
 * naming the first id not found.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ItemTrackerTrainingImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivBackgroundImage;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * Private; bind is its only caller and has already checked that both views exist.
   */
  private ItemTrackerTrainingImageBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivBackgroundImage, @NonNull AppCompatImageView ivImage) {
    this.rootView = rootView;
    this.ivBackgroundImage = ivBackgroundImage;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackerTrainingImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackerTrainingImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens afterwards and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tracker_training_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackerTrainingImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters only for the error message: ivBackgroundImage is reported first when both
      // are missing.
      id = R.id.ivBackgroundImage;
      AppCompatImageView ivBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundImage == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException after both
      // lookups succeed.
      return new ItemTrackerTrainingImageBinding((FrameLayout) rootView, ivBackgroundImage, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
