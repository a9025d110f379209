/*
 * Turns the activity_main_tab layout into typed fields: a CoordinatorLayout root with a bottom
 * navigation view, two bottom sheets, a LinearLayout, a nav-host FragmentContainerView and a
 * background FrameLayout. The two bottom sheets are held as nested binding objects rather than raw
 * views. bind finds each sheet's root by id and passes it to that sheet's own bind, so the sheets'
 * inner views are reached through BottomSheetDonationsBinding and
 * BottomSheetTrainingTypeGroupsBinding. Lookups run in a fixed order. A missing id throws a
 * NullPointerException naming it, and anything the nested bind calls throw propagates out of this
 * one.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talrenor.app.R;

public final class ActivityMainTabBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * This is a nested binding whose root is the view found under R.id.bsDonations; the sheet's own
   * views are accessed through it.
   */
  @NonNull
  public final BottomSheetDonationsBinding bsDonations;

  @NonNull
  public final BottomSheetTrainingTypeGroupsBinding bsTrainingTypeGroups;

  /**
   * This is the same CoordinatorLayout as rootView, exposed publicly under a second name.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final FragmentContainerView mainTabNavHostFragment;

  @NonNull
  public final FrameLayout viewBackground;

  private ActivityMainTabBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull BottomSheetDonationsBinding bsDonations,
      @NonNull BottomSheetTrainingTypeGroupsBinding bsTrainingTypeGroups,
      @NonNull CoordinatorLayout container, @NonNull LinearLayout llContainer,
      @NonNull FragmentContainerView mainTabNavHostFragment, @NonNull FrameLayout viewBackground) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.bsDonations = bsDonations;
    this.bsTrainingTypeGroups = bsTrainingTypeGroups;
    this.container = container;
    this.llContainer = llContainer;
    this.mainTabNavHostFragment = mainTabNavHostFragment;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params, and passing false returns the new root rather than
    // parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id holding the id that was not found.
    missingId: {
      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.bsDonations;
      // The view is fetched as a plain View because it is only handed on to the nested binding's
      // bind, which does its own typing and lookups.
      View bsDonations = ViewBindings.findChildViewById(rootView, id);
      if (bsDonations == null) {
        break missingId;
      }
      // This nested bind runs before the remaining outer lookups. If it throws, later views such
      // as llContainer are never checked, and this method's own error message is not reached.
      BottomSheetDonationsBinding bsDonationsBinding = BottomSheetDonationsBinding.bind(bsDonations);

      id = R.id.bsTrainingTypeGroups;
      View bsTrainingTypeGroups = ViewBindings.findChildViewById(rootView, id);
      if (bsTrainingTypeGroups == null) {
        break missingId;
      }
      BottomSheetTrainingTypeGroupsBinding bsTrainingTypeGroupsBinding = BottomSheetTrainingTypeGroupsBinding.bind(bsTrainingTypeGroups);

      // The root is cast rather than looked up, since findChildViewById searches only descendants;
      // a root of another type throws ClassCastException here.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.main_tab_nav_host_fragment;
      FragmentContainerView mainTabNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainTabNavHostFragment == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      FrameLayout viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The first argument and container are the same view cast twice, and they fill rootView and
      // container.
      return new ActivityMainTabBinding((CoordinatorLayout) rootView, bottomNavigationView,
          bsDonationsBinding, bsTrainingTypeGroupsBinding, container, llContainer,
          mainTabNavHostFragment, viewBackground);
    }
    // For example, if viewBackground is absent, id is still R.id.viewBackground, and the message
    // ends in ":id/viewBackground".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
