/*
 * Turns the item_product_description layout into typed references to its image and two text views.
 * inflate builds the view tree from that layout, adds it to a parent only when asked, and passes
 * the root to bind. bind finds each view under the root in a fixed order and wraps them in a new
 * instance, or throws naming the first id it could not find.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.talrenor.app.R;

public final class ItemProductDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView ivProductImage;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductName;

  private ItemProductDescriptionBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView ivProductImage, @NonNull TextView tvProductDescription,
      @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.ivProductImage = ivProductImage;
    this.tvProductDescription = tvProductDescription;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always done by the next step, because false is hard-wired here.
    View root = inflater.inflate(R.layout.item_product_description, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, otherwise this line throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding that view's id.
    // Only a run in which every view is found reaches the return inside the block.
    missingId: {
      id = R.id.ivProductImage;
      ShapeableImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // This is reached only when all three views were found. The cast throws ClassCastException
      // if the layout root is not a FrameLayout.
      return new ItemProductDescriptionBinding((FrameLayout) rootView, ivProductImage,
          tvProductDescription, tvProductName);
    }
    // For example, if only tvProductName is absent, id equals R.id.tvProductName here, and the
    // message ends with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
