/*
 * Holds typed references to the views of the fragment_community_trainings layout, so callers can
 * use fields instead of repeated lookups. Either inflate overload creates the view tree and hands
 * its root to bind. bind looks up each required child by id, wraps the included error layout in
 * its own binding, and passes everything to the private constructor. The fields are set once there
 * and never change, so the binding stays tied to the one tree it was built from. If the layout
 * lacks any required id, bind throws instead of returning a partial binding.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;
import com.talrenor.app.components.UnauthorizedUserView;

public final class FragmentCommunityTrainingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind also stores the same object in
   * container.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnAllTrainings;

  @NonNull
  public final MaterialButton btnPopularTrainings;

  @NonNull
  public final CollapsingToolbarLayout cToolbar;

  /**
   * Same object as rootView: bind gets it by casting the root instead of searching by id, because
   * this view is the layout's root.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Nested binding for the included error layout rather than a bare view; its children are reached
   * through this object.
   */
  @NonNull
  public final ItemCustomErrorBinding iDataLoadingError;

  @NonNull
  public final ProgressBar pbPagingLoading;

  @NonNull
  public final RecyclerView rvTrainingsList;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final MaterialButtonToggleGroup tgCommunityTrainings;

  @NonNull
  public final UnauthorizedUserView vUnauthorizedView;

  /**
   * Called only from bind, after every lookup has succeeded, so each argument is non-null when
   * stored.
   */
  private FragmentCommunityTrainingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnAllTrainings,
      @NonNull MaterialButton btnPopularTrainings,
      @NonNull CollapsingToolbarLayout cToolbar, @NonNull CoordinatorLayout container,
      @NonNull EmptyView emptyView, @NonNull ItemCustomErrorBinding iDataLoadingError,
      @NonNull ProgressBar pbPagingLoading, @NonNull RecyclerView rvTrainingsList,
      @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull MaterialButtonToggleGroup tgCommunityTrainings,
      @NonNull UnauthorizedUserView vUnauthorizedView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAllTrainings = btnAllTrainings;
    this.btnPopularTrainings = btnPopularTrainings;
    this.cToolbar = cToolbar;
    this.container = container;
    this.emptyView = emptyView;
    this.iDataLoadingError = iDataLoadingError;
    this.pbPagingLoading = pbPagingLoading;
    this.rvTrainingsList = rvTrainingsList;
    this.srlRefresh = srlRefresh;
    this.tgCommunityTrainings = tgCommunityTrainings;
    this.vUnauthorizedView = vUnauthorizedView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static FragmentCommunityTrainingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, then adds the root to parent only when attachToParent is
   * true; passing parent to inflate still lets it build matching layout params. Calling with
   * attachToParent true and a null parent ends in a NullPointerException at addView.
   */
  @NonNull
  public static FragmentCommunityTrainingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_community_trainings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required views in a fixed order and stops at the first one missing, so a layout
   * lacking both appBar and emptyView reports only appBar. The root must be a CoordinatorLayout,
   * otherwise the cast throws ClassCastException.
   */
  @NonNull
  public static FragmentCommunityTrainingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // Each break leaves this block with id still set to the lookup that failed, skipping the
    // return and reaching the throw below.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnAllTrainings;
      MaterialButton btnAllTrainings = ViewBindings.findChildViewById(rootView, id);
      if (btnAllTrainings == null) {
        break missingId;
      }

      id = R.id.btnPopularTrainings;
      MaterialButton btnPopularTrainings = ViewBindings.findChildViewById(rootView, id);
      if (btnPopularTrainings == null) {
        break missingId;
      }

      id = R.id.cToolbar;
      CollapsingToolbarLayout cToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cToolbar == null) {
        break missingId;
      }

      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iDataLoadingError;
      View iDataLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (iDataLoadingError == null) {
        break missingId;
      }
      // Runs only after the null check above and turns the include's root into its own binding.
      ItemCustomErrorBinding binding_iDataLoadingError = ItemCustomErrorBinding.bind(iDataLoadingError);

      id = R.id.pbPagingLoading;
      ProgressBar pbPagingLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPagingLoading == null) {
        break missingId;
      }

      id = R.id.rvTrainingsList;
      RecyclerView rvTrainingsList = ViewBindings.findChildViewById(rootView, id);
      if (rvTrainingsList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tgCommunityTrainings;
      MaterialButtonToggleGroup tgCommunityTrainings = ViewBindings.findChildViewById(rootView, id);
      if (tgCommunityTrainings == null) {
        break missingId;
      }

      id = R.id.vUnauthorizedView;
      UnauthorizedUserView vUnauthorizedView = ViewBindings.findChildViewById(rootView, id);
      if (vUnauthorizedView == null) {
        break missingId;
      }

      return new FragmentCommunityTrainingsBinding((CoordinatorLayout) rootView, appBar,
          btnAllTrainings, btnPopularTrainings, cToolbar, container, emptyView,
          binding_iDataLoadingError, pbPagingLoading, rvTrainingsList, srlRefresh,
          tgCommunityTrainings, vUnauthorizedView);
    }
    // Turns the numeric id into its resource name so the message names the view, for example the
    // srlRefresh id if that was the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
