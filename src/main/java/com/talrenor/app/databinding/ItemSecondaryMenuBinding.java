/*
 * Binds the item_secondary_menu layout, whose root is a MaterialCardView holding two
 * AppCompatImageViews, a ContentLoadingProgressBar and three TextViews. inflate builds the tree
 * and defers to bind, which looks up six children by id. bind also exposes the root card itself as
 * menuItemContainer. A missing child stops bind with a NullPointerException that names it.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemSecondaryMenuBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView ivArrowRight;

  @NonNull
  public final AppCompatImageView ivMenuIcon;

  /**
   * Holds the same object as rootView, since bind assigns the cast root to it rather than
   * searching for a child.
   */
  @NonNull
  public final MaterialCardView menuItemContainer;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvMenuSubtitle;

  @NonNull
  public final TextView tvMenuTitle;

  private ItemSecondaryMenuBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView ivArrowRight, @NonNull AppCompatImageView ivMenuIcon,
      @NonNull MaterialCardView menuItemContainer, @NonNull ContentLoadingProgressBar progress,
      @NonNull TextView tvBadge, @NonNull TextView tvMenuSubtitle, @NonNull TextView tvMenuTitle) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.ivMenuIcon = ivMenuIcon;
    this.menuItemContainer = menuItemContainer;
    this.progress = progress;
    this.tvBadge = tvBadge;
    this.tvMenuSubtitle = tvMenuSubtitle;
    this.tvMenuTitle = tvMenuTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecondaryMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecondaryMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned here is the MaterialCardView root itself because attachToRoot is false;
    // bind depends on that for its casts.
    View root = inflater.inflate(R.layout.item_secondary_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecondaryMenuBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.ivArrowRight;
      AppCompatImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.ivMenuIcon;
      AppCompatImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      // No id is set or checked here, because the root card itself serves as menuItemContainer.
      // The cast runs after the first two lookups, so a wrong root type shows up as
      // ClassCastException only once both image views were found.
      MaterialCardView menuItemContainer = (MaterialCardView) rootView;

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvMenuSubtitle;
      TextView tvMenuSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuSubtitle == null) {
        break missingId;
      }

      id = R.id.tvMenuTitle;
      TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      // rootView is cast again here; both casts yield the same card, which is passed as root and
      // as menuItemContainer.
      return new ItemSecondaryMenuBinding((MaterialCardView) rootView, ivArrowRight, ivMenuIcon,
          menuItemContainer, progress, tvBadge, tvMenuSubtitle, tvMenuTitle);
    }
    // Example: if ivArrowRight, ivMenuIcon and progress are present but tvBadge is absent, id
    // holds R.id.tvBadge and the message names its package:id/tvBadge resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
