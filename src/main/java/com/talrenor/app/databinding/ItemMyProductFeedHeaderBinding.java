/*
 * Wraps the item_my_product_feed_header layout, whose root is a LinearLayoutCompat, and holds
 * direct references to its eight required child views so callers need no further id lookups. Both
 * inflate overloads end in bind, which looks up every child by id in a fixed order and builds the
 * instance only when all of them are present. A missing view stops the lookup at the first gap and
 * raises NullPointerException naming that view's resource id. Because the constructor is private
 * and only bind calls it, every field of a returned binding is non-null.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.talrenor.app.R;
import com.talrenor.app.components.CircularProgressView;

public final class ItemMyProductFeedHeaderBinding implements ViewBinding {
  /**
   * The inflated root itself; it is kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnAboutProduct;

  @NonNull
  public final MaterialButton btnFeedItemsFilter;

  @NonNull
  public final MaterialCardView cvFilterBadge;

  @NonNull
  public final ShapeableImageView ivProductImage;

  @NonNull
  public final LinearLayoutCompat llHeaderProgramFilter;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProgress;

  /**
   * A custom component from the app's components package; bind requires the view with id
   * vCircularProgress to be a CircularProgressView.
   */
  @NonNull
  public final CircularProgressView vCircularProgress;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so each argument is a
   * non-null view found under rootView.
   */
  private ItemMyProductFeedHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnAboutProduct, @NonNull MaterialButton btnFeedItemsFilter,
      @NonNull MaterialCardView cvFilterBadge, @NonNull ShapeableImageView ivProductImage,
      @NonNull LinearLayoutCompat llHeaderProgramFilter, @NonNull TextView tvProductName,
      @NonNull TextView tvProgress, @NonNull CircularProgressView vCircularProgress) {
    this.rootView = rootView;
    this.btnAboutProduct = btnAboutProduct;
    this.btnFeedItemsFilter = btnFeedItemsFilter;
    this.cvFilterBadge = cvFilterBadge;
    this.ivProductImage = ivProductImage;
    this.llHeaderProgramFilter = llHeaderProgramFilter;
    this.tvProductName = tvProductName;
    this.tvProgress = tvProgress;
    this.vCircularProgress = vCircularProgress;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyProductFeedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and gets no layout params generated by a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyProductFeedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies the root's layout params;
    // attaching happens through the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_product_feed_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyProductFeedHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Labeled block: the successful path returns from inside it, so reaching the code after it
    // means a break fired and id holds the id of the failed lookup.
    missingId: {
      id = R.id.btnAboutProduct;
      MaterialButton btnAboutProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutProduct == null) {
        break missingId;
      }

      id = R.id.btnFeedItemsFilter;
      MaterialButton btnFeedItemsFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedItemsFilter == null) {
        break missingId;
      }

      id = R.id.cvFilterBadge;
      MaterialCardView cvFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (cvFilterBadge == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ShapeableImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.llHeaderProgramFilter;
      LinearLayoutCompat llHeaderProgramFilter = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderProgramFilter == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.vCircularProgress;
      CircularProgressView vCircularProgress = ViewBindings.findChildViewById(rootView, id);
      if (vCircularProgress == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat; a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemMyProductFeedHeaderBinding((LinearLayoutCompat) rootView, btnAboutProduct,
          btnFeedItemsFilter, cvFilterBadge, ivProductImage, llHeaderProgramFilter, tvProductName,
          tvProgress, vCircularProgress);
    }
    // Turns the numeric id into its full resource name. For example, if btnAboutProduct and
    // btnFeedItemsFilter are found but cvFilterBadge is not, id is R.id.cvFilterBadge, the later
    // lookups never run, and the message ends in package:id/cvFilterBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
