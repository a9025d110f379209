/*
 * Binds the processing-trainings screen to typed fields: an app bar with a collapsing toolbar, an
 * empty view, a refresh layout, the trainings RecyclerView and two unauthorized-user views.
 * inflate builds R.layout.fragment_processing_trainings and passes the root to bind. bind checks
 * each required ID in order and casts the root for the container alias partway through. It
 * constructs the binding only when every lookup succeeds, and otherwise throws a
 * NullPointerException that names the first missing ID.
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
import com.talrenor.app.components.UnauthorizedUserView;

public final class FragmentProcessingTrainingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout cToolbar;

  /**
   * Not found by ID; bind sets it to the root view, so it is the same object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTrackerTrainingsList;

  /**
   * The two UnauthorizedUserView fields share a type and differ only by layout ID. Swapping
   * R.id.vUnauthorizedView and R.id.vUnauthorizedViewAppBar would silently bind each field to the
   * other view.
   */
  @NonNull
  public final UnauthorizedUserView vUnauthorizedView;

  @NonNull
  public final UnauthorizedUserView vUnauthorizedViewAppBar;

  private FragmentProcessingTrainingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout cToolbar,
      @NonNull CoordinatorLayout container, @NonNull EmptyView emptyView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvTrackerTrainingsList,
      @NonNull UnauthorizedUserView vUnauthorizedView,
      @NonNull UnauthorizedUserView vUnauthorizedViewAppBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cToolbar = cToolbar;
    this.container = container;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.rvTrackerTrainingsList = rvTrackerTrainingsList;
    this.vUnauthorizedView = vUnauthorizedView;
    this.vUnauthorizedViewAppBar = vUnauthorizedViewAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProcessingTrainingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProcessingTrainingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies matching layout params without attaching the view, so inflate returns
    // the layout's root for bind.
    View root = inflater.inflate(R.layout.fragment_processing_trainings, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProcessingTrainingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id first, so after a break id identifies the first view not found, and no
    // later IDs are tried.
    missingId: {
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

      // This cast runs after the appBar and cToolbar lookups. A root that is both the wrong type
      // and missing appBar therefore reports the missing appBar rather than a ClassCastException.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvTrackerTrainingsList;
      RecyclerView rvTrackerTrainingsList = ViewBindings.findChildViewById(rootView, id);
      if (rvTrackerTrainingsList == null) {
        break missingId;
      }

      id = R.id.vUnauthorizedView;
      UnauthorizedUserView vUnauthorizedView = ViewBindings.findChildViewById(rootView, id);
      if (vUnauthorizedView == null) {
        break missingId;
      }

      id = R.id.vUnauthorizedViewAppBar;
      UnauthorizedUserView vUnauthorizedViewAppBar = ViewBindings.findChildViewById(rootView, id);
      if (vUnauthorizedViewAppBar == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed, so every field of the new binding is
      // non-null.
      return new FragmentProcessingTrainingsBinding((CoordinatorLayout) rootView, appBar, cToolbar,
          container, emptyView, refreshLayout, rvTrackerTrainingsList, vUnauthorizedView,
          vUnauthorizedViewAppBar);
    }
    // The resource name has the package:type/entry form; for example, an absent
    // vUnauthorizedViewAppBar leaves id at R.id.vUnauthorizedViewAppBar, and the message shows
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
