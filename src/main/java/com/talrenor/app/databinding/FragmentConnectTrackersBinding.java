/*
 * Binds the fragment_connect_trackers layout: a LinearLayout root with an empty-state view, a
 * RecyclerView and a SwipeRefreshLayout. inflate builds the tree, and bind finds those three
 * children by id and hands them to the private constructor. A missing id makes bind throw rather
 * than return a partial binding.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentConnectTrackersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView rvTrackerConnections;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  /**
   * Reached only from bind, after all three lookups returned non-null views.
   */
  private FragmentConnectTrackersBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView rvTrackerConnections,
      @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvTrackerConnections = rvTrackerConnections;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectTrackersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added to parent only when attachToParent is true; a null
   * parent with attachToParent true fails at addView.
   */
  @NonNull
  public static FragmentConnectTrackersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_connect_trackers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks emptyView, rvTrackerConnections and srlRefresh in that order and stops at the first
   * missing one. The final cast needs a LinearLayout root, or it throws ClassCastException.
   */
  @NonNull
  public static FragmentConnectTrackersBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rvTrackerConnections;
      RecyclerView rvTrackerConnections = ViewBindings.findChildViewById(rootView, id);
      if (rvTrackerConnections == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      return new FragmentConnectTrackersBinding((LinearLayout) rootView, emptyView,
          rvTrackerConnections, srlRefresh);
    }
    // Builds the message from the resource name of the id that failed, such as the srlRefresh id
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
