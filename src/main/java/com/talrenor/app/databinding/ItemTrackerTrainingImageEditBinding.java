/*
 * Binds the item_tracker_training_image_edit layout to typed fields, so callers reach its seven
 * child views without further lookups. inflate creates the layout and passes its root to bind, or
 * callers can call bind on a root they already have. bind checks each required child in a fixed
 * order and creates the object only when all are found; otherwise it throws. Every field is final
 * and set once in the private constructor, so a binding refers to the same views for as long as it
 * lives.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemTrackerTrainingImageEditBinding implements ViewBinding {
  /**
   * Top view of the layout, held as a FrameLayout because bind casts the root it receives to that
   * type; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cvDeleteImage;

  @NonNull
  public final MaterialCardView cvTrainingImage;

  @NonNull
  public final FrameLayout flAddPhoto;

  @NonNull
  public final AppCompatImageView ivDeleteImage;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final ContentLoadingProgressBar pbProgress;

  @NonNull
  public final TextView tvAddPhoto;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private ItemTrackerTrainingImageEditBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cvDeleteImage, @NonNull MaterialCardView cvTrainingImage,
      @NonNull FrameLayout flAddPhoto, @NonNull AppCompatImageView ivDeleteImage,
      @NonNull AppCompatImageView ivImage, @NonNull ContentLoadingProgressBar pbProgress,
      @NonNull TextView tvAddPhoto) {
    this.rootView = rootView;
    this.cvDeleteImage = cvDeleteImage;
    this.cvTrainingImage = cvTrainingImage;
    this.flAddPhoto = flAddPhoto;
    this.ivDeleteImage = ivDeleteImage;
    this.ivImage = ivImage;
    this.pbProgress = pbProgress;
    this.tvAddPhoto = tvAddPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ItemTrackerTrainingImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackerTrainingImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params here, and
    // attaching is done separately below so that bind gets the layout's root view in both cases.
    View root = inflater.inflate(R.layout.item_tracker_training_image_edit, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackerTrainingImageEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step writes id before its lookup, so after a break id holds the child that failed. For
    // example, if cvTrainingImage and tvAddPhoto are both absent, the message names
    // cvTrainingImage, because it is checked second and the block ends there.
    missingId: {
      id = R.id.cvDeleteImage;
      MaterialCardView cvDeleteImage = ViewBindings.findChildViewById(rootView, id);
      if (cvDeleteImage == null) {
        break missingId;
      }

      id = R.id.cvTrainingImage;
      MaterialCardView cvTrainingImage = ViewBindings.findChildViewById(rootView, id);
      if (cvTrainingImage == null) {
        break missingId;
      }

      id = R.id.flAddPhoto;
      FrameLayout flAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flAddPhoto == null) {
        break missingId;
      }

      id = R.id.ivDeleteImage;
      AppCompatImageView ivDeleteImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteImage == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ContentLoadingProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvAddPhoto;
      TextView tvAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhoto == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new ItemTrackerTrainingImageEditBinding((FrameLayout) rootView, cvDeleteImage,
          cvTrainingImage, flAddPhoto, ivDeleteImage, ivImage, pbProgress, tvAddPhoto);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
