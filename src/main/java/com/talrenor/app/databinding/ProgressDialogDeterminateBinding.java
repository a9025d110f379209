/*
 * Wraps the progress_dialog_determinate layout: a LinearLayout with a cancel button, a circular
 * indicator and a text label. inflate builds the tree and bind resolves the three children in
 * field order. bind stops with an exception at the first one absent, so every field of a returned
 * binding is set.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.talrenor.app.R;

public final class ProgressDialogDeterminateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  /**
   * The field name matches ProgressDialogBinding, but the type here is CircularProgressIndicator,
   * not ContentLoadingProgressBar. The two bindings' progress bars are not interchangeable.
   */
  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView tvProgressText;

  private ProgressDialogDeterminateBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull CircularProgressIndicator progressBar,
      @NonNull TextView tvProgressText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.progressBar = progressBar;
    this.tvProgressText = tvProgressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogDeterminateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogDeterminateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated LinearLayout rather than the parent.
    // The conditional addView performs the attach, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.progress_dialog_determinate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogDeterminateBinding bind(@NonNull View rootView) {
    int id;
    // btnCancel is checked first. If it and tvProgressText are both missing, only btnCancel is
    // reported, because the break skips the later lookups.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvProgressText;
      TextView tvProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      return new ProgressDialogDeterminateBinding((LinearLayout) rootView, btnCancel, progressBar,
          tvProgressText);
    }
    // id still holds the failed lookup's value, which getResourceName turns into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
