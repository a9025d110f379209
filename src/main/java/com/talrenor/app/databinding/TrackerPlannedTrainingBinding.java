/*
 * Wraps a layout whose root is a LinearLayoutCompat and exposes its single TextView child as a
 * final field. inflate creates the root from its layout resource, attaches it only on request and
 * passes it to bind. bind finds the child by id and either builds the binding or throws a
 * NullPointerException naming the missing id.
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

import com.talrenor.app.R;

public final class TrackerPlannedTrainingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvPlannedTrainingTitle;

  /**
   * Private, so every instance comes from bind and holds a TextView that was actually found.
   */
  private TrackerPlannedTrainingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvPlannedTrainingTitle) {
    this.rootView = rootView;
    this.tvPlannedTrainingTitle = tvPlannedTrainingTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackerPlannedTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout params are not built from a container and it stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackerPlannedTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation; the addView below attaches the root
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.tracker_planned_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackerPlannedTrainingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its resource id left in id.
    int id;
    missingId: {
      id = R.id.tvPlannedTrainingTitle;
      TextView tvPlannedTrainingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlannedTrainingTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayoutCompat root; any other type throws ClassCastException.
      return new TrackerPlannedTrainingBinding((LinearLayoutCompat) rootView,
          tvPlannedTrainingTitle);
    }
    // The only failing lookup is tvPlannedTrainingTitle, so the message always ends in
    // id/tvPlannedTrainingTitle in the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
