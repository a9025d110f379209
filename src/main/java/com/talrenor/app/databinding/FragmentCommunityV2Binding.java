/*
 * Binds the fragment_community_v2 layout: a CoordinatorLayout root holding an empty-state view, a
 * swipe-refresh layout and a RecyclerView. inflate creates the tree, and bind resolves the three
 * children by id before building the immutable binding. bind throws if any of them is absent.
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

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentCommunityV2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the root itself, so container and getRoot return the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvContentItems;

  private FragmentCommunityV2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull EmptyView emptyView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvContentItems) {
    this.rootView = rootView;
    this.container = container;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.rvContentItems = rvContentItems;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView; with a parent, the root is inflated
   * unattached and added afterwards.
   */
  @NonNull
  public static FragmentCommunityV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_community_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityV2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // A null lookup breaks here with id naming that view; the order emptyView, refreshLayout,
    // rvContentItems decides which one is reported first.
    missingId: {
      // The cast runs before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException even when every id exists.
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

      id = R.id.rvContentItems;
      RecyclerView rvContentItems = ViewBindings.findChildViewById(rootView, id);
      if (rvContentItems == null) {
        break missingId;
      }

      return new FragmentCommunityV2Binding((CoordinatorLayout) rootView, container, emptyView,
          refreshLayout, rvContentItems);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
