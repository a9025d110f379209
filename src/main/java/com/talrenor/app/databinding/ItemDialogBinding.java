/*
 * Binds the item_dialog layout: a FrameLayout root holding a card, an AvatarView, a
 * ContentLoadingProgressBar, a nested badge and a title TextView. bind resolves them in that
 * order. For the badge, it passes the found view to BadgeTextViewBinding.bind, so tvBadge holds a
 * binding object, not a view. inflate only creates the tree and delegates to bind.
 */
package com.talrenor.app.databinding;

import agency.tango.android.avatarview.views.AvatarView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cvDialogItem;

  @NonNull
  public final AvatarView ivDialogImage;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * Holds the binding built from the view with ID tvBadge, not the view itself.
   */
  @NonNull
  public final BadgeTextViewBinding tvBadge;

  @NonNull
  public final TextView tvDialogTitle;

  private ItemDialogBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView cvDialogItem,
      @NonNull AvatarView ivDialogImage, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull BadgeTextViewBinding tvBadge, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.cvDialogItem = cvDialogItem;
    this.ivDialogImage = ivDialogImage;
    this.progressBar = progressBar;
    this.tvBadge = tvBadge;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. When attaching is requested it happens through parent.addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvDialogItem;
      MaterialCardView cvDialogItem = ViewBindings.findChildViewById(rootView, id);
      if (cvDialogItem == null) {
        break missingId;
      }

      id = R.id.ivDialogImage;
      AvatarView ivDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      // Looked up as a plain View because only its nested binding is stored. A missing badge still
      // breaks out with id set to tvBadge.
      View tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }
      // Runs before tvDialogTitle is checked, so the nested bind happens even if the title turns
      // out to be missing and the whole call then throws.
      BadgeTextViewBinding binding_tvBadge = BadgeTextViewBinding.bind(tvBadge);

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      return new ItemDialogBinding((FrameLayout) rootView, cvDialogItem, ivDialogImage, progressBar,
          binding_tvBadge, tvDialogTitle);
    }
    // Reached only through a break, with id naming the first missing view in the lookup order
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
