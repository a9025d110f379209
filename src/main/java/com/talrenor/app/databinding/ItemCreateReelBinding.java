/*
 * Binds the item_create_reel layout to typed fields: a root FrameLayout plus a button, a card, an
 * image and a title view. inflate builds the view tree and hands it to bind. bind finds each child
 * by ID and stops at the first one that is absent. Only when all four are found does it call the
 * private constructor, so every field of a returned instance is non-null.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemCreateReelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnCreateReel;

  @NonNull
  public final MaterialCardView cvCreateReelItem;

  @NonNull
  public final AppCompatImageView ivCreateReelImage;

  @NonNull
  public final TextView tvCreateReelTitle;

  private ItemCreateReelBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnCreateReel,
      @NonNull MaterialCardView cvCreateReelItem, @NonNull AppCompatImageView ivCreateReelImage,
      @NonNull TextView tvCreateReelTitle) {
    this.rootView = rootView;
    this.btnCreateReel = btnCreateReel;
    this.cvCreateReelItem = cvCreateReelItem;
    this.ivCreateReelImage = ivCreateReelImage;
    this.tvCreateReelTitle = tvCreateReelTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateReelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateReelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent to build layout params. Attaching is done by
    // addView below, which throws a NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.item_create_reel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateReelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id before searching, so a break leaves id holding the first
    // missing view. With btnCreateReel and tvCreateReelTitle both absent, only btnCreateReel is
    // reported.
    missingId: {
      id = R.id.btnCreateReel;
      MaterialButton btnCreateReel = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateReel == null) {
        break missingId;
      }

      id = R.id.cvCreateReelItem;
      MaterialCardView cvCreateReelItem = ViewBindings.findChildViewById(rootView, id);
      if (cvCreateReelItem == null) {
        break missingId;
      }

      id = R.id.ivCreateReelImage;
      AppCompatImageView ivCreateReelImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateReelImage == null) {
        break missingId;
      }

      id = R.id.tvCreateReelTitle;
      TextView tvCreateReelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateReelTitle == null) {
        break missingId;
      }

      return new ItemCreateReelBinding((FrameLayout) rootView, btnCreateReel, cvCreateReelItem,
          ivCreateReelImage, tvCreateReelTitle);
    }
    // getResourceName gives the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
