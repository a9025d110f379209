/*
 * Wraps the popup_share_training layout: a FrameLayout with a close button and two cards. inflate
 * creates the tree and bind fills the fields from it. Lookups run in field order and end at the
 * first absent child, so a returned binding has every reference set.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class PopupShareTrainingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  /**
   * Refers to the root FrameLayout itself, so it is identical to getRoot() and is not looked up by
   * id.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialCardView cvShareImage;

  @NonNull
  public final MaterialCardView cvShareLink;

  private PopupShareTrainingBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnClose,
      @NonNull FrameLayout container, @NonNull MaterialCardView cvShareImage,
      @NonNull MaterialCardView cvShareLink) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.container = container;
    this.cvShareImage = cvShareImage;
    this.cvShareLink = cvShareLink;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupShareTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters. The caller adds getRoot() to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShareTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the popup's top view. Attaching is done
    // separately when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_share_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShareTrainingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast sits between the button and card lookups. A non-FrameLayout root therefore throws
      // ClassCastException only after btnClose was found.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.cvShareImage;
      MaterialCardView cvShareImage = ViewBindings.findChildViewById(rootView, id);
      if (cvShareImage == null) {
        break missingId;
      }

      id = R.id.cvShareLink;
      MaterialCardView cvShareLink = ViewBindings.findChildViewById(rootView, id);
      if (cvShareLink == null) {
        break missingId;
      }

      return new PopupShareTrainingBinding((FrameLayout) rootView, btnClose, container, cvShareImage,
          cvShareLink);
    }
    // Only the first absent view is reported. If both cards are missing, the message names
    // cvShareImage because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
