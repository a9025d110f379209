/*
 * Wraps the popup_start_training_countdown layout: a FrameLayout root and a single countdown text
 * view. inflate creates the tree and bind checks that the text view exists. The container field is
 * the root itself, so tvCountdown is the only child that can be reported missing.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.talrenor.app.R;

public final class PopupStartTrainingCountdownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView and getRoot(). It comes from a cast in bind, not from an id lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialTextView tvCountdown;

  private PopupStartTrainingCountdownBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull MaterialTextView tvCountdown) {
    this.rootView = rootView;
    this.container = container;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupStartTrainingCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupStartTrainingCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, because attachToRoot is false. The explicit
    // addView attaches when asked, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.popup_start_training_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupStartTrainingCountdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, before any lookup. A root that is not a FrameLayout fails with
      // ClassCastException before tvCountdown is checked.
      FrameLayout container = (FrameLayout) rootView;
      id = R.id.tvCountdown;
      MaterialTextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      return new PopupStartTrainingCountdownBinding((FrameLayout) rootView, container, tvCountdown);
    }
    // id can only be R.id.tvCountdown at this point, since that is the single lookup that breaks
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
