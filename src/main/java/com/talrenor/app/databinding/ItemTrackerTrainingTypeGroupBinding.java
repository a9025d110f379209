/*
 * Binds the item_tracker_training_type_group layout to typed fields: a LinearLayoutCompat root
 * holding a RecyclerView, a TextView and a separator view. Both inflate overloads create the
 * layout and route its root through bind. bind looks up the three children in order and throws at
 * the first one missing. The fields are final and set only by the private constructor, so a
 * binding always refers to the views bind found.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ItemTrackerTrainingTypeGroupBinding implements ViewBinding {
  /**
   * Root of the layout, cast by bind from the view it receives.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The RecyclerView is stored as found; nothing here gives it an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvTrackerTrainingTypes;

  @NonNull
  public final TextView tvTrainingTypeGroupName;

  /**
   * Typed as plain View, so any view class with the id vSeparator satisfies the lookup.
   */
  @NonNull
  public final View vSeparator;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private ItemTrackerTrainingTypeGroupBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvTrackerTrainingTypes, @NonNull TextView tvTrainingTypeGroupName,
      @NonNull View vSeparator) {
    this.rootView = rootView;
    this.rvTrackerTrainingTypes = rvTrackerTrainingTypes;
    this.tvTrainingTypeGroupName = tvTrainingTypeGroupName;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackerTrainingTypeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackerTrainingTypeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; attaching happens through addView below, which throws a
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_tracker_training_type_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackerTrainingTypeGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The first lookup that fails decides the message. For example, if tvTrainingTypeGroupName and
    // vSeparator are both missing, the RecyclerView check passes first and the exception names
    // tvTrainingTypeGroupName.
    missingId: {
      id = R.id.rvTrackerTrainingTypes;
      RecyclerView rvTrackerTrainingTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvTrackerTrainingTypes == null) {
        break missingId;
      }

      id = R.id.tvTrainingTypeGroupName;
      TextView tvTrainingTypeGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingTypeGroupName == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // If the root is not a LinearLayoutCompat, this cast throws ClassCastException.
      return new ItemTrackerTrainingTypeGroupBinding((LinearLayoutCompat) rootView,
          rvTrackerTrainingTypes, tvTrainingTypeGroupName, vSeparator);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
