/*
 * Holds typed references to the card, image and two text views of one item whose root is a
 * LinearLayoutCompat. inflate creates the tree and bind fills every field or throws, so a returned
 * binding never holds a null child.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemLinkViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCardView cvLink;

  @NonNull
  public final AppCompatImageView ivLinkImage;

  @NonNull
  public final TextView tvLinkDescription;

  @NonNull
  public final TextView tvLinkTitle;

  /**
   * Called only from bind, with all four children already found non-null.
   */
  private ItemLinkViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView cvLink, @NonNull AppCompatImageView ivLinkImage,
      @NonNull TextView tvLinkDescription, @NonNull TextView tvLinkTitle) {
    this.rootView = rootView;
    this.cvLink = cvLink;
    this.ivLinkImage = ivLinkImage;
    this.tvLinkDescription = tvLinkDescription;
    this.tvLinkTitle = tvLinkTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; inflating with false either way keeps
   * the returned view the item root, and the add below attaches it on request.
   */
  @NonNull
  public static ItemLinkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_link_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in order and reports the first one that is missing.
    int id;
    // The four lookups run in the order card, image, description, title; the first null ends the
    // block with id still set to that view's ID.
    missingId: {
      id = R.id.cvLink;
      MaterialCardView cvLink = ViewBindings.findChildViewById(rootView, id);
      if (cvLink == null) {
        break missingId;
      }

      id = R.id.ivLinkImage;
      AppCompatImageView ivLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkImage == null) {
        break missingId;
      }

      id = R.id.tvLinkDescription;
      TextView tvLinkDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkDescription == null) {
        break missingId;
      }

      id = R.id.tvLinkTitle;
      TextView tvLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkTitle == null) {
        break missingId;
      }

      // The cast succeeds only if the root is a LinearLayoutCompat; otherwise a ClassCastException
      // is thrown, not the missing-view error.
      return new ItemLinkViewBinding((LinearLayoutCompat) rootView, cvLink, ivLinkImage,
          tvLinkDescription, tvLinkTitle);
    }
    // For example, a tree holding the card, image and title but no description breaks at the third
    // lookup, so the message names the description ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
