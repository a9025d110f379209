/*
 * Binds the item_reel_comment layout, a LinearLayoutCompat root with an AvatarView and two
 * TextViews, tvCommentText and tvCommentTime. inflate creates the tree, adds it to a parent if
 * asked, and passes it to bind, which finds the three children by id and either constructs the
 * binding or raises a NullPointerException naming the first missing one.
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

public final class ItemReelCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AvatarView avAvatar;

  @NonNull
  public final TextView tvCommentText;

  @NonNull
  public final TextView tvCommentTime;

  private ItemReelCommentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AvatarView avAvatar, @NonNull TextView tvCommentText,
      @NonNull TextView tvCommentTime) {
    this.rootView = rootView;
    this.avAvatar = avAvatar;
    this.tvCommentText = tvCommentText;
    this.tvCommentTime = tvCommentTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReelCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for callers with no container; the row is created detached and has no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReelCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reel_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReelCommentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      // Lookups run avAvatar, tvCommentText, tvCommentTime; if both text views were absent, just
      // tvCommentText would be reported, because the block exits at the first null.
      id = R.id.avAvatar;
      AvatarView avAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avAvatar == null) {
        break missingId;
      }

      id = R.id.tvCommentText;
      TextView tvCommentText = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentText == null) {
        break missingId;
      }

      id = R.id.tvCommentTime;
      TextView tvCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTime == null) {
        break missingId;
      }

      // Every local is non-null at this point, matching the @NonNull fields the constructor fills.
      return new ItemReelCommentBinding((LinearLayoutCompat) rootView, avAvatar, tvCommentText,
          tvCommentTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
