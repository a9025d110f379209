/*
 * Binds the trainings list screen. bind finds an EmptyView, an included error block, a
 * ProgressBar, a RecyclerView and a refresh layout by ID, and wraps the error block in its own
 * binding. Both inflate variants end in bind, and any missing ID aborts with a
 * NullPointerException that names it. The ConstraintLayout root is returned by getRoot and exposed
 * again as container.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentTrainingsBinding implements ViewBinding {
  /**
   * The same view as container, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Nested binding for the included error layout, built by ItemCustomErrorBinding.bind, so its
   * inner views are reached through this field.
   */
  @NonNull
  public final ItemCustomErrorBinding iDataLoadingError;

  @NonNull
  public final ProgressBar pbPagingLoading;

  @NonNull
  public final RecyclerView rvTrainingsFragment;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  /**
   * Called only from bind, after every lookup has passed its null check.
   */
  private FragmentTrainingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull EmptyView emptyView,
      @NonNull ItemCustomErrorBinding iDataLoadingError, @NonNull ProgressBar pbPagingLoading,
      @NonNull RecyclerView rvTrainingsFragment, @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.container = container;
    this.emptyView = emptyView;
    this.iDataLoadingError = iDataLoadingError;
    this.pbPagingLoading = pbPagingLoading;
    this.rvTrainingsFragment = rvTrainingsFragment;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so root is the layout's own root for bind, then attaches by hand; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_trainings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iDataLoadingError;
      // Found as a plain View, then handed to the nested bind on the next step, which resolves the
      // included layout's children before pbPagingLoading is searched.
      View iDataLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (iDataLoadingError == null) {
        break missingId;
      }
      ItemCustomErrorBinding iDataLoadingErrorBinding = ItemCustomErrorBinding.bind(iDataLoadingError);

      id = R.id.pbPagingLoading;
      ProgressBar pbPagingLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPagingLoading == null) {
        break missingId;
      }

      id = R.id.rvTrainingsFragment;
      RecyclerView rvTrainingsFragment = ViewBindings.findChildViewById(rootView, id);
      if (rvTrainingsFragment == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      return new FragmentTrainingsBinding((ConstraintLayout) rootView, container, emptyView,
          iDataLoadingErrorBinding, pbPagingLoading, rvTrainingsFragment, srlRefresh);
    }
    // id names the lookup that failed. For example, if srlRefresh is the only missing view, every
    // earlier lookup succeeds and the message ends with id/srlRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
