/*
 * Gives typed access to the icon and title inside a menu card item. inflate builds
 * R.layout.item_third_menu and passes its root to bind, which finds both child views or throws
 * NullPointerException naming the first absent id.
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

public final class ItemThirdMenuBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView ivMenuIcon;

  /**
   * Holds the same object as rootView, because the card is the layout root.
   */
  @NonNull
  public final MaterialCardView menuItemContainer;

  @NonNull
  public final TextView tvMenuTitle;

  private ItemThirdMenuBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView ivMenuIcon, @NonNull MaterialCardView menuItemContainer, @NonNull TextView tvMenuTitle) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.menuItemContainer = menuItemContainer;
    this.tvMenuTitle = tvMenuTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThirdMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThirdMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout's own root; the optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.item_third_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThirdMenuBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The icon is looked up before the title, so if both are missing the icon's id is the one
    // reported.
    missingId: {
      id = R.id.ivMenuIcon;
      AppCompatImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.tvMenuTitle;
      TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      // findChildViewById does not match rootView itself, so the root card is taken by cast; this
      // throws ClassCastException for a root of any other type.
      MaterialCardView menuItemContainer = (MaterialCardView) rootView;

      return new ItemThirdMenuBinding((MaterialCardView) rootView, ivMenuIcon, menuItemContainer, tvMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
