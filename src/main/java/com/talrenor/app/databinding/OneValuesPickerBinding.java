/*
 * Binds the one-value picker layout, a LinearLayout holding a single NumberPicker, to a typed
 * field. Both inflate overloads end in bind, which returns a binding with a non-null picker or
 * throws NullPointerException naming the missing id.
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

public final class OneValuesPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker npValues;

  /**
   * Private, so instances come only from bind, after its null check.
   */
  private OneValuesPickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker npValues) {
    this.rootView = rootView;
    this.npValues = npValues;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneValuesPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneValuesPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the returned view is the layout root; the
    // optional addView attaches it afterwards.
    View root = inflater.inflate(R.layout.one_values_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneValuesPickerBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.npValues;
      NumberPicker npValues = ViewBindings.findChildViewById(rootView, id);
      if (npValues == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException, even though
      // the picker was already found.
      return new OneValuesPickerBinding((LinearLayout) rootView, npValues);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
