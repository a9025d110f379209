/*
 * Gives typed access to one tracker row: its image, name text and disconnect button. inflate
 * builds R.layout.item_tracker_connection_view and passes the root to bind, which finds the three
 * children in order and throws NullPointerException naming the first one missing.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

public final class ItemTrackerConnectionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDisconnect;

  @NonNull
  public final AppCompatImageView ivTrackerImage;

  @NonNull
  public final TextView tvTrackerName;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private ItemTrackerConnectionViewBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDisconnect, @NonNull AppCompatImageView ivTrackerImage, @NonNull TextView tvTrackerName) {
    this.rootView = rootView;
    this.btnDisconnect = btnDisconnect;
    this.ivTrackerImage = ivTrackerImage;
    this.tvTrackerName = tvTrackerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackerConnectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackerConnectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the returned root is the row's LinearLayout; parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_tracker_connection_view, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackerConnectionViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Checks the button first, then the image, then the name, so that order decides which missing
    // id is reported.
    missingId: {
      id = R.id.btnDisconnect;
      MaterialButton btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.ivTrackerImage;
      AppCompatImageView ivTrackerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackerImage == null) {
        break missingId;
      }

      id = R.id.tvTrackerName;
      TextView tvTrackerName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackerName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemTrackerConnectionViewBinding((LinearLayout) rootView, btnDisconnect, ivTrackerImage, tvTrackerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
