/*
 * Binds the item_message_sender layout, a ConstraintLayout root, to typed references for nine
 * children. These are an avatar, two cards, a status FrameLayout, a status image, an
 * attached-image view, a ContentLoadingProgressBar, and date and message texts. Three of them,
 * flStatus, imgStatus and progressBar, have no counterpart in the recipient item's binding; the
 * rest mirror its lookups. As with the other bindings, both inflate overloads end in bind, which
 * returns a binding only when every child is found and otherwise throws an exception naming the
 * first missing id.
 */
package com.talrenor.app.databinding;

import agency.tango.android.avatarview.views.AvatarView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemMessageSenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avAvatarSender;

  @NonNull
  public final MaterialCardView cvAttachImageSender;

  @NonNull
  public final MaterialCardView flBubbleFrameSender;

  @NonNull
  public final FrameLayout flStatus;

  @NonNull
  public final AppCompatImageView imgStatus;

  @NonNull
  public final AppCompatImageView ivAttachImageSender;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvDateSender;

  @NonNull
  public final AppCompatTextView tvMessageSender;

  private ItemMessageSenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avAvatarSender, @NonNull MaterialCardView cvAttachImageSender,
      @NonNull MaterialCardView flBubbleFrameSender, @NonNull FrameLayout flStatus,
      @NonNull AppCompatImageView imgStatus, @NonNull AppCompatImageView ivAttachImageSender,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull AppCompatTextView tvDateSender,
      @NonNull AppCompatTextView tvMessageSender) {
    this.rootView = rootView;
    this.avAvatarSender = avAvatarSender;
    this.cvAttachImageSender = cvAttachImageSender;
    this.flBubbleFrameSender = flBubbleFrameSender;
    this.flStatus = flStatus;
    this.imgStatus = imgStatus;
    this.ivAttachImageSender = ivAttachImageSender;
    this.progressBar = progressBar;
    this.tvDateSender = tvDateSender;
    this.tvMessageSender = tvMessageSender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so parent only provides layout params. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_message_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSenderBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The nine lookups run in field order, and the block is left at the first null. For example, a
    // root holding every view except imgStatus and progressBar stops at imgStatus, and the
    // exception names imgStatus alone.
    missingId: {
      id = R.id.avAvatarSender;
      AvatarView avAvatarSender = ViewBindings.findChildViewById(rootView, id);
      if (avAvatarSender == null) {
        break missingId;
      }

      id = R.id.cvAttachImageSender;
      MaterialCardView cvAttachImageSender = ViewBindings.findChildViewById(rootView, id);
      if (cvAttachImageSender == null) {
        break missingId;
      }

      id = R.id.flBubbleFrameSender;
      MaterialCardView flBubbleFrameSender = ViewBindings.findChildViewById(rootView, id);
      if (flBubbleFrameSender == null) {
        break missingId;
      }

      id = R.id.flStatus;
      // The result is assigned to a FrameLayout, so a layout that puts another view class under
      // this id fails here with ClassCastException rather than with the missing-view exception.
      FrameLayout flStatus = ViewBindings.findChildViewById(rootView, id);
      if (flStatus == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      AppCompatImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.ivAttachImageSender;
      AppCompatImageView ivAttachImageSender = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachImageSender == null) {
        break missingId;
      }

      // The same R.id.progressBar constant is read in item_metronome_mode as a plain ProgressBar.
      // Each search is confined to its own root, so the two layouts do not interfere.
      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDateSender;
      AppCompatTextView tvDateSender = ViewBindings.findChildViewById(rootView, id);
      if (tvDateSender == null) {
        break missingId;
      }

      id = R.id.tvMessageSender;
      AppCompatTextView tvMessageSender = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSender == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several of them share a type (two
      // cards, two images, two texts), so a swap would still compile but would store the wrong
      // views.
      return new ItemMessageSenderBinding((ConstraintLayout) rootView, avAvatarSender,
          cvAttachImageSender, flBubbleFrameSender, flStatus, imgStatus, ivAttachImageSender,
          progressBar, tvDateSender, tvMessageSender);
    }
    // Only reached by breaking out of the block. At that point id names the first child whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
