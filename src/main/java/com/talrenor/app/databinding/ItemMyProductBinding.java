/*
 * Binds the item_my_product layout, a MaterialCardView root, to a ShapeableImageView, three text
 * views and the app's own CircularProgressView. Inflation goes through the inflate overloads into
 * bind. Bind resolves each child by id in field order and returns the binding only once all five
 * are found. The progress field is declared as that component class, so the layout's view under
 * that id has to be an instance of it.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.talrenor.app.R;
import com.talrenor.app.components.CircularProgressView;

public final class ItemMyProductBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView ivProductImage;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final CircularProgressView vCircularProgress;

  private ItemMyProductBinding(@NonNull MaterialCardView rootView,
      @NonNull ShapeableImageView ivProductImage, @NonNull TextView tvProductDescription,
      @NonNull TextView tvProductName, @NonNull TextView tvProgress,
      @NonNull CircularProgressView vCircularProgress) {
    this.rootView = rootView;
    this.ivProductImage = ivProductImage;
    this.tvProductDescription = tvProductDescription;
    this.tvProductName = tvProductName;
    this.tvProgress = tvProgress;
    this.vCircularProgress = vCircularProgress;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and is added by hand only when attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.item_my_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyProductBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each null result breaks out with id set to that view. For example, a root lacking
    // tvProductName and vCircularProgress passes two lookups, stops at the third, and reports
    // tvProductName.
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

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.vCircularProgress;
      // The result is assigned to CircularProgressView, so a view of another class under this id
      // throws ClassCastException here rather than being reported as missing.
      CircularProgressView vCircularProgress = ViewBindings.findChildViewById(rootView, id);
      if (vCircularProgress == null) {
        break missingId;
      }

      // Three TextView arguments follow one another in the constructor's order: description, name,
      // progress. Swapping them would still compile.
      return new ItemMyProductBinding((MaterialCardView) rootView, ivProductImage,
          tvProductDescription, tvProductName, tvProgress, vCircularProgress);
    }
    // Only the first missing id is reported, in its full package:type/entry resource-name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
