/*
 * Inflates the fragment_link_planned_training layout under a CoordinatorLayout root and binds five
 * required children: an AppBarLayout, a CollapsingToolbarLayout, an EmptyView, a RecyclerView and
 * a SwipeRefreshLayout. Callers can inflate through either overload, both of which pass the new
 * view to bind, or can call bind directly on a view already inflated from this layout. bind checks
 * the views in field order and throws a NullPointerException naming the first one it cannot find.
 * The root is reachable only through getRoot.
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
import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentLinkPlannedTrainingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout cToolbar;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView rvSavedTrainings;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  /**
   * Private; only bind calls it, passing views already checked for null in the same order as the
   * parameters.
   */
  private FragmentLinkPlannedTrainingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout cToolbar,
      @NonNull EmptyView emptyView, @NonNull RecyclerView rvSavedTrainings,
      @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cToolbar = cToolbar;
    this.emptyView = emptyView;
    this.rvSavedTrainings = rvSavedTrainings;
    this.srlRefresh = srlRefresh;
  }

  /**
   * The only way to reach the root, since this binding has no container field.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkPlannedTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, addView throws; the one-argument overload avoids
   * this by passing false.
   */
  @NonNull
  public static FragmentLinkPlannedTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated CoordinatorLayout, so bind receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.fragment_link_planned_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkPlannedTrainingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // appBar is checked first, so if the layout lacks both appBar and srlRefresh, the message
      // names only appBar.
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

      id = R.id.rvSavedTrainings;
      RecyclerView rvSavedTrainings = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedTrainings == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      // Only after all five lookups pass does the root cast throw a ClassCastException, if the
      // root is not a CoordinatorLayout.
      return new FragmentLinkPlannedTrainingBinding((CoordinatorLayout) rootView, appBar, cToolbar,
          emptyView, rvSavedTrainings, srlRefresh);
    }
    // Turns the failing id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
