/*
 * Binds the fragment_event_prizewinners layout, rooted in a FrameLayout, to typed final fields.
 * Both inflate overloads inflate the layout and hand the tree to bind. Bind resolves seven views
 * by id in declaration order and wraps the included error view in an ItemCustomErrorBinding. It
 * then either throws on the first missing view or casts the root and builds the binding.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentEventPrizewinnersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Binding over the included error layout, created in bind from the view found under
   * iDataLoadingError.
   */
  @NonNull
  public final ItemCustomErrorBinding iDataLoadingError;

  @NonNull
  public final ProgressBar pbPagingLoading;

  @NonNull
  public final ProgressBar pbSearchLoading;

  @NonNull
  public final RecyclerView rvUsersList;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvNothingIsFound;

  /**
   * Only bind calls this, once all seven lookups have passed, so every field it sets is non-null.
   */
  private FragmentEventPrizewinnersBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView emptyView, @NonNull ItemCustomErrorBinding iDataLoadingError,
      @NonNull ProgressBar pbPagingLoading, @NonNull ProgressBar pbSearchLoading,
      @NonNull RecyclerView rvUsersList, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull TextView tvNothingIsFound) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.iDataLoadingError = iDataLoadingError;
    this.pbPagingLoading = pbPagingLoading;
    this.pbSearchLoading = pbSearchLoading;
    this.rvUsersList = rvUsersList;
    this.srlRefresh = srlRefresh;
    this.tvNothingIsFound = tvNothingIsFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventPrizewinnersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventPrizewinnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when a parent is given it only supplies layout parameters, and
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_event_prizewinners, parent, false);
    // A non-null parent is needed whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventPrizewinnersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out here with id still set to the view just searched, which the code
    // after the block turns into the error message.
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iDataLoadingError;
      View iDataLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (iDataLoadingError == null) {
        break missingId;
      }
      ItemCustomErrorBinding binditDataLoadingError = ItemCustomErrorBinding.bind(iDataLoadingError);

      id = R.id.pbPagingLoading;
      ProgressBar pbPagingLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPagingLoading == null) {
        break missingId;
      }

      id = R.id.pbSearchLoading;
      ProgressBar pbSearchLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbSearchLoading == null) {
        break missingId;
      }

      id = R.id.rvUsersList;
      RecyclerView rvUsersList = ViewBindings.findChildViewById(rootView, id);
      if (rvUsersList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tvNothingIsFound;
      TextView tvNothingIsFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNothingIsFound == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every child is confirmed, so a wrong root type
      // surfaces as ClassCastException, not as a missing-view error.
      return new FragmentEventPrizewinnersBinding((FrameLayout) rootView, emptyView,
          binditDataLoadingError, pbPagingLoading, pbSearchLoading, rvUsersList, srlRefresh,
          tvNothingIsFound);
    }
    // For example, if tvNothingIsFound is absent the message ends with
    // com.talrenor.app:id/tvNothingIsFound, the package:type/entry form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
