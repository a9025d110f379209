/*
 * Gives typed access to the views of the item_tracker_training_comment layout, whose root is a
 * MaterialCardView. inflate builds the tree and delegates to bind. bind finds each id in order and
 * constructs the binding only when all are present, otherwise it throws naming the first id that
 * is missing.
 */
package com.talrenor.app.databinding;

import agency.tango.android.avatarview.views.AvatarView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemTrackerTrainingCommentBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView because bind casts the root to that class. A root of any other type
   * fails at that cast with ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed with the AvatarView class from the avatar library, so callers get that class's own API
   * for this view.
   */
  @NonNull
  public final AvatarView avCommentAvatar;

  @NonNull
  public final MaterialButton btnCommentMore;

  @NonNull
  public final LinearLayoutCompat llBackground;

  @NonNull
  public final LinearLayoutCompat llForvardView;

  @NonNull
  public final TextView tvCommentDate;

  @NonNull
  public final TextView tvCommentText;

  @NonNull
  public final TextView tvCommentUserName;

  @NonNull
  public final TextView tvForvardCommentText;

  /**
   * Private and does no checks; only bind calls it, after every lookup has returned non-null.
   */
  private ItemTrackerTrainingCommentBinding(@NonNull MaterialCardView rootView,
      @NonNull AvatarView avCommentAvatar, @NonNull MaterialButton btnCommentMore,
      @NonNull LinearLayoutCompat llBackground, @NonNull LinearLayoutCompat llForvardView,
      @NonNull TextView tvCommentDate, @NonNull TextView tvCommentText,
      @NonNull TextView tvCommentUserName, @NonNull TextView tvForvardCommentText) {
    this.rootView = rootView;
    this.avCommentAvatar = avCommentAvatar;
    this.btnCommentMore = btnCommentMore;
    this.llBackground = llBackground;
    this.llForvardView = llForvardView;
    this.tvCommentDate = tvCommentDate;
    this.tvCommentText = tvCommentText;
    this.tvCommentUserName = tvCommentUserName;
    this.tvForvardCommentText = tvForvardCommentText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and with no parent, so the root gets no layout params derived from a
   * parent.
   */
  @NonNull
  public static ItemTrackerTrainingCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackerTrainingCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params. Attaching, if requested,
    // happens next and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tracker_training_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws instead of returning when any of the eight ids is absent, so every field of a returned
   * binding is non-null.
   */
  @NonNull
  public static ItemTrackerTrainingCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked in this order. If both llForvardView and tvForvardCommentText are missing, only
      // llForvardView is named, since the block stops at the first break.
      id = R.id.avCommentAvatar;
      AvatarView avCommentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avCommentAvatar == null) {
        break missingId;
      }

      id = R.id.btnCommentMore;
      MaterialButton btnCommentMore = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentMore == null) {
        break missingId;
      }

      id = R.id.llBackground;
      LinearLayoutCompat llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.llForvardView;
      LinearLayoutCompat llForvardView = ViewBindings.findChildViewById(rootView, id);
      if (llForvardView == null) {
        break missingId;
      }

      id = R.id.tvCommentDate;
      TextView tvCommentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentDate == null) {
        break missingId;
      }

      id = R.id.tvCommentText;
      TextView tvCommentText = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentText == null) {
        break missingId;
      }

      id = R.id.tvCommentUserName;
      TextView tvCommentUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentUserName == null) {
        break missingId;
      }

      id = R.id.tvForvardCommentText;
      TextView tvForvardCommentText = ViewBindings.findChildViewById(rootView, id);
      if (tvForvardCommentText == null) {
        break missingId;
      }

      return new ItemTrackerTrainingCommentBinding((MaterialCardView) rootView, avCommentAvatar,
          btnCommentMore, llBackground, llForvardView, tvCommentDate, tvCommentText,
          tvCommentUserName, tvForvardCommentText);
    }
    // Only reached via break, with id still holding the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
