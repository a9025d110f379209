/*
 * Wraps one inflated item_event_participant layout and exposes its root and five child views as
 * typed final fields, so callers need no findViewById calls of their own. Instances come only from
 * bind, either called directly on an existing view or through inflate, which inflates the layout
 * and then calls bind. bind resolves every child id in a fixed order and either returns a complete
 * binding or throws, so no field is ever null.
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

public final class ItemEventParticipantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView cvParticipantImage;

  @NonNull
  public final ImageView ivParticipantAvatar;

  @NonNull
  public final TextView tvParticipantName;

  @NonNull
  public final TextView tvParticipantTime;

  @NonNull
  public final TextView tvPlaceNumber;

  private ItemEventParticipantBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CardView cvParticipantImage,
      @NonNull ImageView ivParticipantAvatar, @NonNull TextView tvParticipantName,
      @NonNull TextView tvParticipantTime, @NonNull TextView tvPlaceNumber) {
    this.rootView = rootView;
    this.container = container;
    this.cvParticipantImage = cvParticipantImage;
    this.ivParticipantAvatar = ivParticipantAvatar;
    this.tvParticipantName = tvParticipantName;
    this.tvParticipantTime = tvParticipantTime;
    this.tvPlaceNumber = tvPlaceNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root stays detached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so inflate returns the layout's own root rather
    // than the parent. If attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_event_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventParticipantBinding bind(@NonNull View rootView) {
    // The root itself serves as container, so it is cast rather than looked up; a root that is not
    // a ConstraintLayout fails here with ClassCastException.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cvParticipantImage;
      // findChildViewById searches only the views under rootView, not rootView itself, and yields
      // null when the id is absent.
      CardView cvParticipantImage = ViewBindings.findChildViewById(rootView, id);
      if (cvParticipantImage == null) {
        break missingId;
      }

      id = R.id.ivParticipantAvatar;
      ImageView ivParticipantAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivParticipantAvatar == null) {
        break missingId;
      }

      id = R.id.tvParticipantName;
      TextView tvParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantName == null) {
        break missingId;
      }

      id = R.id.tvParticipantTime;
      TextView tvParticipantTime = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantTime == null) {
        break missingId;
      }

      id = R.id.tvPlaceNumber;
      TextView tvPlaceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceNumber == null) {
        break missingId;
      }

      return new ItemEventParticipantBinding((ConstraintLayout) rootView, container,
          cvParticipantImage, ivParticipantAvatar, tvParticipantName, tvParticipantTime,
          tvPlaceNumber);
    }
    // id still holds the lookup that failed. For example, if tvParticipantTime is missing, the
    // three earlier ids were found and the message names the tvParticipantTime resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
