/*
 * Binds the views of the fragment_login layout: an email field with its TextInputLayout, two
 * TextViews, three MaterialButtons, two UnderlinedTitleButton instances and the FrameLayout
 * flButtons. inflate creates the tree and calls bind. bind resolves each child by id in
 * declaration order and breaks out to a NullPointerException naming the first absent id; otherwise
 * it builds the binding. One reference, container, is not a child but the root itself, so
 * container and getRoot return the same LinearLayout.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;
import com.talrenor.app.components.UnderlinedTitleButton;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final MaterialButton btnContinueWithoutRegister;

  @NonNull
  public final UnderlinedTitleButton btnForgotPassword;

  @NonNull
  public final MaterialButton btnPasscodeDescription;

  @NonNull
  public final UnderlinedTitleButton btnRegister;

  /**
   * Holds the same object as rootView, so changes made through either reference affect the one
   * root view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final FrameLayout flButtons;

  @NonNull
  public final TextInputLayout tiEmail;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the root twice, as rootView and as container, because bind passes the same cast
   * reference for both.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnContinue,
      @NonNull MaterialButton btnContinueWithoutRegister,
      @NonNull UnderlinedTitleButton btnForgotPassword,
      @NonNull MaterialButton btnPasscodeDescription,
      @NonNull UnderlinedTitleButton btnRegister, @NonNull LinearLayout container,
      @NonNull TextInputEditText etEmail, @NonNull FrameLayout flButtons,
      @NonNull TextInputLayout tiEmail, @NonNull TextView tvText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnContinueWithoutRegister = btnContinueWithoutRegister;
    this.btnForgotPassword = btnForgotPassword;
    this.btnPasscodeDescription = btnPasscodeDescription;
    this.btnRegister = btnRegister;
    this.container = container;
    this.etEmail = etEmail;
    this.flButtons = flButtons;
    this.tiEmail = tiEmail;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not built from a container at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false still lets parent build the root's layout
    // parameters. Attachment, if requested, follows through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // id is updated before every lookup, so the thrown message names the view whose lookup failed.
    // container has no lookup and so is never the reported id.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnContinueWithoutRegister;
      MaterialButton btnContinueWithoutRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueWithoutRegister == null) {
        break missingId;
      }

      id = R.id.btnForgotPassword;
      UnderlinedTitleButton btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnPasscodeDescription;
      MaterialButton btnPasscodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (btnPasscodeDescription == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      UnderlinedTitleButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      // container is the root view rather than a descendant, so it is taken by cast instead of
      // findChildViewById and needs no null check. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout, and it does so before the remaining five lookups run.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.flButtons;
      FrameLayout flButtons = ViewBindings.findChildViewById(rootView, id);
      if (flButtons == null) {
        break missingId;
      }

      id = R.id.tiEmail;
      TextInputLayout tiEmail = ViewBindings.findChildViewById(rootView, id);
      if (tiEmail == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // tvTitle is the last lookup. For example, a layout missing only tvTitle passes nine lookups
      // and fails here, with tvTitle's name in the message.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentLoginBinding((LinearLayout) rootView, btnContinue,
          btnContinueWithoutRegister, btnForgotPassword, btnPasscodeDescription, btnRegister,
          container, etEmail, flButtons, tiEmail, tvText, tvTitle);
    }
    // getResourceName gives the full package:type/entry name for the failing id, and that name is
    // what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
