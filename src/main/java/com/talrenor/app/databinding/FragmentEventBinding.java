/*
 * Binds the fragment_event layout to typed final fields so callers reach its views without
 * repeated id lookups. Both inflate overloads build the view tree and pass it to bind. Bind
 * resolves every required view by id in a fixed order and throws on the first one that is absent;
 * otherwise it hands them all to the private constructor. The root doubles as the container field,
 * so container and getRoot() return the same ConstraintLayout.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnParticipateInEvent;

  /**
   * This view is not found by id: bind stores the root view itself here, so it is the same object
   * that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialCardView cvEventRegistrationBlock;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Nested binding over the included error layout, built from the view that bind finds under this
   * id instead of exposing that bare view.
   */
  @NonNull
  public final ItemCustomErrorBinding iDataLoadingError;

  @NonNull
  public final LinearLayout llEventParticipationBlock;

  @NonNull
  public final ProgressBar pbPagingLoading;

  @NonNull
  public final RecyclerView rvEventFragment;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvTimeForRegistrationLeft;

  /**
   * Only bind calls this, and only after every lookup has succeeded, which is what lets each field
   * be non-null.
   */
  private FragmentEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnParticipateInEvent, @NonNull ConstraintLayout container,
      @NonNull MaterialCardView cvEventRegistrationBlock, @NonNull EmptyView emptyView,
      @NonNull ItemCustomErrorBinding iDataLoadingError,
      @NonNull LinearLayout llEventParticipationBlock, @NonNull ProgressBar pbPagingLoading,
      @NonNull RecyclerView rvEventFragment, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull TextView tvTimeForRegistrationLeft) {
    this.rootView = rootView;
    this.btnParticipateInEvent = btnParticipateInEvent;
    this.container = container;
    this.cvEventRegistrationBlock = cvEventRegistrationBlock;
    this.emptyView = emptyView;
    this.iDataLoadingError = iDataLoadingError;
    this.llEventParticipationBlock = llEventParticipationBlock;
    this.pbPagingLoading = pbPagingLoading;
    this.rvEventFragment = rvEventFragment;
    this.srlRefresh = srlRefresh;
    this.tvTimeForRegistrationLeft = tvTimeForRegistrationLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is attached nowhere and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; parent only supplies layout parameters for the root,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_event, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // searched, so the code after the block can name the missing view; if several are absent, only
    // the first in this order is reported.
    missingId: {
      id = R.id.btnParticipateInEvent;
      Button btnParticipateInEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnParticipateInEvent == null) {
        break missingId;
      }

      // This cast runs right after the first lookup, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.cvEventRegistrationBlock;
      MaterialCardView cvEventRegistrationBlock = ViewBindings.findChildViewById(rootView, id);
      if (cvEventRegistrationBlock == null) {
        break missingId;
      }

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

      id = R.id.llEventParticipationBlock;
      LinearLayout llEventParticipationBlock = ViewBindings.findChildViewById(rootView, id);
      if (llEventParticipationBlock == null) {
        break missingId;
      }

      id = R.id.pbPagingLoading;
      ProgressBar pbPagingLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPagingLoading == null) {
        break missingId;
      }

      id = R.id.rvEventFragment;
      RecyclerView rvEventFragment = ViewBindings.findChildViewById(rootView, id);
      if (rvEventFragment == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tvTimeForRegistrationLeft;
      TextView tvTimeForRegistrationLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeForRegistrationLeft == null) {
        break missingId;
      }

      return new FragmentEventBinding((ConstraintLayout) rootView, btnParticipateInEvent, container,
          cvEventRegistrationBlock, emptyView, binditDataLoadingError, llEventParticipationBlock,
          pbPagingLoading, rvEventFragment, srlRefresh, tvTimeForRegistrationLeft);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing empty view
    // yields a message ending in com.talrenor.app:id/emptyView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
