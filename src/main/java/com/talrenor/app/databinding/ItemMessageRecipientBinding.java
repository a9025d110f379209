/*
 * Binds the item_message_recipient layout, a ConstraintLayout root, to typed references for an
 * avatar, two card views, an attached-image view and two text views. The inflate overloads inflate
 * the layout and pass the root to bind. Bind resolves all six children by id in a fixed order and
 * returns a binding only when every one is present; otherwise it throws an exception naming the
 * first absent id. The fields are final and are set only by the private constructor, which only
 * bind calls, so a binding refers to the views of the one root it was built from.
 */
package com.talrenor.app.databinding;

import agency.tango.android.avatarview.views.AvatarView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemMessageRecipientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avAvatarRecipient;

  @NonNull
  public final MaterialCardView cvAttachImageRecipient;

  @NonNull
  public final MaterialCardView flBubbleFrameRecipient;

  @NonNull
  public final AppCompatImageView ivAttachImageRecipient;

  @NonNull
  public final AppCompatTextView tvDateRecipient;

  @NonNull
  public final AppCompatTextView tvMessageRecipient;

  private ItemMessageRecipientBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avAvatarRecipient, @NonNull MaterialCardView cvAttachImageRecipient,
      @NonNull MaterialCardView flBubbleFrameRecipient,
      @NonNull AppCompatImageView ivAttachImageRecipient, @NonNull AppCompatTextView tvDateRecipient,
      @NonNull AppCompatTextView tvMessageRecipient) {
    this.rootView = rootView;
    this.avAvatarRecipient = avAvatarRecipient;
    this.cvAttachImageRecipient = cvAttachImageRecipient;
    this.flBubbleFrameRecipient = flBubbleFrameRecipient;
    this.ivAttachImageRecipient = ivAttachImageRecipient;
    this.tvDateRecipient = tvDateRecipient;
    this.tvMessageRecipient = tvMessageRecipient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so parent only supplies layout params. Attaching, when
    // requested, happens separately and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_message_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageRecipientBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in this order: avatar, attach card, bubble frame, attach image, date, message. A
    // root missing both the date and message views breaks out at tvDateRecipient and reports only
    // that id.
    missingId: {
      id = R.id.avAvatarRecipient;
      AvatarView avAvatarRecipient = ViewBindings.findChildViewById(rootView, id);
      if (avAvatarRecipient == null) {
        break missingId;
      }

      id = R.id.cvAttachImageRecipient;
      MaterialCardView cvAttachImageRecipient = ViewBindings.findChildViewById(rootView, id);
      if (cvAttachImageRecipient == null) {
        break missingId;
      }

      id = R.id.flBubbleFrameRecipient;
      MaterialCardView flBubbleFrameRecipient = ViewBindings.findChildViewById(rootView, id);
      if (flBubbleFrameRecipient == null) {
        break missingId;
      }

      id = R.id.ivAttachImageRecipient;
      AppCompatImageView ivAttachImageRecipient = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachImageRecipient == null) {
        break missingId;
      }

      id = R.id.tvDateRecipient;
      AppCompatTextView tvDateRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRecipient == null) {
        break missingId;
      }

      id = R.id.tvMessageRecipient;
      AppCompatTextView tvMessageRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageRecipient == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, and the cast throws
      // ClassCastException if the bound view is not a ConstraintLayout.
      return new ItemMessageRecipientBinding((ConstraintLayout) rootView, avAvatarRecipient,
          cvAttachImageRecipient, flBubbleFrameRecipient, ivAttachImageRecipient, tvDateRecipient,
          tvMessageRecipient);
    }
    // getResourceName gives the id in its full package:type/entry form, and that name is appended
    // to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
