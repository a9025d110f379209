/*
 * Binds the item_tracker_training_image_gallery layout, whose root is a LinearLayoutCompat, to
 * typed fields for its eight required child views. Both inflate overloads end in bind. bind looks
 * up each child in turn, stops at the first one not found, and names it in a NullPointerException.
 * Once built, the binding's fields are final and never change, so a caller can keep the object and
 * reuse the same view references.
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

import com.talrenor.app.R;

public final class ItemTrackerTrainingImageGalleryBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to LinearLayoutCompat before storing it
   * here.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final AppCompatImageView ivSort;

  /**
   * The llLikes child is itself a LinearLayoutCompat inside the root, so a lookup finds it only if
   * its id and type match.
   */
  @NonNull
  public final LinearLayoutCompat llLikes;

  @NonNull
  public final TextView tvImageDate;

  @NonNull
  public final TextView tvImageText;

  @NonNull
  public final TextView tvLikesCount;

  /**
   * viewBackground is typed as FrameLayout, so the layout must use that class, or a subclass, for
   * this id.
   */
  @NonNull
  public final FrameLayout viewBackground;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private ItemTrackerTrainingImageGalleryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatImageView ivLike,
      @NonNull AppCompatImageView ivSort, @NonNull LinearLayoutCompat llLikes,
      @NonNull TextView tvImageDate, @NonNull TextView tvImageText, @NonNull TextView tvLikesCount,
      @NonNull FrameLayout viewBackground) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivLike = ivLike;
    this.ivSort = ivSort;
    this.llLikes = llLikes;
    this.tvImageDate = tvImageDate;
    this.tvImageText = tvImageText;
    this.tvLikesCount = tvLikesCount;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackerTrainingImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, so the root is neither given container
    // layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackerTrainingImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means the inflater always returns the layout's
    // root, which bind then casts, rather than the parent.
    View root = inflater.inflate(R.layout.item_tracker_training_image_gallery, parent, false);
    // attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackerTrainingImageGalleryBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The lookups run in field order, and id is updated before each one. For example, if ivSort
    // and viewBackground are both missing, the reported name is ivSort, the third check, and
    // viewBackground is never looked up.
    missingId: {
      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivLike;
      AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivSort;
      AppCompatImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.llLikes;
      LinearLayoutCompat llLikes = ViewBindings.findChildViewById(rootView, id);
      if (llLikes == null) {
        break missingId;
      }

      id = R.id.tvImageDate;
      TextView tvImageDate = ViewBindings.findChildViewById(rootView, id);
      if (tvImageDate == null) {
        break missingId;
      }

      id = R.id.tvImageText;
      TextView tvImageText = ViewBindings.findChildViewById(rootView, id);
      if (tvImageText == null) {
        break missingId;
      }

      id = R.id.tvLikesCount;
      TextView tvLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikesCount == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      FrameLayout viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat causes a ClassCastException here even when every
      // child was found.
      return new ItemTrackerTrainingImageGalleryBinding((LinearLayoutCompat) rootView, ivImage,
          ivLike, ivSort, llLikes, tvImageDate, tvImageText, tvLikesCount, viewBackground);
    }
    // Converts the failing numeric id into its resource name so the exception shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
