/*
 * Wraps the community screen layout, whose root is a CoordinatorLayout, in an object whose final
 * fields hold the app bar, the collapsing toolbar, three buttons and their toggle group, a refresh
 * layout, two RecyclerViews, an empty view and an unauthorized-user view. Both inflate overloads
 * inflate R.layout.fragment_community and hand the root to bind. bind finds each child by ID and
 * calls the private constructor only when all are found, so every field of a returned instance is
 * filled. bind can also be called directly on a root that was inflated elsewhere.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;
import com.talrenor.app.components.UnauthorizedUserView;

public final class FragmentCommunityBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same object as container.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnCommunityPosts;

  @NonNull
  public final MaterialButton btnSubscriptions;

  @NonNull
  public final MaterialButton btnTrackerTrainings;

  @NonNull
  public final CollapsingToolbarLayout cToolbar;

  /**
   * Not looked up: bind fills this by casting the root, so it always refers to rootView itself.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvContentItems;

  @NonNull
  public final RecyclerView rvReels;

  @NonNull
  public final MaterialButtonToggleGroup tgCommunity;

  @NonNull
  public final UnauthorizedUserView vUnauthorizedView;

  private FragmentCommunityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnCommunityPosts,
      @NonNull MaterialButton btnSubscriptions, @NonNull MaterialButton btnTrackerTrainings,
      @NonNull CollapsingToolbarLayout cToolbar, @NonNull CoordinatorLayout container,
      @NonNull EmptyView emptyView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvContentItems, @NonNull RecyclerView rvReels,
      @NonNull MaterialButtonToggleGroup tgCommunity,
      @NonNull UnauthorizedUserView vUnauthorizedView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnCommunityPosts = btnCommunityPosts;
    this.btnSubscriptions = btnSubscriptions;
    this.btnTrackerTrainings = btnTrackerTrainings;
    this.cToolbar = cToolbar;
    this.container = container;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.rvContentItems = rvContentItems;
    this.rvReels = rvReels;
    this.tgCommunity = tgCommunity;
    this.vUnauthorizedView = vUnauthorizedView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_width and layout_height attributes,
    // so the view that later receives the root decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from the parent's type,
    // and false keeps the root detached, so it carries those params when it is attached below.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its ID.
    int id;
    // The labeled block gives every failure one exit, and id always holds the last ID tried, so a
    // break reports exactly that view. For example, if both btnSubscriptions and rvReels are
    // absent, the check for btnSubscriptions breaks first and only it is named.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnCommunityPosts;
      MaterialButton btnCommunityPosts = ViewBindings.findChildViewById(rootView, id);
      if (btnCommunityPosts == null) {
        break missingId;
      }

      id = R.id.btnSubscriptions;
      MaterialButton btnSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscriptions == null) {
        break missingId;
      }

      id = R.id.btnTrackerTrainings;
      MaterialButton btnTrackerTrainings = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackerTrainings == null) {
        break missingId;
      }

      id = R.id.cToolbar;
      CollapsingToolbarLayout cToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cToolbar == null) {
        break missingId;
      }

      // This is a cast rather than a lookup, so it cannot break out of the block; a root that is
      // not a CoordinatorLayout throws ClassCastException here instead.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvContentItems;
      RecyclerView rvContentItems = ViewBindings.findChildViewById(rootView, id);
      if (rvContentItems == null) {
        break missingId;
      }

      id = R.id.rvReels;
      RecyclerView rvReels = ViewBindings.findChildViewById(rootView, id);
      if (rvReels == null) {
        break missingId;
      }

      id = R.id.tgCommunity;
      MaterialButtonToggleGroup tgCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tgCommunity == null) {
        break missingId;
      }

      id = R.id.vUnauthorizedView;
      UnauthorizedUserView vUnauthorizedView = ViewBindings.findChildViewById(rootView, id);
      if (vUnauthorizedView == null) {
        break missingId;
      }

      return new FragmentCommunityBinding((CoordinatorLayout) rootView, appBar, btnCommunityPosts,
          btnSubscriptions, btnTrackerTrainings, cToolbar, container, emptyView, refreshLayout,
          rvContentItems, rvReels, tgCommunity, vUnauthorizedView);
    }
    // Reached only through a break. getResourceName turns the int ID into a name of the form
    // package:type/entry, such as com.talrenor.app:id/appBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
