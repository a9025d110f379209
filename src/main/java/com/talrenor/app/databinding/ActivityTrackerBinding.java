/*
 * Binds the tracker screen layout: a CoordinatorLayout root holding a bottom navigation bar, a
 * fragment container, a background view and an included bottom sheet exposed through its own
 * BottomSheetTrainingTypeGroupsBinding. The inflate overloads end in bind, which finds each child,
 * binds the included sheet, and only then builds the instance, so every public field is non-null
 * once construction succeeds.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talrenor.app.R;

public final class ActivityTrackerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * Nested binding for the included sheet; its own views are reached through this object rather
   * than through fields here.
   */
  @NonNull
  public final BottomSheetTrainingTypeGroupsBinding bsTrainingTypeGroups;

  /**
   * Same object as the root; bind casts it from rootView rather than looking it up.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final FragmentContainerView trackerNavHostFragment;

  @NonNull
  public final View viewBackground;

  private ActivityTrackerBinding(@NonNull CoordinatorLayout rootView, @NonNull BottomNavigationView bottomNavigationView, @NonNull BottomSheetTrainingTypeGroupsBinding bsTrainingTypeGroups, @NonNull CoordinatorLayout container, @NonNull FragmentContainerView trackerNavHostFragment, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.bsTrainingTypeGroups = bsTrainingTypeGroups;
    this.container = container;
    this.trackerNavHostFragment = trackerNavHostFragment;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tracker, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackerBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Breaks out on the first null lookup, in the order below, so the exception names only that
    // one view and later views stay unchecked.
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.bsTrainingTypeGroups;
      // Looked up as a plain View because the sheet is wrapped in its nested binding on the next
      // step.
      View bsTrainingTypeGroups = ViewBindings.findChildViewById(rootView, id);
      if (bsTrainingTypeGroups == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a view missing inside the sheet
      // throws from that bind even if the nav host fragment is also missing.
      BottomSheetTrainingTypeGroupsBinding binding_bsTrainingTypeGroups = BottomSheetTrainingTypeGroupsBinding.bind(bsTrainingTypeGroups);

      id = R.id.tracker_nav_host_fragment;
      FragmentContainerView trackerNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (trackerNavHostFragment == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      CoordinatorLayout container = (CoordinatorLayout) rootView;

      return new ActivityTrackerBinding((CoordinatorLayout) rootView, bottomNavigationView, binding_bsTrainingTypeGroups, container, trackerNavHostFragment, viewBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
