/*
 * Maps the fragment_tracker_pager layout to typed references for three buttons, a toggle group and
 * a ViewPager2, plus its CoordinatorLayout root. inflate builds the tree and passes it to bind,
 * which searches for five ids in order and throws naming the first it misses. container is not
 * searched for; it is the root itself.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.talrenor.app.R;

/**
 * View binding for the fragment_tracker_pager layout.
 */
public final class FragmentTrackerPagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnFeed;

  @NonNull
  public final MaterialButton btnFollowers;

  @NonNull
  public final MaterialButton btnMyTrainings;

  /**
   * Same object as getRoot() returns, since bind assigns it from rootView rather than by lookup.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final MaterialButtonToggleGroup tgTrainings;

  @NonNull
  public final ViewPager2 trackerViewPager;

  private FragmentTrackerPagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnFeed, @NonNull MaterialButton btnFollowers,
      @NonNull MaterialButton btnMyTrainings, @NonNull CoordinatorLayout container,
      @NonNull MaterialButtonToggleGroup tgTrainings, @NonNull ViewPager2 trackerViewPager) {
    this.rootView = rootView;
    this.btnFeed = btnFeed;
    this.btnFollowers = btnFollowers;
    this.btnMyTrainings = btnMyTrainings;
    this.container = container;
    this.tgTrainings = tgTrainings;
    this.trackerViewPager = trackerViewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackerPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackerPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below instead of by the inflater, so a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_tracker_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackerPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id first, so a break always leaves the id of the view that was missing.
    missingId: {
      id = R.id.btnFeed;
      MaterialButton btnFeed = ViewBindings.findChildViewById(rootView, id);
      if (btnFeed == null) {
        break missingId;
      }

      id = R.id.btnFollowers;
      MaterialButton btnFollowers = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowers == null) {
        break missingId;
      }

      id = R.id.btnMyTrainings;
      MaterialButton btnMyTrainings = ViewBindings.findChildViewById(rootView, id);
      if (btnMyTrainings == null) {
        break missingId;
      }

      // Taken from rootView with a cast, not found by id, so it cannot cause the missing-view
      // error; a root of another class throws ClassCastException here, after the three buttons
      // were found.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.tgTrainings;
      MaterialButtonToggleGroup tgTrainings = ViewBindings.findChildViewById(rootView, id);
      if (tgTrainings == null) {
        break missingId;
      }

      id = R.id.trackerViewPager;
      ViewPager2 trackerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (trackerViewPager == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, giving the same reference as container.
      return new FragmentTrackerPagerBinding((CoordinatorLayout) rootView, btnFeed, btnFollowers,
          btnMyTrainings, container, tgTrainings, trackerViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message carries the full resource name, ending in
    // id/tgTrainings if that lookup was the one that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
