/*
 * Binds the item_event_activity_type layout: a LinearLayout root with an icon ImageView and a name
 * TextView. inflate creates the tree and hands it to bind, which requires both children and builds
 * the instance only when they exist.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ItemEventActivityTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEventActivityIcon;

  @NonNull
  public final TextView tvEventActivityName;

  private ItemEventActivityTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEventActivityIcon, @NonNull TextView tvEventActivityName) {
    this.rootView = rootView;
    this.ivEventActivityIcon = ivEventActivityIcon;
    this.tvEventActivityName = tvEventActivityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventActivityTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventActivityTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params. addView attaches when asked
    // and fails on a null parent.
    View root = inflater.inflate(R.layout.item_event_activity_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventActivityTypeBinding bind(@NonNull View rootView) {
    int id;
    // The icon is checked before the name. If both are missing, the error names
    // ivEventActivityIcon because the block exits at the first failed lookup.
    missingId: {
      id = R.id.ivEventActivityIcon;
      ImageView ivEventActivityIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEventActivityIcon == null) {
        break missingId;
      }

      id = R.id.tvEventActivityName;
      TextView tvEventActivityName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventActivityName == null) {
        break missingId;
      }

      return new ItemEventActivityTypeBinding((LinearLayout) rootView, ivEventActivityIcon,
          tvEventActivityName);
    }
    // Builds the message from the resource name of whichever ID caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
