/*
 * Gives typed access to ten views under the FrameLayout root of fragment_tracker_statistics, among
 * them four PeriodicStatisticView instances, a TrackerStatisticsView, and an error block with its
 * message text and button. inflate creates the tree, optionally adds it to a parent, and hands it
 * to bind. bind looks each id up in a fixed order and either returns a complete instance or throws
 * naming the first id it did not find. Fields are final and set once in the private constructor.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;
import com.talrenor.app.components.PeriodicStatisticView;
import com.talrenor.app.components.TrackerStatisticsView;

/**
 * View binding for the fragment_tracker_statistics layout.
 */
public final class FragmentTrackerStatisticsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnRepeat;

  /**
   * Typed as a plain LinearLayout; a view of another class under this id fails with
   * ClassCastException in bind rather than with the missing-view error.
   */
  @NonNull
  public final LinearLayout iDataLoadingError;

  /**
   * The four PeriodicStatisticView fields share one type, so they are told apart only by their ids
   * in the layout.
   */
  @NonNull
  public final PeriodicStatisticView llAllStatistic;

  @NonNull
  public final PeriodicStatisticView llAnnualStatistic;

  @NonNull
  public final PeriodicStatisticView llMonthStatistic;

  @NonNull
  public final LinearLayoutCompat llStatisticsGroup;

  @NonNull
  public final PeriodicStatisticView llWeekStatistic;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TrackerStatisticsView vTrackerStatistics;

  private FragmentTrackerStatisticsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnRepeat, @NonNull LinearLayout iDataLoadingError,
      @NonNull PeriodicStatisticView llAllStatistic,
      @NonNull PeriodicStatisticView llAnnualStatistic,
      @NonNull PeriodicStatisticView llMonthStatistic,
      @NonNull LinearLayoutCompat llStatisticsGroup,
      @NonNull PeriodicStatisticView llWeekStatistic, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull TextView tvErrorMessage, @NonNull TrackerStatisticsView vTrackerStatistics) {
    this.rootView = rootView;
    this.btnRepeat = btnRepeat;
    this.iDataLoadingError = iDataLoadingError;
    this.llAllStatistic = llAllStatistic;
    this.llAnnualStatistic = llAnnualStatistic;
    this.llMonthStatistic = llMonthStatistic;
    this.llStatisticsGroup = llStatisticsGroup;
    this.llWeekStatistic = llWeekStatistic;
    this.srlRefresh = srlRefresh;
    this.tvErrorMessage = tvErrorMessage;
    this.vTrackerStatistics = vTrackerStatistics;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackerStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackerStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root rather
    // than the parent, which bind needs as its rootView.
    View root = inflater.inflate(R.layout.fragment_tracker_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackerStatisticsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order; the first null breaks out, so later views are not searched for.
    missingId: {
      id = R.id.btnRepeat;
      MaterialButton btnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.iDataLoadingError;
      LinearLayout iDataLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (iDataLoadingError == null) {
        break missingId;
      }

      // Example: with btnRepeat and iDataLoadingError found and this lookup null, the thrown
      // message names llAllStatistic and the seven views after it are never searched.
      id = R.id.llAllStatistic;
      PeriodicStatisticView llAllStatistic = ViewBindings.findChildViewById(rootView, id);
      if (llAllStatistic == null) {
        break missingId;
      }

      id = R.id.llAnnualStatistic;
      PeriodicStatisticView llAnnualStatistic = ViewBindings.findChildViewById(rootView, id);
      if (llAnnualStatistic == null) {
        break missingId;
      }

      id = R.id.llMonthStatistic;
      PeriodicStatisticView llMonthStatistic = ViewBindings.findChildViewById(rootView, id);
      if (llMonthStatistic == null) {
        break missingId;
      }

      id = R.id.llStatisticsGroup;
      LinearLayoutCompat llStatisticsGroup = ViewBindings.findChildViewById(rootView, id);
      if (llStatisticsGroup == null) {
        break missingId;
      }

      id = R.id.llWeekStatistic;
      PeriodicStatisticView llWeekStatistic = ViewBindings.findChildViewById(rootView, id);
      if (llWeekStatistic == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.vTrackerStatistics;
      TrackerStatisticsView vTrackerStatistics = ViewBindings.findChildViewById(rootView, id);
      if (vTrackerStatistics == null) {
        break missingId;
      }

      // Only reached with all ten views non-null; the cast throws ClassCastException if rootView
      // is not a FrameLayout.
      return new FragmentTrackerStatisticsBinding((FrameLayout) rootView, btnRepeat,
          iDataLoadingError, llAllStatistic, llAnnualStatistic, llMonthStatistic, llStatisticsGroup,
          llWeekStatistic, srlRefresh, tvErrorMessage, vTrackerStatistics);
    }
    // The message uses the resource name, not the numeric id, so it reads like the id in the
    // layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
