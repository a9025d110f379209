/*
 * Binds the item_notification layout to typed references for an avatar, a quote container and
 * three text views, all of them required. inflate creates the view tree from the layout and passes
 * its root to bind. bind resolves the five children in declaration order, stops at the first one
 * that is absent and throws NullPointerException with that id's resource name. The root must be a
 * LinearLayoutCompat, since bind casts it to that type before building the instance.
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

import com.talrenor.app.R;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * AvatarView comes from the imported avatarview library; bind requires the view with id avAvatar
   * to be of that type.
   */
  @NonNull
  public final AvatarView avAvatar;

  @NonNull
  public final LinearLayoutCompat llQuoteView;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvNotificationText;

  @NonNull
  public final TextView tvQuoteText;

  /**
   * Private: instances come only from bind, which has already checked every argument against null.
   */
  private ItemNotificationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AvatarView avAvatar, @NonNull LinearLayoutCompat llQuoteView,
      @NonNull TextView tvDateTime, @NonNull TextView tvNotificationText,
      @NonNull TextView tvQuoteText) {
    this.rootView = rootView;
    this.avAvatar = avAvatar;
    this.llQuoteView = llQuoteView;
    this.tvDateTime = tvDateTime;
    this.tvNotificationText = tvNotificationText;
    this.tvQuoteText = tvQuoteText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching is done below, so the same bind path
    // serves both the attached and the detached case.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Leaving this block by break skips the return, so control reaches the throw with id set to
    // the last id looked up.
    missingId: {
      id = R.id.avAvatar;
      AvatarView avAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avAvatar == null) {
        break missingId;
      }

      id = R.id.llQuoteView;
      LinearLayoutCompat llQuoteView = ViewBindings.findChildViewById(rootView, id);
      if (llQuoteView == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvNotificationText;
      TextView tvNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationText == null) {
        break missingId;
      }

      id = R.id.tvQuoteText;
      TextView tvQuoteText = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteText == null) {
        break missingId;
      }

      return new ItemNotificationBinding((LinearLayoutCompat) rootView, avAvatar, llQuoteView,
          tvDateTime, tvNotificationText, tvQuoteText);
    }
    // If avAvatar and llQuoteView are found but tvDateTime is not, id is R.id.tvDateTime and the
    // message reads Missing required view with ID: followed by its package:id/tvDateTime name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
