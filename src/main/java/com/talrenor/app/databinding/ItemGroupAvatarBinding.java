/*
 * Binds an item_group_avatar layout whose root is itself an AvatarView and which has no child
 * lookups. inflate creates the view and passes it to bind, which casts the root and stores it
 * twice: once as the root and once as avAvatar.
 */
package com.talrenor.app.databinding;

import agency.tango.android.avatarview.views.AvatarView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrenor.app.R;

public final class ItemGroupAvatarBinding implements ViewBinding {
  @NonNull
  private final AvatarView rootView;

  @NonNull
  public final AvatarView avAvatar;

  /**
   * Both parameters receive the same view from bind, so rootView and avAvatar refer to one object.
   */
  private ItemGroupAvatarBinding(@NonNull AvatarView rootView, @NonNull AvatarView avAvatar) {
    this.rootView = rootView;
    this.avAvatar = avAvatar;
  }

  @Override
  @NonNull
  public AvatarView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupAvatarBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException naming the parameter, because there is no child
    // lookup that would catch a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not an AvatarView.
    AvatarView avAvatar = (AvatarView) rootView;

    return new ItemGroupAvatarBinding((AvatarView) rootView, avAvatar);
  }
}
