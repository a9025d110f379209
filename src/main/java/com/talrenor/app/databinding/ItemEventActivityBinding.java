/*
 * Binds the item_event_activity layout, whose root is a MaterialCardView, to twelve typed fields:
 * three cards, four image views, four text views and a GroupAvatarView. bind resolves eleven of
 * them by ID in a fixed order and fills cvEventActivity from the root itself. It then passes
 * everything to the private constructor. inflate only creates the tree and forwards it to bind,
 * and any absent child makes bind throw, naming that child.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;
import com.talrenor.app.components.GroupAvatarView;

public final class ItemEventActivityBinding implements ViewBinding {
  /**
   * Same object as cvEventActivity; getRoot returns it typed as MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvAvatarsList;

  /**
   * Not a separate child: bind assigns it the root view, so it and getRoot always refer to one
   * MaterialCardView.
   */
  @NonNull
  public final MaterialCardView cvEventActivity;

  /**
   * A plain androidx CardView, unlike the two Material cards.
   */
  @NonNull
  public final CardView cvEventImage;

  @NonNull
  public final ImageView ivEventActivity;

  @NonNull
  public final ImageView ivEventImage;

  @NonNull
  public final ImageView ivEventPrize;

  @NonNull
  public final ImageView ivEventPrizeCup;

  @NonNull
  public final TextView tvEventDate;

  @NonNull
  public final TextView tvEventDescription;

  @NonNull
  public final TextView tvEventTitle;

  @NonNull
  public final TextView tvFollowedBy;

  /**
   * Custom avatar group view from the app's components package; this class only looks it up and
   * stores it.
   */
  @NonNull
  public final GroupAvatarView vAvatarsList;

  private ItemEventActivityBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvAvatarsList, @NonNull MaterialCardView cvEventActivity,
      @NonNull CardView cvEventImage, @NonNull ImageView ivEventActivity,
      @NonNull ImageView ivEventImage, @NonNull ImageView ivEventPrize,
      @NonNull ImageView ivEventPrizeCup, @NonNull TextView tvEventDate,
      @NonNull TextView tvEventDescription, @NonNull TextView tvEventTitle,
      @NonNull TextView tvFollowedBy, @NonNull GroupAvatarView vAvatarsList) {
    this.rootView = rootView;
    this.cvAvatarsList = cvAvatarsList;
    this.cvEventActivity = cvEventActivity;
    this.cvEventImage = cvEventImage;
    this.ivEventActivity = ivEventActivity;
    this.ivEventImage = ivEventImage;
    this.ivEventPrize = ivEventPrize;
    this.ivEventPrizeCup = ivEventPrizeCup;
    this.tvEventDate = tvEventDate;
    this.tvEventDescription = tvEventDescription;
    this.tvEventTitle = tvEventTitle;
    this.tvFollowedBy = tvFollowedBy;
    this.vAvatarsList = vAvatarsList;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent, if given, only shapes layout params. Attaching with a null
    // parent throws in addView below.
    View root = inflater.inflate(R.layout.item_event_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break carries the missing view's ID out to the error code.
    // The eleven lookups run from cvAvatarsList to vAvatarsList and stop at the first failure.
    missingId: {
      id = R.id.cvAvatarsList;
      MaterialCardView cvAvatarsList = ViewBindings.findChildViewById(rootView, id);
      if (cvAvatarsList == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById only searches below the
      // root. A root that is not a MaterialCardView throws ClassCastException here, after
      // cvAvatarsList has been found.
      MaterialCardView cvEventActivity = (MaterialCardView) rootView;

      id = R.id.cvEventImage;
      CardView cvEventImage = ViewBindings.findChildViewById(rootView, id);
      if (cvEventImage == null) {
        break missingId;
      }

      id = R.id.ivEventActivity;
      ImageView ivEventActivity = ViewBindings.findChildViewById(rootView, id);
      if (ivEventActivity == null) {
        break missingId;
      }

      id = R.id.ivEventImage;
      ImageView ivEventImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEventImage == null) {
        break missingId;
      }

      id = R.id.ivEventPrize;
      ImageView ivEventPrize = ViewBindings.findChildViewById(rootView, id);
      if (ivEventPrize == null) {
        break missingId;
      }

      id = R.id.ivEventPrizeCup;
      ImageView ivEventPrizeCup = ViewBindings.findChildViewById(rootView, id);
      if (ivEventPrizeCup == null) {
        break missingId;
      }

      id = R.id.tvEventDate;
      TextView tvEventDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDate == null) {
        break missingId;
      }

      id = R.id.tvEventDescription;
      TextView tvEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDescription == null) {
        break missingId;
      }

      id = R.id.tvEventTitle;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = R.id.tvFollowedBy;
      TextView tvFollowedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowedBy == null) {
        break missingId;
      }

      id = R.id.vAvatarsList;
      GroupAvatarView vAvatarsList = ViewBindings.findChildViewById(rootView, id);
      if (vAvatarsList == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cvEventActivity.
      return new ItemEventActivityBinding((MaterialCardView) rootView, cvAvatarsList, cvEventActivity,
          cvEventImage, ivEventActivity, ivEventImage, ivEventPrize, ivEventPrizeCup, tvEventDate,
          tvEventDescription, tvEventTitle, tvFollowedBy, vAvatarsList);
    }
    // For example, a layout lacking only vAvatarsList passes ten lookups and fails on the last,
    // with the message naming vAvatarsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
