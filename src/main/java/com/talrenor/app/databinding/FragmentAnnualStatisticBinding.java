/*
 * Binds the fragment_annual_statistic layout, whose ConstraintLayout root holds an EmptyView, a
 * RecyclerView, a SwipeRefreshLayout and an included element. bind looks the views up in order and
 * fails on the first missing id. The included element is found as a plain View and then wrapped by
 * ItemCustomErrorBinding.bind, so callers reach its contents through a nested binding rather than
 * the raw view. inflate always ends in bind, so every path applies the same checks.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentAnnualStatisticBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Nested binding for the included element rather than the view itself, so its children are
   * reached through this object.
   */
  @NonNull
  public final ItemCustomErrorBinding iDataLoadingError;

  @NonNull
  public final RecyclerView rvAnnualStatistic;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  /**
   * Called only from bind with references that have already been checked.
   */
  private FragmentAnnualStatisticBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull ItemCustomErrorBinding iDataLoadingError,
      @NonNull RecyclerView rvAnnualStatistic, @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.iDataLoadingError = iDataLoadingError;
    this.rvAnnualStatistic = rvAnnualStatistic;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnualStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnnualStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call, so root is always the layout's own root; the
    // parent, if any, only supplies layout params unless attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_annual_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnualStatisticBinding bind(@NonNull View rootView) {
    // Records the id currently being looked up so that the message after the block can name a
    // missing view.
    int id;
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iDataLoadingError;
      // Typed only as View because it is handed to ItemCustomErrorBinding.bind instead of being
      // stored directly.
      View iDataLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (iDataLoadingError == null) {
        break missingId;
      }
      // This call runs only after the null check above, so it always receives a view; whatever it
      // throws on its own is not caught here.
      ItemCustomErrorBinding binding_iDataLoadingError = ItemCustomErrorBinding.bind(iDataLoadingError);

      id = R.id.rvAnnualStatistic;
      RecyclerView rvAnnualStatistic = ViewBindings.findChildViewById(rootView, id);
      if (rvAnnualStatistic == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      // A ConstraintLayout root is required, or this cast throws a ClassCastException.
      return new FragmentAnnualStatisticBinding((ConstraintLayout) rootView, emptyView,
          binding_iDataLoadingError, rvAnnualStatistic, srlRefresh);
    }
    // Resolves the id left by the failed lookup into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
