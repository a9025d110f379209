/*
 * Gives typed access to the root and ten child views of an inflated item_event_prize layout. The
 * two inflate overloads create the view hierarchy and pass its root to bind. bind fills every
 * field or throws, so a binding always holds all ten views. Some children are MaterialCardView,
 * Space and the app's GroupAvatarView, and each lookup is typed to match the layout.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;
import com.talrenor.app.components.GroupAvatarView;

public final class ItemEventPrizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvAvatarsList;

  @NonNull
  public final MaterialCardView cvPrizeImage;

  @NonNull
  public final ImageView ivPrizeImage;

  @NonNull
  public final LinearLayout llPrizeInformationBlock;

  @NonNull
  public final Space sTitleDescription;

  @NonNull
  public final TextView tvEventPrizeDescription;

  @NonNull
  public final TextView tvEventPrizeTitle;

  @NonNull
  public final TextView tvFollowedBy;

  @NonNull
  public final TextView tvPrizesNumber;

  @NonNull
  public final GroupAvatarView vAvatarsList;

  private ItemEventPrizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvAvatarsList, @NonNull MaterialCardView cvPrizeImage,
      @NonNull ImageView ivPrizeImage, @NonNull LinearLayout llPrizeInformationBlock,
      @NonNull Space sTitleDescription, @NonNull TextView tvEventPrizeDescription,
      @NonNull TextView tvEventPrizeTitle, @NonNull TextView tvFollowedBy,
      @NonNull TextView tvPrizesNumber, @NonNull GroupAvatarView vAvatarsList) {
    this.rootView = rootView;
    this.cvAvatarsList = cvAvatarsList;
    this.cvPrizeImage = cvPrizeImage;
    this.ivPrizeImage = ivPrizeImage;
    this.llPrizeInformationBlock = llPrizeInformationBlock;
    this.sTitleDescription = sTitleDescription;
    this.tvEventPrizeDescription = tvEventPrizeDescription;
    this.tvEventPrizeTitle = tvEventPrizeTitle;
    this.tvFollowedBy = tvFollowedBy;
    this.tvPrizesNumber = tvPrizesNumber;
    this.vAvatarsList = vAvatarsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that attach the view themselves, for example a list adapter
    // that adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the returned View is the layout root that bind
    // expects. attachToParent true then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_event_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventPrizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cvAvatarsList;
      MaterialCardView cvAvatarsList = ViewBindings.findChildViewById(rootView, id);
      if (cvAvatarsList == null) {
        break missingId;
      }

      id = R.id.cvPrizeImage;
      MaterialCardView cvPrizeImage = ViewBindings.findChildViewById(rootView, id);
      if (cvPrizeImage == null) {
        break missingId;
      }

      id = R.id.ivPrizeImage;
      ImageView ivPrizeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPrizeImage == null) {
        break missingId;
      }

      id = R.id.llPrizeInformationBlock;
      LinearLayout llPrizeInformationBlock = ViewBindings.findChildViewById(rootView, id);
      if (llPrizeInformationBlock == null) {
        break missingId;
      }

      id = R.id.sTitleDescription;
      // A Space is resolved like any other child, so removing it from the layout makes bind throw
      // even though it shows nothing.
      Space sTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (sTitleDescription == null) {
        break missingId;
      }

      id = R.id.tvEventPrizeDescription;
      TextView tvEventPrizeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEventPrizeDescription == null) {
        break missingId;
      }

      id = R.id.tvEventPrizeTitle;
      TextView tvEventPrizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventPrizeTitle == null) {
        break missingId;
      }

      id = R.id.tvFollowedBy;
      TextView tvFollowedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowedBy == null) {
        break missingId;
      }

      id = R.id.tvPrizesNumber;
      TextView tvPrizesNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizesNumber == null) {
        break missingId;
      }

      id = R.id.vAvatarsList;
      // GroupAvatarView is cast implicitly by the generic lookup; a view with this id of another
      // type fails with ClassCastException rather than the missing-view message.
      GroupAvatarView vAvatarsList = ViewBindings.findChildViewById(rootView, id);
      if (vAvatarsList == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a missing child is reported before
      // a wrong root type is.
      return new ItemEventPrizeBinding((ConstraintLayout) rootView, cvAvatarsList, cvPrizeImage,
          ivPrizeImage, llPrizeInformationBlock, sTitleDescription, tvEventPrizeDescription,
          tvEventPrizeTitle, tvFollowedBy, tvPrizesNumber, vAvatarsList);
    }
    // For example, if only vAvatarsList is absent, nine lookups succeed and the message names
    // vAvatarsList, the last id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
