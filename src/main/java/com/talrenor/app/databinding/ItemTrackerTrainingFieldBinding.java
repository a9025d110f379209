/*
 * Binds the two text views of the item_tracker_training_field layout, under a LinearLayoutCompat
 * root, into final fields. inflate creates the tree and passes it to bind. bind looks up both ids
 * in order and either returns the binding or throws naming the first one that is missing.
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

public final class ItemTrackerTrainingFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvFieldName;

  @NonNull
  public final TextView tvFieldValue;

  private ItemTrackerTrainingFieldBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvFieldName, @NonNull TextView tvFieldValue) {
    this.rootView = rootView;
    this.tvFieldName = tvFieldName;
    this.tvFieldValue = tvFieldValue;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackerTrainingFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackerTrainingFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. Passing attachToParent as true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_tracker_training_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackerTrainingFieldBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If tvFieldName is absent, the block exits before tvFieldValue is looked up, so the message
    // names tvFieldName even when both are missing.
    missingId: {
      id = R.id.tvFieldName;
      TextView tvFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldName == null) {
        break missingId;
      }

      id = R.id.tvFieldValue;
      TextView tvFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldValue == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root is not a LinearLayoutCompat, even after both
      // lookups succeed.
      return new ItemTrackerTrainingFieldBinding((LinearLayoutCompat) rootView, tvFieldName,
          tvFieldValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
