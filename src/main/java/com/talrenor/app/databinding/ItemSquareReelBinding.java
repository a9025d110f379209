/*
 * Binds the item_square_reel layout, a ConstraintLayout holding a card, a story image, like and
 * comment groups with their count texts, a progress bar and a background frame. Inflation always
 * runs through bind, which looks up each of the nine children in order. bind throws naming the
 * first missing id, or else constructs the holder with all references set. The holder keeps no
 * other state, so one instance matches exactly one inflated view tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemSquareReelBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvReel;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final AppCompatImageView ivStoryImage;

  /**
   * The containers llComments and llLikes are bound separately from the count texts
   * tvCommentsCount and tvLikesCount, so both a container and its text are available.
   */
  @NonNull
  public final LinearLayoutCompat llComments;

  @NonNull
  public final LinearLayoutCompat llLikes;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView tvCommentsCount;

  @NonNull
  public final TextView tvLikesCount;

  @NonNull
  public final FrameLayout viewBackground;

  private ItemSquareReelBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvReel, @NonNull AppCompatImageView ivLike,
      @NonNull AppCompatImageView ivStoryImage, @NonNull LinearLayoutCompat llComments,
      @NonNull LinearLayoutCompat llLikes, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull TextView tvCommentsCount, @NonNull TextView tvLikesCount,
      @NonNull FrameLayout viewBackground) {
    this.rootView = rootView;
    this.cvReel = cvReel;
    this.ivLike = ivLike;
    this.ivStoryImage = ivStoryImage;
    this.llComments = llComments;
    this.llLikes = llLikes;
    this.progressBar = progressBar;
    this.tvCommentsCount = tvCommentsCount;
    this.tvLikesCount = tvLikesCount;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareReelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent. The resulting root has default layout params until something adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareReelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps control of attachment in this method. When attachToParent is true,
    // addView runs after inflation and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_square_reel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareReelBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so the error path can report which view failed.
    int id;
    missingId: {
      // Lookups follow a fixed order; the first null breaks out, so later views are not searched
      // and only one id is reported.
      id = R.id.cvReel;
      MaterialCardView cvReel = ViewBindings.findChildViewById(rootView, id);
      if (cvReel == null) {
        break missingId;
      }

      id = R.id.ivLike;
      AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      // ivStoryImage shares its id name with another story layout; the search is scoped to this
      // root, so there is no crossover.
      id = R.id.ivStoryImage;
      AppCompatImageView ivStoryImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStoryImage == null) {
        break missingId;
      }

      id = R.id.llComments;
      LinearLayoutCompat llComments = ViewBindings.findChildViewById(rootView, id);
      if (llComments == null) {
        break missingId;
      }

      id = R.id.llLikes;
      LinearLayoutCompat llLikes = ViewBindings.findChildViewById(rootView, id);
      if (llLikes == null) {
        break missingId;
      }

      // R.id.progressBar is the same app-wide id used in other item layouts. The search covers
      // only this root's descendants, so the match always comes from this item.
      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCommentsCount;
      TextView tvCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsCount == null) {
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

      // Runs only after all nine lookups returned non-null. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemSquareReelBinding((ConstraintLayout) rootView, cvReel, ivLike, ivStoryImage,
          llComments, llLikes, progressBar, tvCommentsCount, tvLikesCount, viewBackground);
    }
    // Builds a readable message from the missing id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
