/*
 * Binds the three views of the send-complaint layout (a send button, a text field and the input
 * layout around it) to typed final fields. Either inflate overload inflates the layout and passes
 * its root to bind. bind looks up each child by id, building the binding only if all three are
 * found and otherwise throwing with the first missing id's name. The root must be a FrameLayout.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;

public final class FragmentSendComplaintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnSendComplaint;

  @NonNull
  public final TextInputEditText etComplaintText;

  @NonNull
  public final TextInputLayout etComplaintTextLayout;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private FragmentSendComplaintBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnSendComplaint, @NonNull TextInputEditText etComplaintText,
      @NonNull TextInputLayout etComplaintTextLayout) {
    this.rootView = rootView;
    this.btnSendComplaint = btnSendComplaint;
    this.etComplaintText = etComplaintText;
    this.etComplaintTextLayout = etComplaintTextLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_send_complaint, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendComplaintBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.btnSendComplaint;
      MaterialButton btnSendComplaint = ViewBindings.findChildViewById(rootView, id);
      if (btnSendComplaint == null) {
        break missingId;
      }

      id = R.id.etComplaintText;
      TextInputEditText etComplaintText = ViewBindings.findChildViewById(rootView, id);
      if (etComplaintText == null) {
        break missingId;
      }

      id = R.id.etComplaintTextLayout;
      TextInputLayout etComplaintTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (etComplaintTextLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a FrameLayout makes this
      // cast throw.
      return new FragmentSendComplaintBinding((FrameLayout) rootView, btnSendComplaint,
          etComplaintText, etComplaintTextLayout);
    }
    // Checks run in declaration order, so if both etComplaintText and etComplaintTextLayout are
    // missing, the message names etComplaintText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
