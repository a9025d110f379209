/*
 * Binds the item_story layout, a FrameLayout holding a card, an image and a title text. Both
 * inflate overloads hand the inflated root to bind. bind resolves the three children in order and
 * either returns the holder or throws for the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemStoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cvStoryItem;

  @NonNull
  public final AppCompatImageView ivStoryImage;

  @NonNull
  public final TextView tvStoryTitle;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private ItemStoryBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView cvStoryItem,
      @NonNull AppCompatImageView ivStoryImage, @NonNull TextView tvStoryTitle) {
    this.rootView = rootView;
    this.cvStoryItem = cvStoryItem;
    this.ivStoryImage = ivStoryImage;
    this.tvStoryTitle = tvStoryTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and attaching afterwards keeps the parent's layout params without
    // letting the inflater attach. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryBinding bind(@NonNull View rootView) {
    int id;
    // If cvStoryItem is missing, id still equals R.id.cvStoryItem at the break, and that name goes
    // into the exception.
    missingId: {
      id = R.id.cvStoryItem;
      MaterialCardView cvStoryItem = ViewBindings.findChildViewById(rootView, id);
      if (cvStoryItem == null) {
        break missingId;
      }

      id = R.id.ivStoryImage;
      AppCompatImageView ivStoryImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStoryImage == null) {
        break missingId;
      }

      id = R.id.tvStoryTitle;
      TextView tvStoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
      return new ItemStoryBinding((FrameLayout) rootView, cvStoryItem, ivStoryImage, tvStoryTitle);
    }
    // Reports the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
