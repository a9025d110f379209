/*
 * Binds the views of the search-user layout (a list, a search field, a refresh layout, an
 * empty-state view and an unauthorized-user view) to typed final fields. Either inflate overload
 * inflates the layout and passes its root to bind. bind looks up six children by id in a fixed
 * order and either builds the binding or throws for the first one that is missing. The instance
 * only holds references into that one view tree.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;
import com.talrenor.app.components.UnauthorizedUserView;

public final class FragmentSearchUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout flSearchView;

  @NonNull
  public final RecyclerView rvUsersList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final UnauthorizedUserView vUnauthorizedView;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private FragmentSearchUserBinding(@NonNull FrameLayout rootView, @NonNull EmptyView emptyView,
      @NonNull FrameLayout flSearchView, @NonNull RecyclerView rvUsersList,
      @NonNull SearchView searchView, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull UnauthorizedUserView vUnauthorizedView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.flSearchView = flSearchView;
    this.rvUsersList = rvUsersList;
    this.searchView = searchView;
    this.srlRefresh = srlRefresh;
    this.vUnauthorizedView = vUnauthorizedView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to derive layout params for the root; attaching happens through
    // addView below.
    View root = inflater.inflate(R.layout.fragment_search_user, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchUserBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break out of this block leaves it holding the id of
    // the view that was not found.
    missingId: {
      id = R.id.emptyView;
      // The target type is inferred from the assignment, so a view with this id but another class
      // throws ClassCastException instead of reaching the missing-view error.
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.flSearchView;
      FrameLayout flSearchView = ViewBindings.findChildViewById(rootView, id);
      if (flSearchView == null) {
        break missingId;
      }

      id = R.id.rvUsersList;
      RecyclerView rvUsersList = ViewBindings.findChildViewById(rootView, id);
      if (rvUsersList == null) {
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

      id = R.id.vUnauthorizedView;
      UnauthorizedUserView vUnauthorizedView = ViewBindings.findChildViewById(rootView, id);
      if (vUnauthorizedView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root is cast to FrameLayout only here, so
      // a root of another type fails after its children were found.
      return new FragmentSearchUserBinding((FrameLayout) rootView, emptyView, flSearchView,
          rvUsersList, searchView, srlRefresh, vUnauthorizedView);
    }
    // The id becomes its resource name for the message; if emptyView and srlRefresh were both
    // absent, emptyView would be named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
