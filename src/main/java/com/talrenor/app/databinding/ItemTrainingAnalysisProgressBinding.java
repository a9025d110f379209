/*
 * Binds the progress item layout, a FrameLayout that holds one ProgressBar, to typed fields. Both
 * inflate overloads end in bind, which looks the bar up by id and either builds the binding or
 * throws. Only bind calls the private constructor, and only after its null check, so a binding
 * always holds a non-null bar.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ItemTrainingAnalysisProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar speedProgressBar;

  private ItemTrainingAnalysisProgressBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar speedProgressBar) {
    this.rootView = rootView;
    this.speedProgressBar = speedProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrainingAnalysisProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrainingAnalysisProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards when asked, so bind receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_training_analysis_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrainingAnalysisProgressBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.speedProgressBar;
      ProgressBar speedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (speedProgressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a FrameLayout.
      return new ItemTrainingAnalysisProgressBinding((FrameLayout) rootView, speedProgressBar);
    }
    // Reached only by the break; getResourceName turns the id of the view not found into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
