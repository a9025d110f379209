/*
 * Holds final references to the three TextInputEditText fields of the fragment_change_password
 * layout and their three TextInputLayout wrappers, under a LinearLayoutCompat root. Callers get an
 * instance only through inflate, which inflates and delegates to bind, or by calling bind on an
 * existing view. bind checks the edit texts first, then the layouts, and throws a
 * NullPointerException for the first one absent. A returned binding therefore always has all six
 * references.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The et* fields are the editable inputs and the ti* fields are the TextInputLayout containers.
   * Both sets are looked up separately, so each needs its own id in the layout.
   */
  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final TextInputEditText etOldPassword;

  @NonNull
  public final TextInputLayout tiConfirmPassword;

  @NonNull
  public final TextInputLayout tiNewPassword;

  @NonNull
  public final TextInputLayout tiOldPassword;

  /**
   * Private so that only bind can build an instance, after all lookups succeed.
   */
  private FragmentChangePasswordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText etConfirmPassword, @NonNull TextInputEditText etNewPassword,
      @NonNull TextInputEditText etOldPassword, @NonNull TextInputLayout tiConfirmPassword,
      @NonNull TextInputLayout tiNewPassword, @NonNull TextInputLayout tiOldPassword) {
    this.rootView = rootView;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
    this.etOldPassword = etOldPassword;
    this.tiConfirmPassword = tiConfirmPassword;
    this.tiNewPassword = tiNewPassword;
    this.tiOldPassword = tiOldPassword;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true with a null parent throws a NullPointerException at addView; false
   * leaves attaching to the caller.
   */
  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the optional attach below happens once and explicitly.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // The block exits by return on success or by break on a missing view; only the break reaches
    // the throw.
    missingId: {
      id = R.id.etConfirmPassword;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etOldPassword;
      TextInputEditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
        break missingId;
      }

      // Layouts are checked after all the edit texts. So if etOldPassword and tiNewPassword are
      // both missing, the error names etOldPassword.
      id = R.id.tiConfirmPassword;
      TextInputLayout tiConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tiConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tiNewPassword;
      TextInputLayout tiNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tiNewPassword == null) {
        break missingId;
      }

      id = R.id.tiOldPassword;
      TextInputLayout tiOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (tiOldPassword == null) {
        break missingId;
      }

      // The cast assumes a LinearLayoutCompat root; any other root type throws a
      // ClassCastException.
      return new FragmentChangePasswordBinding((LinearLayoutCompat) rootView, etConfirmPassword,
          etNewPassword, etOldPassword, tiConfirmPassword, tiNewPassword, tiOldPassword);
    }
    // Converts the int id left by the failed lookup into its resource name, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
