/*
 * Binds the fragment_event_participants layout, rooted in a FrameLayout, to typed final fields.
 * Both inflate overloads inflate the layout and pass the tree to bind. Bind resolves eleven views
 * by id in a fixed order, wraps the included error layout in an ItemCustomErrorBinding, and throws
 * on the first view that is absent. When all are found, bind casts the root and passes everything
 * to the private constructor.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentEventParticipantsBinding implements ViewBinding {
  /**
   * Root of the tree, cast to FrameLayout only in the final constructor call, after all child
   * lookups.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Exposes the included error layout through its own binding rather than as a bare view.
   */
  @NonNull
  public final ItemCustomErrorBinding iDataLoadingError;

  @NonNull
  public final LinearLayout llEventParticipantInfo;

  @NonNull
  public final ProgressBar pbPagingLoading;

  @NonNull
  public final ProgressBar pbSearchLoading;

  @NonNull
  public final RecyclerView rvUsersList;

  /**
   * This is AppCompat's SearchView, not android.widget.SearchView; the layout must use the
   * matching class or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvNothingIsFound;

  @NonNull
  public final TextView tvParticipantWinner;

  @NonNull
  public final TextView tvWinnerTime;

  private FragmentEventParticipantsBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView emptyView, @NonNull ItemCustomErrorBinding iDataLoadingError,
      @NonNull LinearLayout llEventParticipantInfo, @NonNull ProgressBar pbPagingLoading,
      @NonNull ProgressBar pbSearchLoading, @NonNull RecyclerView rvUsersList,
      @NonNull SearchView searchView, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull TextView tvNothingIsFound, @NonNull TextView tvParticipantWinner,
      @NonNull TextView tvWinnerTime) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.iDataLoadingError = iDataLoadingError;
    this.llEventParticipantInfo = llEventParticipantInfo;
    this.pbPagingLoading = pbPagingLoading;
    this.pbSearchLoading = pbSearchLoading;
    this.rvUsersList = rvUsersList;
    this.searchView = searchView;
    this.srlRefresh = srlRefresh;
    this.tvNothingIsFound = tvNothingIsFound;
    this.tvParticipantWinner = tvParticipantWinner;
    this.tvWinnerTime = tvWinnerTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater regardless of the flag; a non-null parent only shapes the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_event_participants, parent, false);
    // Attaching with a null parent fails with NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventParticipantsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any null lookup, control breaks out of this block with id naming that view; only the
    // first missing view in this order is reported.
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
      // Reached only after the included view is found; ItemCustomErrorBinding.bind then builds the
      // nested binding from it.
      ItemCustomErrorBinding binditDataLoadingError = ItemCustomErrorBinding.bind(iDataLoadingError);

      id = R.id.llEventParticipantInfo;
      LinearLayout llEventParticipantInfo = ViewBindings.findChildViewById(rootView, id);
      if (llEventParticipantInfo == null) {
        break missingId;
      }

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

      id = R.id.tvNothingIsFound;
      TextView tvNothingIsFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNothingIsFound == null) {
        break missingId;
      }

      id = R.id.tvParticipantWinner;
      TextView tvParticipantWinner = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantWinner == null) {
        break missingId;
      }

      id = R.id.tvWinnerTime;
      TextView tvWinnerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerTime == null) {
        break missingId;
      }

      // All eleven views are non-null at this point, so the constructor receives no nulls; the
      // FrameLayout cast can still fail if the layout's root differs.
      return new FragmentEventParticipantsBinding((FrameLayout) rootView, emptyView,
          binditDataLoadingError, llEventParticipantInfo, pbPagingLoading, pbSearchLoading,
          rvUsersList, searchView, srlRefresh, tvNothingIsFound, tvParticipantWinner, tvWinnerTime);
    }
    // Converts the stored id to its package:type/entry name, for example
    // com.talrenor.app:id/searchView, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
