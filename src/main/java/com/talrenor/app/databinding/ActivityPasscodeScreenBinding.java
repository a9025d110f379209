/*
 * Wraps the passcode screen layout in a holder with typed references to its action button, close
 * button and two text views. Both inflate overloads end in bind, which can also take an already
 * inflated tree. bind resolves every view before the private constructor runs, so any instance it
 * returns has all four references plus its LinearLayout root.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

public final class ActivityPasscodeScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnActionButton;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final TextView etAlertText;

  @NonNull
  public final TextView tvAlertTitle;

  private ActivityPasscodeScreenBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnActionButton, @NonNull ImageButton btnClose, @NonNull TextView etAlertText, @NonNull TextView tvAlertTitle) {
    this.rootView = rootView;
    this.btnActionButton = btnActionButton;
    this.btnClose = btnClose;
    this.etAlertText = etAlertText;
    this.tvAlertTitle = tvAlertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasscodeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params, and the root is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasscodeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root rather than the
    // parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_passcode_screen, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasscodeScreenBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // A null lookup breaks to the throw below with id still naming that view, so only the first
    // missing one in this order is reported; for example, a missing etAlertText stops the checks
    // before tvAlertTitle is looked up.
    missingId: {
      id = R.id.btnActionButton;
      MaterialButton btnActionButton = ViewBindings.findChildViewById(rootView, id);
      if (btnActionButton == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.etAlertText;
      TextView etAlertText = ViewBindings.findChildViewById(rootView, id);
      if (etAlertText == null) {
        break missingId;
      }

      id = R.id.tvAlertTitle;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      return new ActivityPasscodeScreenBinding((LinearLayout) rootView, btnActionButton, btnClose, etAlertText, tvAlertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
