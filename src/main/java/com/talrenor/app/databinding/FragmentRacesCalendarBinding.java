/*
 * Holds typed references to the views of the races calendar layout: a CoordinatorLayout root, an
 * app bar with a collapsing toolbar, three text inputs with their TextInputLayouts, a
 * SwipeRefreshLayout, a RecyclerView and an EmptyView. Both inflate methods build the view tree
 * and pass its root to bind. bind looks up every view by id and hands them to the private
 * constructor, so each public field is set once and is non-null. A tree that lacks any of these
 * ids makes bind throw instead of returning a binding with a gap.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentRacesCalendarBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object bind received, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout cToolbar;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextInputEditText etDistance;

  @NonNull
  public final TextInputEditText etLocation;

  @NonNull
  public final TextInputEditText etPeriod;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRaceEventsList;

  @NonNull
  public final TextInputLayout tiDistance;

  @NonNull
  public final TextInputLayout tiLocation;

  @NonNull
  public final TextInputLayout tiPeriod;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found in the tree.
   */
  private FragmentRacesCalendarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout cToolbar,
      @NonNull EmptyView emptyView, @NonNull TextInputEditText etDistance,
      @NonNull TextInputEditText etLocation, @NonNull TextInputEditText etPeriod,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvRaceEventsList,
      @NonNull TextInputLayout tiDistance, @NonNull TextInputLayout tiLocation,
      @NonNull TextInputLayout tiPeriod) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cToolbar = cToolbar;
    this.emptyView = emptyView;
    this.etDistance = etDistance;
    this.etLocation = etLocation;
    this.etPeriod = etPeriod;
    this.refreshLayout = refreshLayout;
    this.rvRaceEventsList = rvRaceEventsList;
    this.tiDistance = tiDistance;
    this.tiLocation = tiLocation;
    this.tiPeriod = tiPeriod;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentRacesCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static FragmentRacesCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent can still supply layout params, and the call returns the
    // layout's own root rather than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_races_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched among rootView's descendants; the method either returns a binding with all
   * eleven views filled or throws, never a partial one.
   */
  @NonNull
  public static FragmentRacesCalendarBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // Code after this labeled block runs only through a break, since the block's last statement
    // returns.
    missingId: {
      // id is assigned before each lookup so that at any break it still holds the id that was just
      // searched for.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cToolbar;
      CollapsingToolbarLayout cToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cToolbar == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.etDistance;
      TextInputEditText etDistance = ViewBindings.findChildViewById(rootView, id);
      if (etDistance == null) {
        break missingId;
      }

      id = R.id.etLocation;
      TextInputEditText etLocation = ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.etPeriod;
      TextInputEditText etPeriod = ViewBindings.findChildViewById(rootView, id);
      if (etPeriod == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvRaceEventsList;
      RecyclerView rvRaceEventsList = ViewBindings.findChildViewById(rootView, id);
      if (rvRaceEventsList == null) {
        break missingId;
      }

      id = R.id.tiDistance;
      TextInputLayout tiDistance = ViewBindings.findChildViewById(rootView, id);
      if (tiDistance == null) {
        break missingId;
      }

      id = R.id.tiLocation;
      TextInputLayout tiLocation = ViewBindings.findChildViewById(rootView, id);
      if (tiLocation == null) {
        break missingId;
      }

      id = R.id.tiPeriod;
      TextInputLayout tiPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tiPeriod == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, even when all
      // eleven children were found.
      return new FragmentRacesCalendarBinding((CoordinatorLayout) rootView, appBar, cToolbar,
          emptyView, etDistance, etLocation, etPeriod, refreshLayout, rvRaceEventsList, tiDistance,
          tiLocation, tiPeriod);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, if
    // etLocation is absent the block breaks with id equal to R.id.etLocation, and the message ends
    // in id/etLocation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
