/*
 * Binds the two_values_picker layout: a LinearLayout root holding two NumberPicker views and a
 * TextView. inflate produces the root and passes it to bind. bind finds npMinutes, npSeconds and
 * tvSeparator in that order and throws on the first one missing.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class TwoValuesPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nothing in this class sets the range or value of either picker, so they keep whatever the
   * layout and the caller give them.
   */
  @NonNull
  public final NumberPicker npMinutes;

  @NonNull
  public final NumberPicker npSeconds;

  @NonNull
  public final TextView tvSeparator;

  private TwoValuesPickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker npMinutes,
      @NonNull NumberPicker npSeconds, @NonNull TextView tvSeparator) {
    this.rootView = rootView;
    this.npMinutes = npMinutes;
    this.npSeconds = npSeconds;
    this.tvSeparator = tvSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoValuesPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoValuesPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lets the inflater derive layout params; attachToRoot stays false so the returned
    // view is the LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.two_values_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoValuesPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Order decides which id is reported. With both pickers absent, the break happens at
    // npMinutes, and the message names that id, not npSeconds.
    missingId: {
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

      id = R.id.tvSeparator;
      TextView tvSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparator == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. The cast happens only after all three children are found,
      // so a missing child is reported first.
      return new TwoValuesPickerBinding((LinearLayout) rootView, npMinutes, npSeconds, tvSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
