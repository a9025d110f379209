/*
 * Wraps the tracker-trainings screen and keeps a typed reference to each view it needs, so callers
 * use fields instead of repeated ID lookups. Both inflate variants build the view tree and pass it
 * to bind, the only place where references are resolved. bind looks up each required ID in a fixed
 * order and stops at the first one that is absent, throwing an exception that names it. The root
 * CoordinatorLayout is kept as the private rootView returned by getRoot and also exposed as the
 * public container field. The empty-state block is exposed as its own nested binding rather than
 * as a raw view.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentTrackerTrainingsBinding implements ViewBinding {
  /**
   * The same object as container; it stays private and is reached through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout cToolbar;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final MaterialCardView cvToggleButton;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout flToggle;

  /**
   * Nested binding over the included empty-state layout, built by CustomEmptyViewBinding.bind from
   * the view with ID llEmptyView, so its inner views are reached through this object.
   */
  @NonNull
  public final CustomEmptyViewBinding llEmptyView;

  @NonNull
  public final LinearLayout llEmptyViewContainer;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTrackerTrainingsList;

  @NonNull
  public final TextView tvToggleButtonText;

  /**
   * Only bind calls this, and only after every lookup has passed its null check, so no field of a
   * constructed instance is null.
   */
  private FragmentTrackerTrainingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout cToolbar,
      @NonNull CoordinatorLayout container, @NonNull MaterialCardView cvToggleButton,
      @NonNull EmptyView emptyView, @NonNull FrameLayout flToggle,
      @NonNull CustomEmptyViewBinding llEmptyView, @NonNull LinearLayout llEmptyViewContainer,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvTrackerTrainingsList,
      @NonNull TextView tvToggleButtonText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cToolbar = cToolbar;
    this.container = container;
    this.cvToggleButton = cvToggleButton;
    this.emptyView = emptyView;
    this.flToggle = flToggle;
    this.llEmptyView = llEmptyView;
    this.llEmptyViewContainer = llEmptyViewContainer;
    this.refreshLayout = refreshLayout;
    this.rvTrackerTrainingsList = rvTrackerTrainingsList;
    this.tvToggleButtonText = tvToggleButtonText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackerTrainingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument form when the view will sit in a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackerTrainingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent always false, so parent only supplies layout params and the
    // returned view is the layout's own root, which is what bind expects; passing true would
    // return parent instead. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_tracker_trainings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackerTrainingsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; each step assigns it before searching, so after a break it
    // names exactly the view that was missing.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below, while full success
    // returns from inside it.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cToolbar;
      CollapsingToolbarLayout cToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cToolbar == null) {
        break missingId;
      }

      // The root itself serves as container; this cast throws ClassCastException if rootView is
      // not a CoordinatorLayout, after appBar and cToolbar are found but before the remaining
      // lookups.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.cvToggleButton;
      MaterialCardView cvToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (cvToggleButton == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.flToggle;
      FrameLayout flToggle = ViewBindings.findChildViewById(rootView, id);
      if (flToggle == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      // Looked up as a plain View because it is the root of an included layout; the nested bind on
      // the next step resolves that layout's children from it.
      View llEmptyViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyViewRoot == null) {
        break missingId;
      }
      CustomEmptyViewBinding llEmptyView = CustomEmptyViewBinding.bind(llEmptyViewRoot);

      id = R.id.llEmptyViewContainer;
      LinearLayout llEmptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyViewContainer == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvTrackerTrainingsList;
      RecyclerView rvTrackerTrainingsList = ViewBindings.findChildViewById(rootView, id);
      if (rvTrackerTrainingsList == null) {
        break missingId;
      }

      id = R.id.tvToggleButtonText;
      TextView tvToggleButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleButtonText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; rootView is passed twice, once as the root and
      // once as container.
      return new FragmentTrackerTrainingsBinding((CoordinatorLayout) rootView, appBar, cToolbar,
          container, cvToggleButton, emptyView, flToggle, llEmptyView, llEmptyViewContainer,
          refreshLayout, rvTrackerTrainingsList, tvToggleButtonText);
    }
    // Turns the failing ID into its full resource name, of the form package:id/entry. For example,
    // if flToggle is absent, id holds R.id.flToggle and the message ends in id/flToggle. An
    // exception is thrown rather than null returned, so no caller ever receives a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
