/*
 * Holds typed references to the three required views of the fragment_simple_reels layout:
 * emptyView, refreshLayout and rvReels, all found under a CoordinatorLayout root. inflate builds
 * the layout and passes its root to bind. bind finds each id in order and throws a
 * NullPointerException naming the first absent one; otherwise it returns a binding whose getRoot
 * yields that root.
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

public final class FragmentSimpleReelsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvReels;

  /**
   * Private; bind constructs it only after all three lookups returned non-null.
   */
  private FragmentSimpleReelsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EmptyView emptyView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvReels) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.rvReels = rvReels;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleReelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleReelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's root comes back instead of parent. Attachment,
    // if asked for, is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_simple_reels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleReelsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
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

      id = R.id.rvReels;
      RecyclerView rvReels = ViewBindings.findChildViewById(rootView, id);
      if (rvReels == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after the three lookups, so a root of
      // another type fails with a ClassCastException rather than the missing-view exception.
      return new FragmentSimpleReelsBinding((CoordinatorLayout) rootView, emptyView, refreshLayout,
          rvReels);
    }
    // Reached only on a break, with id still set to the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
