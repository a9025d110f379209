/*
 * Turns the item_pulse_zone layout into typed references to a card and three MaterialTextView
 * fields, with the LinearLayout root available through getRoot. inflate builds the tree, adds it
 * to a parent only when asked, and then calls bind. bind finds the card and the three texts in
 * that order. It either wraps them in a new instance or throws naming the first id that was not
 * found.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.talrenor.app.R;

public final class ItemPulseZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvZone;

  @NonNull
  public final MaterialTextView tvZonePulse;

  @NonNull
  public final MaterialTextView tvZoneTitle;

  @NonNull
  public final MaterialTextView tvZoneValue;

  /**
   * This constructor is private and reached only from bind. tvZonePulse, tvZoneTitle and
   * tvZoneValue share a type, so swapping two arguments here would still compile.
   */
  private ItemPulseZoneBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvZone,
      @NonNull MaterialTextView tvZonePulse, @NonNull MaterialTextView tvZoneTitle,
      @NonNull MaterialTextView tvZoneValue) {
    this.rootView = rootView;
    this.cvZone = cvZone;
    this.tvZonePulse = tvZonePulse;
    this.tvZoneTitle = tvZoneTitle;
    this.tvZoneValue = tvZoneValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPulseZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPulseZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is decided by attachToParent on the next
    // lines.
    View root = inflater.inflate(R.layout.item_pulse_zone, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPulseZoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null result breaks out with id still set, so later lookups do not run after a
    // failure.
    missingId: {
      id = R.id.cvZone;
      MaterialCardView cvZone = ViewBindings.findChildViewById(rootView, id);
      if (cvZone == null) {
        break missingId;
      }

      id = R.id.tvZonePulse;
      MaterialTextView tvZonePulse = ViewBindings.findChildViewById(rootView, id);
      if (tvZonePulse == null) {
        break missingId;
      }

      id = R.id.tvZoneTitle;
      MaterialTextView tvZoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneTitle == null) {
        break missingId;
      }

      id = R.id.tvZoneValue;
      MaterialTextView tvZoneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the item_pulse_zone root is not a LinearLayout.
      return new ItemPulseZoneBinding((LinearLayout) rootView, cvZone, tvZonePulse, tvZoneTitle,
          tvZoneValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with tvZoneTitle missing, the exception names that resource, even though
    // tvZoneValue is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
