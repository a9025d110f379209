/*
 * Binds the item_my_product_feed layout, a MaterialCardView root, to a card view, two image views
 * and two text views. Bind is the single construction path used by both inflate overloads. It
 * looks up each child in field order and throws an exception naming the first id whose lookup
 * returns null. Unlike the item_my_product binding, the product image here is a plain
 * AppCompatImageView, and the layout has a separate card, cvProductImage.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemMyProductFeedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvProductImage;

  @NonNull
  public final AppCompatImageView ivProductImage;

  @NonNull
  public final AppCompatImageView ivProductTypeImage;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductTitle;

  private ItemMyProductFeedBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvProductImage, @NonNull AppCompatImageView ivProductImage,
      @NonNull AppCompatImageView ivProductTypeImage, @NonNull TextView tvProductDescription,
      @NonNull TextView tvProductTitle) {
    this.rootView = rootView;
    this.cvProductImage = cvProductImage;
    this.ivProductImage = ivProductImage;
    this.ivProductTypeImage = ivProductTypeImage;
    this.tvProductDescription = tvProductDescription;
    this.tvProductTitle = tvProductTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyProductFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyProductFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false means parent only supplies layout params. A true attachToParent then
    // adds the view by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_product_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyProductFeedBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first absence. For example, a root missing ivProductTypeImage and
    // tvProductTitle passes the two earlier lookups and reports ivProductTypeImage only.
    missingId: {
      id = R.id.cvProductImage;
      MaterialCardView cvProductImage = ViewBindings.findChildViewById(rootView, id);
      if (cvProductImage == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      AppCompatImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.ivProductTypeImage;
      AppCompatImageView ivProductTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductTypeImage == null) {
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

      // The two AppCompatImageView arguments, and then the two TextView arguments, must stay in
      // constructor order. A swap within either pair would compile but would bind the wrong views.
      return new ItemMyProductFeedBinding((MaterialCardView) rootView, cvProductImage, ivProductImage,
          ivProductTypeImage, tvProductDescription, tvProductTitle);
    }
    // Reached only through a break. id then holds the first child found missing, and its resource
    // name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
