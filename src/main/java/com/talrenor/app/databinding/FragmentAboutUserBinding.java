/*
 * Binds the fragment_about_user layout, a LinearLayout root with a TextInputEditText and a
 * TextInputLayout. Both inflate overloads end in bind, which needs the two views and otherwise
 * throws a NullPointerException naming the first missing ID.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;

public final class FragmentAboutUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etAboutUserText;

  /**
   * Found by its own ID, separately from etAboutUserText; bind does not check how the two views
   * are nested.
   */
  @NonNull
  public final TextInputLayout etAboutUserTextLayout;

  private FragmentAboutUserBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etAboutUserText,
      @NonNull TextInputLayout etAboutUserTextLayout) {
    this.rootView = rootView;
    this.etAboutUserText = etAboutUserText;
    this.etAboutUserTextLayout = etAboutUserTextLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; the flag below decides whether the root is added to parent, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.fragment_about_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The edit text is checked before its layout, so when both are absent the error names
      // etAboutUserText.
      id = R.id.etAboutUserText;
      TextInputEditText etAboutUserText = ViewBindings.findChildViewById(rootView, id);
      if (etAboutUserText == null) {
        break missingId;
      }

      id = R.id.etAboutUserTextLayout;
      TextInputLayout etAboutUserTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAboutUserTextLayout == null) {
        break missingId;
      }

      return new FragmentAboutUserBinding((LinearLayout) rootView, etAboutUserText,
          etAboutUserTextLayout);
    }
    // id holds the ID of the failed lookup, and getResourceName turns it into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
