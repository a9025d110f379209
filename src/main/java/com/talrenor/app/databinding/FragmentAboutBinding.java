/*
 * Binds the fragment_about layout, a LinearLayout root holding a MaterialButton and a TextView.
 * The inflate overloads inflate the layout, attach it if asked, and pass the root to bind, which
 * finds both children or throws a NullPointerException naming the missing one.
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

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnFeedback;

  @NonNull
  public final TextView tvVersion;

  private FragmentAboutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnFeedback, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params; attaching happens
    // below only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnFeedback is looked up first, so if both views are missing the error names btnFeedback.
      id = R.id.btnFeedback;
      MaterialButton btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the root of fragment_about to be a LinearLayout, or it throws
      // ClassCastException.
      return new FragmentAboutBinding((LinearLayout) rootView, btnFeedback, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
