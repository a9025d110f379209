/*
 * Gives typed access to the views of the registration layout, so callers reach its buttons and
 * text fields without their own id lookups. An instance comes from one of the inflate methods,
 * which inflate R.layout.fragment_register and pass the result to bind, or from calling bind on a
 * view already inflated from that layout. bind finds each child view before it builds the object,
 * so a returned instance never holds a null view.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;
import com.talrenor.app.components.UnderlinedTitleButton;

public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose ScrollView return type spares callers a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnContinueWithoutRegister;

  @NonNull
  public final UnderlinedTitleButton btnLogin;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etSurname;

  @NonNull
  public final TextInputLayout tiEmail;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found.
   */
  private FragmentRegisterBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnContinueWithoutRegister, @NonNull UnderlinedTitleButton btnLogin, @NonNull MaterialButton btnRegister, @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etName, @NonNull TextInputEditText etPhone, @NonNull TextInputEditText etSurname, @NonNull TextInputLayout tiEmail) {
    this.rootView = rootView;
    this.btnContinueWithoutRegister = btnContinueWithoutRegister;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etSurname = etSurname;
    this.tiEmail = tiEmail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so parent only supplies layout params; with true,
    // LayoutInflater.inflate would return parent instead of the layout's root.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in this fixed order, and the first null breaks out of the block, so when several
    // views are missing only the earliest one is reported.
    missingId: {
      id = R.id.btnContinueWithoutRegister;
      MaterialButton btnContinueWithoutRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueWithoutRegister == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      UnderlinedTitleButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etSurname;
      TextInputEditText etSurname = ViewBindings.findChildViewById(rootView, id);
      if (etSurname == null) {
        break missingId;
      }

      id = R.id.tiEmail;
      TextInputLayout tiEmail = ViewBindings.findChildViewById(rootView, id);
      if (tiEmail == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ScrollView, for example when bind is given
      // a view from another layout.
      return new FragmentRegisterBinding((ScrollView) rootView, btnContinueWithoutRegister, btnLogin, btnRegister, etEmail, etName, etPhone, etSurname, tiEmail);
    }
    // Turns the numeric id into its resource name so that the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
