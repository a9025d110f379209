/*
 * Exposes the image and text views of the item_article layout, whose root is a MaterialCardView
 * returned by getRoot. bind checks for ivArticleImage and then tvArticleText beneath the given
 * root. A missing one stops binding with an exception that names its resource ID. inflate builds
 * that root from the layout and may add it to a parent before binding.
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

public final class ItemArticleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView ivArticleImage;

  @NonNull
  public final TextView tvArticleText;

  private ItemArticleBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView ivArticleImage, @NonNull TextView tvArticleText) {
    this.rootView = rootView;
    this.ivArticleImage = ivArticleImage;
    this.tvArticleText = tvArticleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and, if attachToParent is set, added to parent afterwards, so
    // the binding always wraps the inflated item root rather than the parent.
    View root = inflater.inflate(R.layout.item_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivArticleImage;
      AppCompatImageView ivArticleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivArticleImage == null) {
        break missingId;
      }

      // Reached only after the image view was found; id is reassigned first so that a miss reports
      // this view.
      id = R.id.tvArticleText;
      TextView tvArticleText = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleText == null) {
        break missingId;
      }

      return new ItemArticleBinding((MaterialCardView) rootView, ivArticleImage, tvArticleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
