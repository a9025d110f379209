/*
 * Binds the item_product_carousel layout, rooted in a FrameLayout, to ten required children: two
 * chips, two cards, an image, a ContentLoadingProgressBar, three text views and a FrameLayout tag
 * container. inflate produces the tree and passes the root to bind. bind finds each child by id in
 * field order and either constructs the binding with all ten or throws NullPointerException naming
 * the first missing id. Both inflate overloads share this path, so the checks in bind run every
 * time the layout is inflated through this class.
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
import com.google.android.material.chip.Chip;
import com.talrenor.app.R;

public final class ItemProductCarouselBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chip chProductLabel;

  @NonNull
  public final Chip chStartedAtLabel;

  @NonNull
  public final MaterialCardView cvProduct;

  @NonNull
  public final MaterialCardView cvRecommendedView;

  @NonNull
  public final AppCompatImageView ivProductImage;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView tvDiscountValue;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductTitle;

  /**
   * Typed as FrameLayout, the same type as the root, but this is a separate field filled by the
   * vDiscountTag lookup in bind.
   */
  @NonNull
  public final FrameLayout vDiscountTag;

  /**
   * bind passes the arguments by position; the two Chip, two MaterialCardView and three TextView
   * parameters could be swapped without a compile error, so their order must match the call in
   * bind.
   */
  private ItemProductCarouselBinding(@NonNull FrameLayout rootView, @NonNull Chip chProductLabel,
      @NonNull Chip chStartedAtLabel, @NonNull MaterialCardView cvProduct,
      @NonNull MaterialCardView cvRecommendedView, @NonNull AppCompatImageView ivProductImage,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull TextView tvDiscountValue,
      @NonNull TextView tvProductDescription, @NonNull TextView tvProductTitle,
      @NonNull FrameLayout vDiscountTag) {
    this.rootView = rootView;
    this.chProductLabel = chProductLabel;
    this.chStartedAtLabel = chStartedAtLabel;
    this.cvProduct = cvProduct;
    this.cvRecommendedView = cvRecommendedView;
    this.ivProductImage = ivProductImage;
    this.progressBar = progressBar;
    this.tvDiscountValue = tvDiscountValue;
    this.tvProductDescription = tvProductDescription;
    this.tvProductTitle = tvProductTitle;
    this.vDiscountTag = vDiscountTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if present, only supplies layout params for the root; attachToParent true requires
    // parent to be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_product_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductCarouselBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Labeled block: only the return inside it exits normally; a break skips the return and leaves
    // id set to the lookup that failed.
    missingId: {
      id = R.id.chProductLabel;
      Chip chProductLabel = ViewBindings.findChildViewById(rootView, id);
      if (chProductLabel == null) {
        break missingId;
      }

      id = R.id.chStartedAtLabel;
      Chip chStartedAtLabel = ViewBindings.findChildViewById(rootView, id);
      if (chStartedAtLabel == null) {
        break missingId;
      }

      id = R.id.cvProduct;
      MaterialCardView cvProduct = ViewBindings.findChildViewById(rootView, id);
      if (cvProduct == null) {
        break missingId;
      }

      id = R.id.cvRecommendedView;
      MaterialCardView cvRecommendedView = ViewBindings.findChildViewById(rootView, id);
      if (cvRecommendedView == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      AppCompatImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDiscountValue;
      TextView tvDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountValue == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tvProductTitle;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      id = R.id.vDiscountTag;
      FrameLayout vDiscountTag = ViewBindings.findChildViewById(rootView, id);
      if (vDiscountTag == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; otherwise ClassCastException is
      // thrown before any binding exists.
      return new ItemProductCarouselBinding((FrameLayout) rootView, chProductLabel,
          chStartedAtLabel, cvProduct, cvRecommendedView, ivProductImage, progressBar,
          tvDiscountValue, tvProductDescription, tvProductTitle, vDiscountTag);
    }
    // If chProductLabel, chStartedAtLabel and cvProduct resolve but cvRecommendedView does not, id
    // is R.id.cvRecommendedView, the remaining six lookups are skipped, and the message ends in
    // package:id/cvRecommendedView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
