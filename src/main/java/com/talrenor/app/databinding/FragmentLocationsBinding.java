/*
 * Gives typed access to the four child views of the fragment_locations layout: an EmptyView, a
 * RecyclerView list, a SearchView and a SwipeRefreshLayout. inflate builds the view tree and
 * delegates to bind. bind looks up each child in a fixed order and throws, naming the first id it
 * cannot find. Otherwise it returns a binding whose root is the layout's LinearLayout.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentLocationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView rvLocationsList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  private FragmentLocationsBinding(@NonNull LinearLayout rootView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView rvLocationsList, @NonNull SearchView searchView,
      @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvLocationsList = rvLocationsList;
    this.searchView = searchView;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The root is attached by addView below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // id holds the id of the latest lookup, so after a break it names the missing view. For
    // example, a layout without srlRefresh passes the first three checks, and the message names
    // srlRefresh.
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rvLocationsList;
      RecyclerView rvLocationsList = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationsList == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after the child checks, so a root of another type
      // passes every lookup and then fails with ClassCastException.
      return new FragmentLocationsBinding((LinearLayout) rootView, emptyView, rvLocationsList,
          searchView, srlRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
