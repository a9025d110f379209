/*
 * Binds the events history layout: a LinearLayoutCompat root that is also exposed as container, an
 * empty-state view, a swipe-to-refresh layout and the RecyclerView of history days. The inflate
 * overloads end in bind, which resolves the three child views in a fixed order and builds the
 * instance only when all are found.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentEventsHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Refers to the same view as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvEventsHistoryDays;

  private FragmentEventsHistoryBinding(@NonNull LinearLayoutCompat rootView, @NonNull LinearLayoutCompat container, @NonNull EmptyView emptyView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvEventsHistoryDays) {
    this.rootView = rootView;
    this.container = container;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.rvEventsHistoryDays = rvEventsHistoryDays;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout's root; the parent, if given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_events_history, parent, false);
    // A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsHistoryBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Checks run in the order emptyView, refreshLayout, rvEventsHistoryDays, and the first null
    // breaks out with id on that view; for example, a missing refreshLayout is reported and the
    // RecyclerView lookup never runs.
    missingId: {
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

      id = R.id.rvEventsHistoryDays;
      RecyclerView rvEventsHistoryDays = ViewBindings.findChildViewById(rootView, id);
      if (rvEventsHistoryDays == null) {
        break missingId;
      }

      // The root is cast instead of looked up, since findChildViewById searches only beneath
      // rootView.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      return new FragmentEventsHistoryBinding((LinearLayoutCompat) rootView, container, emptyView, refreshLayout, rvEventsHistoryDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
