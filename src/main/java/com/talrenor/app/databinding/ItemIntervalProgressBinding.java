/*
 * Binds an item_interval_progress layout, a LinearLayout root holding one ProgressBar, and exposes
 * both. inflate builds the hierarchy and passes its root to bind. bind returns a binding only when
 * the progress bar is found under the root; otherwise it throws a NullPointerException naming
 * intervalProgressBar.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ItemIntervalProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null once constructed, because bind throws before construction if the lookup fails.
   */
  @NonNull
  public final ProgressBar intervalProgressBar;

  private ItemIntervalProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar intervalProgressBar) {
    this.rootView = rootView;
    this.intervalProgressBar = intervalProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntervalProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntervalProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.item_interval_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntervalProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // With only one lookup, id can hold only intervalProgressBar when the block is left.
    missingId: {
      id = R.id.intervalProgressBar;
      ProgressBar intervalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (intervalProgressBar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new ItemIntervalProgressBinding((LinearLayout) rootView, intervalProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
