/*
 * Binds the user row layout, a LinearLayoutCompat with an avatar, two images and two text lines,
 * to typed public fields. Callers get an instance through inflate, which builds the view tree, or
 * through bind on a view already inflated. The private constructor is reached only after every
 * child has been found. The fields are final, so a binding refers to the same views for its whole
 * life.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import agency.tango.android.avatarview.views.AvatarView;

import com.talrenor.app.R;

public final class ItemUserViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AvatarView avAvatar;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final AppCompatImageView ivTrainerImageView;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserProgram;

  private ItemUserViewBinding(@NonNull LinearLayoutCompat rootView, @NonNull AvatarView avAvatar, @NonNull AppCompatImageView ivStatus, @NonNull AppCompatImageView ivTrainerImageView, @NonNull TextView tvUserName, @NonNull TextView tvUserProgram) {
    this.rootView = rootView;
    this.avAvatar = avAvatar;
    this.ivStatus = ivStatus;
    this.ivTrainerImageView = ivTrainerImageView;
    this.tvUserName = tvUserName;
    this.tvUserProgram = tvUserProgram;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching still lets the inflater build layout params for it;
    // the attaching is done by hand so that the value returned here stays the row's root.
    View root = inflater.inflate(R.layout.item_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Children are looked up in field order, and the first absent one stops the search, so only
      // that id is reported even if later ones are absent too.
      id = R.id.avAvatar;
      AvatarView avAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avAvatar == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivTrainerImageView;
      AppCompatImageView ivTrainerImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivTrainerImageView == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserProgram;
      TextView tvUserProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProgram == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat makes this cast throw ClassCastException.
      return new ItemUserViewBinding((LinearLayoutCompat) rootView, avAvatar, ivStatus, ivTrainerImageView, tvUserName, tvUserProgram);
    }
    // For example, with no view of id tvUserName under the root, id still holds that id here, and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
