/*
 * Inflates the input_value_dialog layout and exposes its text field and the layout that wraps it
 * as typed fields. Both inflate overloads end in bind, which looks up each required child by ID.
 * It either builds the holder or throws a NullPointerException naming the first absent view. The
 * LinearLayout root is kept private and returned by getRoot.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;

public final class InputValueDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etValue;

  @NonNull
  public final TextInputLayout tiValue;

  private InputValueDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etValue, @NonNull TextInputLayout tiValue) {
    this.rootView = rootView;
    this.etValue = etValue;
    this.tiValue = tiValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputValueDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputValueDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so the parent only supplies layout parameters and
    // the attach happens below; parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.input_value_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputValueDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last ID tried, so breaking out of this block lets the code after it
    // report exactly which child was absent; etValue is checked before tiValue.
    missingId: {
      id = R.id.etValue;
      TextInputEditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.tiValue;
      TextInputLayout tiValue = ViewBindings.findChildViewById(rootView, id);
      if (tiValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout.
      return new InputValueDialogBinding((LinearLayout) rootView, etValue, tiValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
