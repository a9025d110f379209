package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;
import com.talrenor.app.components.UnderlinedTitleButton;

/**
 * A view binding in a class that allows you to more easily write code that interacts with views.
 */
public final class FragmentEnterPasswordBinding implements ViewBinding {
  /**
   * The root view of a binding class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every view field, including the two UnderlinedTitleButton fields, is non-null once built,
   * because bind checks each lookup first.
   */
  public final MaterialButton btnContinue;

  public final MaterialButton btnContinueWithoutRegister;

  public final UnderlinedTitleButton btnForgotPassword;

  public final UnderlinedTitleButton btnRegister;

  public final TextInputEditText etPassword;

  public final FrameLayout flButtons;

  public final TextInputLayout tiPassword;

  /**
   * Private so that instances exist only after bind has verified all seven views. Several
   * parameters share a type, so a reordering would still compile; keep this order in step with the
   * call in bind.
   */
  private FragmentEnterPasswordBinding(@NonNull final LinearLayout rootView,
      final MaterialButton btnContinue,
      final MaterialButton btnContinueWithoutRegister,
      final UnderlinedTitleButton btnForgotPassword,
      final UnderlinedTitleButton btnRegister,
      final TextInputEditText etPassword,
      final FrameLayout flButtons,
      final TextInputLayout tiPassword) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnContinueWithoutRegister = btnContinueWithoutRegister;
    this.btnForgotPassword = btnForgotPassword;
    this.btnRegister = btnRegister;
    this.etPassword = etPassword;
    this.flButtons = flButtons;
    this.tiPassword = tiPassword;
  }

  /**
   * Get the root view associated with this binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is a plain LinearLayout here, not LinearLayoutCompat, and bind casts to that exact
    // type.
    return rootView;
  }

  /**
   * Inflates a new binding from the passed layoutInflater.
   * 
   * @param inflater    The {@link LayoutInflater} used to inflate the binding layout.
   * @return A new instance of this view binding.
   */
  @NonNull
  public static FragmentEnterPasswordBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new binding from the passed layoutInflater.
   * 
   * @param inflater    The {@link LayoutInflater} used to inflate the binding layout.
   * @param parent      The parent that this binding should be attached to. This method should only be used
   *                    when the binding should be attached to the parent within this method.
   * @param attachToParent Whether the binding should be attached to the parent within this method.
   *                    If false, the {@code parent} is only used to create the correct subclass of
   *                    LayoutParams for the root view in the binding.
   * @return A new instance of this view binding.
   */
  @NonNull
  public static FragmentEnterPasswordBinding inflate(@NonNull final LayoutInflater inflater,
      @androidx.annotation.Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // inflates the layout according to the given view binding.
    final View root = inflater.inflate(R.layout.fragment_enter_password, parent, false);
    // if attachToParent is true, the new inflated root will be added to the parent object; otherwise,
    // no view will be added.
    if (attachToParent) {
      // The inflater never attaches the view; it is added here instead, so root stays the inflated
      // layout rather than parent. A null parent with attachToParent true throws
      // NullPointerException on this line.
      parent.addView(root);
    }
    // bind the rootview layout to the binding class
    return bind(root);
  }

  /**
   * Binds the given root view to a new {@link FragmentEnterPasswordBinding} instance.
   * 
   * @param rootView  The root view.
   * @return An instance of view binding with variables for all views.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static FragmentEnterPasswordBinding bind(@NonNull final View rootView) {
    // Holds the ID of the current lookup. After a break it names the view that was not found.
    int id;
    // A missing view breaks out to the exception; the return is reached only when all seven
    // lookups succeed. Lookups run in a fixed order, and only the first missing ID is reported.
    missingId: {
      id = R.id.btnContinue;
      final MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnContinueWithoutRegister;
      final MaterialButton btnContinueWithoutRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueWithoutRegister == null) {
        break missingId;
      }

      id = R.id.btnForgotPassword;
      final UnderlinedTitleButton btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      final UnderlinedTitleButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.etPassword;
      final TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.flButtons;
      final FrameLayout flButtons = ViewBindings.findChildViewById(rootView, id);
      if (flButtons == null) {
        break missingId;
      }

      id = R.id.tiPassword;
      final TextInputLayout tiPassword = ViewBindings.findChildViewById(rootView, id);
      if (tiPassword == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new FragmentEnterPasswordBinding((LinearLayout) rootView, btnContinue,
          btnContinueWithoutRegister, btnForgotPassword, btnRegister, etPassword, flButtons,
          tiPassword);
    }
    // Resolves the ID to its full name, for example "com.talrenor.app:id/flButtons", so the
    // message says which view the layout lacks.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
