/*
 * Binds the user_active_program_view layout: a CardView root with an AvatarView from the
 * avatarview library and a TextView. bind resolves avAvatar, then tvActiveProgram, and passes them
 * with the cast root to the private constructor. inflate builds the tree first and can add it to a
 * parent.
 */
package com.talrenor.app.databinding;

import agency.tango.android.avatarview.views.AvatarView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class UserActiveProgramViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * bind casts the lookup result to AvatarView on assignment, so the view with this id must be of
   * that library class.
   */
  @NonNull
  public final AvatarView avAvatar;

  @NonNull
  public final TextView tvActiveProgram;

  private UserActiveProgramViewBinding(@NonNull CardView rootView, @NonNull AvatarView avAvatar,
      @NonNull TextView tvActiveProgram) {
    this.rootView = rootView;
    this.avAvatar = avAvatar;
    this.tvActiveProgram = tvActiveProgram;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActiveProgramViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActiveProgramViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the CardView root; when attachToParent is true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.user_active_program_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the CardView root of this layout. If the tree's root is another type, the
   * cast in the final return throws ClassCastException after both children are found.
   */
  @NonNull
  public static UserActiveProgramViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avAvatar;
      AvatarView avAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avAvatar == null) {
        break missingId;
      }

      id = R.id.tvActiveProgram;
      TextView tvActiveProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveProgram == null) {
        break missingId;
      }

      return new UserActiveProgramViewBinding((CardView) rootView, avAvatar, tvActiveProgram);
    }
    // Only two ids can reach here: avAvatar if the first lookup fails, otherwise tvActiveProgram.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
