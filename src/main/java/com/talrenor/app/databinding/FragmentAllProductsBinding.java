/*
 * Binds the fragment_all_products layout, a FrameLayout root holding an EmptyView, a RecyclerView
 * and a SwipeRefreshLayout. inflate creates the tree and delegates to bind, which looks up the
 * three children in order and fails on the first one missing. The resulting object only holds
 * these references.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentAllProductsBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout; the cast in bind enforces this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView rvParticipantsList;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  private FragmentAllProductsBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView rvParticipantsList,
      @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvParticipantsList = rvParticipantsList;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Layout params come from parent when one is given, but attaching is left to addView so the
   * inflater's return value is always the layout root.
   */
  @NonNull
  public static FragmentAllProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_all_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllProductsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below, with id still set to the missing view, so the three
    // checks here stop at the first absent view.
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rvParticipantsList;
      RecyclerView rvParticipantsList = ViewBindings.findChildViewById(rootView, id);
      if (rvParticipantsList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      // Casting here means a root of any type other than FrameLayout is rejected with a
      // ClassCastException.
      return new FragmentAllProductsBinding((FrameLayout) rootView, emptyView,
          rvParticipantsList, srlRefresh);
    }
    // Converts the failing id into its resource name so the exception names the missing layout
    // element rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
