/*
 * Binds the item_tracker_training_type layout to typed fields: a LinearLayoutCompat root holding
 * two AppCompatImageViews and one TextView. inflate creates the layout without letting the
 * inflater attach it, adds it to the parent only on request, and then calls bind. bind finds
 * ivCheck, ivTrackerTrainingTypeIcon and tvTrackerTrainingTypeName in that order. Only when all
 * three are found does it call the private constructor, which sets the final fields once.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ItemTrackerTrainingTypeBinding implements ViewBinding {
  /**
   * Root view of the layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivTrackerTrainingTypeIcon;

  @NonNull
  public final TextView tvTrackerTrainingTypeName;

  /**
   * Private, so the non-null guarantees on the fields rest on the checks in bind.
   */
  private ItemTrackerTrainingTypeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivCheck, @NonNull AppCompatImageView ivTrackerTrainingTypeIcon,
      @NonNull TextView tvTrackerTrainingTypeName) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivTrackerTrainingTypeIcon = ivTrackerTrainingTypeIcon;
    this.tvTrackerTrainingTypeName = tvTrackerTrainingTypeName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackerTrainingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root gets no container layout params and stays detached until a
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackerTrainingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; addView below does the attaching, and it
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_tracker_training_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackerTrainingTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The checks follow a fixed order. For example, if only ivTrackerTrainingTypeIcon and
    // tvTrackerTrainingTypeName are missing, ivCheck passes, the second check breaks out, and the
    // message names ivTrackerTrainingTypeIcon.
    missingId: {
      id = R.id.ivCheck;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivTrackerTrainingTypeIcon;
      AppCompatImageView ivTrackerTrainingTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackerTrainingTypeIcon == null) {
        break missingId;
      }

      id = R.id.tvTrackerTrainingTypeName;
      TextView tvTrackerTrainingTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackerTrainingTypeName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ItemTrackerTrainingTypeBinding((LinearLayoutCompat) rootView, ivCheck,
          ivTrackerTrainingTypeIcon, tvTrackerTrainingTypeName);
    }
    // Looks up the resource name for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
