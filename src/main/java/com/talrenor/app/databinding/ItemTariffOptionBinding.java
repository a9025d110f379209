/*
 * Binds the item_tariff_option layout, a LinearLayoutCompat with an icon and a title. inflate
 * passes the new root to bind. bind checks that both children exist, icon first, and returns the
 * holder or throws with the first missing id.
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

import com.talrenor.app.R;

public final class ItemTariffOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivTariffOptionIcon;

  @NonNull
  public final TextView tvTariffOptionTitle;

  /**
   * Reachable only from bind, so both fields are set to views that were found.
   */
  private ItemTariffOptionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivTariffOptionIcon, @NonNull TextView tvTariffOptionTitle) {
    this.rootView = rootView;
    this.ivTariffOptionIcon = ivTariffOptionIcon;
    this.tvTariffOptionTitle = tvTariffOptionTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTariffOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTariffOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attachment happens below, and only when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tariff_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTariffOptionBinding bind(@NonNull View rootView) {
    int id;
    // With just two lookups, a layout missing both views reports the icon, since it is checked
    // first.
    missingId: {
      id = R.id.ivTariffOptionIcon;
      AppCompatImageView ivTariffOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTariffOptionIcon == null) {
        break missingId;
      }

      id = R.id.tvTariffOptionTitle;
      TextView tvTariffOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTariffOptionTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ItemTariffOptionBinding((LinearLayoutCompat) rootView, ivTariffOptionIcon,
          tvTariffOptionTitle);
    }
    // Names the missing view through its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
