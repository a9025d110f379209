/*
 * Gives typed access to a statistics section that holds the app's TrackerStatisticsView and a
 * container for viewing all statistics. inflate builds R.layout.item_tracker_statistics and passes
 * its root to bind, which finds both children or throws NullPointerException naming the first
 * absent id.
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

import com.talrenor.app.R;
import com.talrenor.app.components.TrackerStatisticsView;

public final class ItemTrackerStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llViewAllStatistics;

  /**
   * A view class from the app's own components package.
   */
  @NonNull
  public final TrackerStatisticsView vTrackerStatistics;

  private ItemTrackerStatisticsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llViewAllStatistics, @NonNull TrackerStatisticsView vTrackerStatistics) {
    this.rootView = rootView;
    this.llViewAllStatistics = llViewAllStatistics;
    this.vTrackerStatistics = vTrackerStatistics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackerStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackerStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the section's root, not the parent.
    View root = inflater.inflate(R.layout.item_tracker_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackerStatisticsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // If both views are missing, only llViewAllStatistics is reported, since its lookup runs
    // first.
    missingId: {
      id = R.id.llViewAllStatistics;
      LinearLayout llViewAllStatistics = ViewBindings.findChildViewById(rootView, id);
      if (llViewAllStatistics == null) {
        break missingId;
      }

      id = R.id.vTrackerStatistics;
      // The generic return type is cast to TrackerStatisticsView on assignment, so a view of
      // another class under this id throws ClassCastException here.
      TrackerStatisticsView vTrackerStatistics = ViewBindings.findChildViewById(rootView, id);
      if (vTrackerStatistics == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemTrackerStatisticsBinding((LinearLayout) rootView, llViewAllStatistics, vTrackerStatistics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
