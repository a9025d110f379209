/*
 * Binds the unauthorized_user_view layout: a LinearLayoutCompat root with a login button, a
 * register button of the app's UnderlinedTitleButton type, and three TextViews. The static inflate
 * methods create the tree, and bind resolves the five children by id in declaration order before
 * calling the private constructor. The instance only holds references and sets no listeners or
 * text, so wiring the buttons is left to whoever calls inflate or bind.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;
import com.talrenor.app.components.UnderlinedTitleButton;

public final class UnauthorizedUserViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnLogin;

  /**
   * The view with this id must be an UnderlinedTitleButton or a subclass; otherwise bind fails
   * with ClassCastException at its lookup.
   */
  @NonNull
  public final UnderlinedTitleButton btnRegister;

  @NonNull
  public final TextView tvUnauthIcon;

  @NonNull
  public final TextView tvUnauthText;

  @NonNull
  public final TextView tvUnauthTitle;

  private UnauthorizedUserViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnLogin, @NonNull UnderlinedTitleButton btnRegister,
      @NonNull TextView tvUnauthIcon, @NonNull TextView tvUnauthText,
      @NonNull TextView tvUnauthTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.tvUnauthIcon = tvUnauthIcon;
    this.tvUnauthText = tvUnauthText;
    this.tvUnauthTitle = tvUnauthTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static UnauthorizedUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, attachToParent is false and addView
    // is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnauthorizedUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that root is the layout's own root even when parent is given;
    // attaching, if requested, comes next.
    View root = inflater.inflate(R.layout.unauthorized_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnauthorizedUserViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      // The generic lookup is cast to UnderlinedTitleButton on assignment; the next line checks
      // for null, but nothing checks for a wrong class.
      UnderlinedTitleButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.tvUnauthIcon;
      TextView tvUnauthIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvUnauthIcon == null) {
        break missingId;
      }

      id = R.id.tvUnauthText;
      TextView tvUnauthText = ViewBindings.findChildViewById(rootView, id);
      if (tvUnauthText == null) {
        break missingId;
      }

      id = R.id.tvUnauthTitle;
      TextView tvUnauthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnauthTitle == null) {
        break missingId;
      }

      return new UnauthorizedUserViewBinding((LinearLayoutCompat) rootView, btnLogin, btnRegister,
          tvUnauthIcon, tvUnauthText, tvUnauthTitle);
    }
    // Example: if tvUnauthText is missing, the fourth check breaks with id set to
    // R.id.tvUnauthText, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
