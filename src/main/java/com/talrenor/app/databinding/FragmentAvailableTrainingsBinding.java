/*
 * Binds the fragment_available_trainings layout, whose ConstraintLayout root holds two buttons, a
 * FrameLayout, an EmptyView, a LinearLayout, a RecyclerView, a SwipeRefreshLayout and an included
 * element wrapped in its own binding. bind checks each required id in order and throws on the
 * first one missing. The container field is not looked up but is the root view itself, so it and
 * getRoot return the same object. Both inflate overloads end in bind, so every instance has passed
 * the same checks.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentAvailableTrainingsBinding implements ViewBinding {
  /**
   * Same object as container, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddTraining;

  @NonNull
  public final MaterialButton btnAddTraining1;

  /**
   * Set from the root view in bind rather than by an id lookup, so it can never be reported as
   * missing.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout flAddTraining;

  /**
   * Nested binding for the included element; its child views are accessed through this object
   * rather than the raw view.
   */
  @NonNull
  public final ItemCustomErrorBinding iDataLoadingError;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final RecyclerView rvAvailableTrainings;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  /**
   * Constructed only by bind once all lookups have succeeded; container and rootView arrive as the
   * same instance.
   */
  private FragmentAvailableTrainingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddTraining, @NonNull MaterialButton btnAddTraining1,
      @NonNull ConstraintLayout container, @NonNull EmptyView emptyView,
      @NonNull FrameLayout flAddTraining, @NonNull ItemCustomErrorBinding iDataLoadingError,
      @NonNull LinearLayout llEmptyView, @NonNull RecyclerView rvAvailableTrainings,
      @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.btnAddTraining = btnAddTraining;
    this.btnAddTraining1 = btnAddTraining1;
    this.container = container;
    this.emptyView = emptyView;
    this.flAddTraining = flAddTraining;
    this.iDataLoadingError = iDataLoadingError;
    this.llEmptyView = llEmptyView;
    this.rvAvailableTrainings = rvAvailableTrainings;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailableTrainingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailableTrainingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView below, so root is
    // always the layout's own root.
    View root = inflater.inflate(R.layout.fragment_available_trainings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailableTrainingsBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that a break leaves the missing view's id for the
    // error message.
    int id;
    missingId: {
      id = R.id.btnAddTraining;
      MaterialButton btnAddTraining = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTraining == null) {
        break missingId;
      }

      id = R.id.btnAddTraining1;
      MaterialButton btnAddTraining1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTraining1 == null) {
        break missingId;
      }

      // Taken from the root with no null check, because the root itself is the container; this
      // cast fails with a ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.flAddTraining;
      FrameLayout flAddTraining = ViewBindings.findChildViewById(rootView, id);
      if (flAddTraining == null) {
        break missingId;
      }

      id = R.id.iDataLoadingError;
      // Kept as a plain View because it is wrapped by ItemCustomErrorBinding.bind below rather
      // than stored directly.
      View iDataLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (iDataLoadingError == null) {
        break missingId;
      }
      // Runs only after the null check, so the included view exists; this object stores the nested
      // binding in place of the view.
      ItemCustomErrorBinding binding_iDataLoadingError = ItemCustomErrorBinding.bind(iDataLoadingError);

      id = R.id.llEmptyView;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.rvAvailableTrainings;
      RecyclerView rvAvailableTrainings = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableTrainings == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      // rootView is cast again here, and it is the same object already held in container.
      return new FragmentAvailableTrainingsBinding((ConstraintLayout) rootView, btnAddTraining,
          btnAddTraining1, container, emptyView, flAddTraining, binding_iDataLoadingError,
          llEmptyView, rvAvailableTrainings, srlRefresh);
    }
    // Any break above lands here with id set to the first missing view in lookup order; its
    // resource name is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
