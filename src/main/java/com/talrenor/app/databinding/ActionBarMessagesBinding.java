/*
 * Turns the action_bar_messages layout into typed fields: a LinearLayout root holding an avatar
 * view and a user-name text view. Callers use inflate to build the views from the layout resource,
 * or bind to wrap views that already exist; inflate ends in bind. bind looks up each child by id
 * and throws on the first one it cannot find, so a binding is never built with a field left empty.
 */
package com.talrenor.app.databinding;

import agency.tango.android.avatarview.views.AvatarView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ActionBarMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avAvatar;

  /**
   * This is the same LinearLayout as rootView, exposed publicly under a second name.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView tvUserName;

  private ActionBarMessagesBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avAvatar,
      @NonNull LinearLayout container, @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.avAvatar = avAvatar;
    this.container = container;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it. Passing false keeps
    // the return value the inflated root rather than parent, and attaching is then done by hand
    // below. When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.action_bar_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarMessagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labelled block past the constructor call. id still holds
    // the id of the lookup that failed, so the message names the first missing view.
    missingId: {
      id = R.id.avAvatar;
      AvatarView avAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avAvatar == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches only below rootView. A
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ActionBarMessagesBinding((LinearLayout) rootView, avAvatar, container, tvUserName);
    }
    // getResourceName returns the qualified "package:id/name" form, so a missing tvUserName gives
    // a message ending in ":id/tvUserName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
