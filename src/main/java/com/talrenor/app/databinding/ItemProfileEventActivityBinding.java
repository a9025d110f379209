/*
 * Turns the item_profile_event_activity layout into typed references to an avatar, a card and a
 * title text. inflate builds the tree, attaches it to the parent only on request, and then calls
 * bind. bind resolves the views in a fixed order and throws naming the first missing id. The
 * container field is not looked up: it is the root itself, so container and getRoot() return the
 * same object.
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

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemProfileEventActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AvatarView avAvatar;

  /**
   * This is the same object as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final MaterialCardView cvEventActivity;

  @NonNull
  public final TextView tvEventTitle;

  private ItemProfileEventActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AvatarView avAvatar, @NonNull LinearLayoutCompat container,
      @NonNull MaterialCardView cvEventActivity, @NonNull TextView tvEventTitle) {
    this.rootView = rootView;
    this.avAvatar = avAvatar;
    this.container = container;
    this.cvEventActivity = cvEventActivity;
    this.tvEventTitle = tvEventTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileEventActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileEventActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root that parent's layout params without attaching
    // it. Attaching happens only below.
    View root = inflater.inflate(R.layout.item_profile_event_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileEventActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break from any failed lookup leaves id set to the missing view's id for the message after
    // the block.
    missingId: {
      id = R.id.avAvatar;
      AvatarView avAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avAvatar == null) {
        break missingId;
      }

      // The root is reused here instead of being searched for, so no null check or id update is
      // needed. The cast throws ClassCastException if the layout root is not a LinearLayoutCompat.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.cvEventActivity;
      MaterialCardView cvEventActivity = ViewBindings.findChildViewById(rootView, id);
      if (cvEventActivity == null) {
        break missingId;
      }

      id = R.id.tvEventTitle;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. Both casts yield the same reference
      // as container.
      return new ItemProfileEventActivityBinding((LinearLayoutCompat) rootView, avAvatar, container,
          cvEventActivity, tvEventTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without cvEventActivity fails after avAvatar resolves, and the message
    // names the cvEventActivity resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
