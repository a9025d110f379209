/*
 * Gives typed access to the views of the private-zone settings screen: an app bar with a
 * collapsing toolbar, an empty view, the zones RecyclerView and a swipe-refresh layout. inflate
 * builds R.layout.fragment_private_zone_setings and passes the root to bind. bind looks the five
 * views up in order and builds the binding only when all of them exist. The first missing ID is
 * reported by name in a NullPointerException.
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

public final class FragmentPrivateZoneSetingsBinding implements ViewBinding {
  /**
   * Reached only through getRoot; this layout exposes no separate container alias for the root.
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
  public final RecyclerView rvPrivateZonesList;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  /**
   * Private, so only bind creates instances, after it has confirmed every view is non-null.
   */
  private FragmentPrivateZoneSetingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout cToolbar,
      @NonNull EmptyView emptyView, @NonNull RecyclerView rvPrivateZonesList,
      @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cToolbar = cToolbar;
    this.emptyView = emptyView;
    this.rvPrivateZonesList = rvPrivateZonesList;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivateZoneSetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivateZoneSetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies matching layout params, but the view is not attached here, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_private_zone_setings, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivateZoneSetingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so on a break it names the first absent view; views
    // after it are not searched.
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

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rvPrivateZonesList;
      RecyclerView rvPrivateZonesList = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivateZonesList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a
      // CoordinatorLayout fails here with ClassCastException.
      return new FragmentPrivateZoneSetingsBinding((CoordinatorLayout) rootView, appBar, cToolbar,
          emptyView, rvPrivateZonesList, srlRefresh);
    }
    // getResourceName yields the package:type/entry name; for example, a missing srlRefresh is
    // reported under that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
