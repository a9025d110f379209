/*
 * Binds a layout with a LinearLayout root to three NumberPicker children, each held in a final
 * field. inflate builds the root from its layout resource, adds it to the parent only when asked,
 * and passes it to bind. bind finds the pickers by id in the order hours, minutes, seconds. It
 * returns the binding only when all three exist and otherwise throws, naming the first one that
 * was missing.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ThreeValuesPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker npHours;

  @NonNull
  public final NumberPicker npMinutes;

  @NonNull
  public final NumberPicker npSeconds;

  /**
   * Private; only bind creates instances, passing the pickers it found in lookup order.
   */
  private ThreeValuesPickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker npHours,
      @NonNull NumberPicker npMinutes, @NonNull NumberPicker npSeconds) {
    this.rootView = rootView;
    this.npHours = npHours;
    this.npMinutes = npMinutes;
    this.npSeconds = npSeconds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeValuesPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeValuesPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; attaching is left to the
    // conditional addView.
    View root = inflater.inflate(R.layout.three_values_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeValuesPickerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its resource id left in id.
    int id;
    missingId: {
      id = R.id.npHours;
      NumberPicker npHours = ViewBindings.findChildViewById(rootView, id);
      if (npHours == null) {
        break missingId;
      }

      // Reached only if npHours was found; if npMinutes is missing, id now holds its id and
      // npSeconds is never searched.
      id = R.id.npMinutes;
      NumberPicker npMinutes = ViewBindings.findChildViewById(rootView, id);
      if (npMinutes == null) {
        break missingId;
      }

      id = R.id.npSeconds;
      NumberPicker npSeconds = ViewBindings.findChildViewById(rootView, id);
      if (npSeconds == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ThreeValuesPickerBinding((LinearLayout) rootView, npHours, npMinutes, npSeconds);
    }
    // getResourceName returns package:type/entry, so a missing npMinutes gives a message ending in
    // id/npMinutes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
