/*
 * Provides typed access to the root and five child views of an inflated item_event_winner layout.
 * inflate creates the hierarchy and calls bind, which looks up each child by id under the root. A
 * binding is returned only when all five children exist; otherwise bind throws and reports the
 * first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ItemEventWinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvEventImage;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final TextView tvPlaceNumber;

  @NonNull
  public final TextView tvWinnerName;

  @NonNull
  public final TextView tvWinnerTime;

  private ItemEventWinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvEventImage, @NonNull ImageView ivUserAvatar,
      @NonNull TextView tvPlaceNumber, @NonNull TextView tvWinnerName,
      @NonNull TextView tvWinnerTime) {
    this.rootView = rootView;
    this.cvEventImage = cvEventImage;
    this.ivUserAvatar = ivUserAvatar;
    this.tvPlaceNumber = tvPlaceNumber;
    this.tvWinnerName = tvWinnerName;
    this.tvWinnerTime = tvWinnerTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventWinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventWinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is the layout root; attachToParent true then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_event_winner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventWinnerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cvEventImage;
      // Fails this step with null, not an exception, when no descendant has the id, which leads to
      // the labelled break.
      CardView cvEventImage = ViewBindings.findChildViewById(rootView, id);
      if (cvEventImage == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tvPlaceNumber;
      TextView tvPlaceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceNumber == null) {
        break missingId;
      }

      id = R.id.tvWinnerName;
      TextView tvWinnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerName == null) {
        break missingId;
      }

      id = R.id.tvWinnerTime;
      TextView tvWinnerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after every child was found.
      return new ItemEventWinnerBinding((ConstraintLayout) rootView, cvEventImage, ivUserAvatar,
          tvPlaceNumber, tvWinnerName, tvWinnerTime);
    }
    // Turns id into its resource name; for example, if tvWinnerName is absent, cvEventImage,
    // ivUserAvatar and tvPlaceNumber were found and the message names tvWinnerName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
