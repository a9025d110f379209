/*
 * Binds the feedback form layout: name, email and feedback text inputs, each paired with a
 * TextInputLayout, plus two separator views and a send button under a LinearLayout root. Both
 * inflate overloads end in bind, which looks up all nine children in sequence and constructs the
 * binding only if none is absent, so every public field is non-null on success.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSendFeedback;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputLayout etEmailLayout;

  @NonNull
  public final TextInputEditText etFeedbackText;

  @NonNull
  public final TextInputLayout etFeedbackTextLayout;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputLayout etNameLayout;

  @NonNull
  public final View vEmailSeparator;

  @NonNull
  public final View vNameSeparator;

  /**
   * Only bind calls this constructor, after every argument has been checked non-null.
   */
  private FragmentFeedbackBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSendFeedback, @NonNull TextInputEditText etEmail, @NonNull TextInputLayout etEmailLayout, @NonNull TextInputEditText etFeedbackText, @NonNull TextInputLayout etFeedbackTextLayout, @NonNull TextInputEditText etName, @NonNull TextInputLayout etNameLayout, @NonNull View vEmailSeparator, @NonNull View vNameSeparator) {
    this.rootView = rootView;
    this.btnSendFeedback = btnSendFeedback;
    this.etEmail = etEmail;
    this.etEmailLayout = etEmailLayout;
    this.etFeedbackText = etFeedbackText;
    this.etFeedbackTextLayout = etFeedbackTextLayout;
    this.etName = etName;
    this.etNameLayout = etNameLayout;
    this.vEmailSeparator = vEmailSeparator;
    this.vNameSeparator = vNameSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout, so the returned view is the form's root even when a
    // parent is given.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Nine lookups run in field order, and the first one returning null breaks out with id still
    // set to it; a layout lacking both etName and vNameSeparator therefore reports only etName.
    missingId: {
      id = R.id.btnSendFeedback;
      // The generic lookup is cast to the declared type at assignment, so a view with this id but
      // another class throws ClassCastException rather than breaking out.
      MaterialButton btnSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFeedback == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etEmailLayout;
      TextInputLayout etEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (etEmailLayout == null) {
        break missingId;
      }

      id = R.id.etFeedbackText;
      TextInputEditText etFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackText == null) {
        break missingId;
      }

      id = R.id.etFeedbackTextLayout;
      TextInputLayout etFeedbackTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackTextLayout == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etNameLayout;
      TextInputLayout etNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (etNameLayout == null) {
        break missingId;
      }

      // Separators are taken as a plain View, so any view class with this id passes.
      id = R.id.vEmailSeparator;
      View vEmailSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vEmailSeparator == null) {
        break missingId;
      }

      id = R.id.vNameSeparator;
      View vNameSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vNameSeparator == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentFeedbackBinding((LinearLayout) rootView, btnSendFeedback, etEmail, etEmailLayout, etFeedbackText, etFeedbackTextLayout, etName, etNameLayout, vEmailSeparator, vNameSeparator);
    }
    // getResourceName converts the numeric id into its full resource name, so the message
    // identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
