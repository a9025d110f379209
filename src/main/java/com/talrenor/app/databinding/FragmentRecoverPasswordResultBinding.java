/*
 * Holds typed references to the recover-password result layout: a LinearLayout root, a login
 * MaterialButton, a send-again UnderlinedTitleButton and a TextView. The inflate methods build the
 * tree and pass its root to bind, which finds all three views by id and hands them to the private
 * constructor, or throws naming the first id it could not find.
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
import com.talrenor.app.R;
import com.talrenor.app.components.UnderlinedTitleButton;

public final class FragmentRecoverPasswordResultBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final UnderlinedTitleButton btnSendAgain;

  @NonNull
  public final TextView tvCheckEmail;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private FragmentRecoverPasswordResultBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull UnderlinedTitleButton btnSendAgain,
      @NonNull TextView tvCheckEmail) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSendAgain = btnSendAgain;
    this.tvCheckEmail = tvCheckEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecoverPasswordResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static FragmentRecoverPasswordResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root, not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_recover_password_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecoverPasswordResultBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // The statements after this block run only on a break, because the block ends with a return.
    missingId: {
      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSendAgain;
      // The generic lookup returns the declared type, so a view with this id but of another class
      // throws ClassCastException at this assignment rather than reaching the null check.
      UnderlinedTitleButton btnSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnSendAgain == null) {
        break missingId;
      }

      id = R.id.tvCheckEmail;
      TextView tvCheckEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckEmail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentRecoverPasswordResultBinding((LinearLayout) rootView, btnLogin,
          btnSendAgain, tvCheckEmail);
    }
    // For example, an absent tvCheckEmail leaves id equal to R.id.tvCheckEmail, and the message
    // ends in id/tvCheckEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
