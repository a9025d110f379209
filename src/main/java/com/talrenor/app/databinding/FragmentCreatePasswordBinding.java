/*
 * Binds the fragment_create_password layout: two MaterialButtons, two TextInputEditText fields
 * each with a TextInputLayout, and a title TextView under a LinearLayout root. inflate creates the
 * tree, and bind resolves all seven children by id and passes them to the private constructor. The
 * resulting fields stay fixed for the life of the binding. A layout missing any of the seven ids
 * makes bind throw with that id's name.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentCreatePasswordBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is held privately, while the seven children are public final
   * fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout tiConfirmPassword;

  @NonNull
  public final TextInputLayout tiPassword;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after each of the seven lookups has returned a view.
   */
  private FragmentCreatePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull MaterialButton btnSkip,
      @NonNull TextInputEditText etConfirmPassword, @NonNull TextInputEditText etPassword,
      @NonNull TextInputLayout tiConfirmPassword, @NonNull TextInputLayout tiPassword,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnSkip = btnSkip;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.tiConfirmPassword = tiConfirmPassword;
    this.tiPassword = tiPassword;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching the root.
   */
  @NonNull
  public static FragmentCreatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to inflate with attachToRoot false gives the root layout params for that parent
   * without adding it. addView then attaches it only on request, which needs a non-null parent.
   */
  @NonNull
  public static FragmentCreatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries btnDone, btnSkip, etConfirmPassword, etPassword, tiConfirmPassword, tiPassword and
   * tvTitle in that order, and the first null result ends the search. So a layout missing both
   * tiPassword and tvTitle reports tiPassword. The root must be a LinearLayout for the final cast.
   */
  @NonNull
  public static FragmentCreatePasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tiConfirmPassword;
      TextInputLayout tiConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tiConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tiPassword;
      TextInputLayout tiPassword = ViewBindings.findChildViewById(rootView, id);
      if (tiPassword == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentCreatePasswordBinding((LinearLayout) rootView, btnDone, btnSkip,
          etConfirmPassword, etPassword, tiConfirmPassword, tiPassword, tvTitle);
    }
    // Maps the id left by the failed lookup to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
