/*
 * Wraps the participants-by-type layout: a CoordinatorLayout root with an app bar and collapsing
 * toolbar, a horizontal scroll view, a chip group and three participant-type chips, an empty view,
 * and a refreshable RecyclerView of participants. inflate reads
 * R.layout.fragment_community_participants_by_type and passes the root to bind. bind looks up all
 * ten children in a fixed order and constructs the binding only when none is missing. getRoot then
 * returns the root for display.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentCommunityParticipantsByTypeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout cToolbar;

  @NonNull
  public final ChipGroup cgParticipantTypes;

  /**
   * Each chip is exposed as its own field, so callers can reach it without searching the chip
   * group.
   */
  @NonNull
  public final Chip chMostActive;

  @NonNull
  public final Chip chNewMembers;

  @NonNull
  public final Chip chRecommended;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final HorizontalScrollView hsvSectionChips;

  @NonNull
  public final RecyclerView rvParticipantsList;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  /**
   * Reached only from bind, with every argument already checked for null.
   */
  private FragmentCommunityParticipantsByTypeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout cToolbar,
      @NonNull ChipGroup cgParticipantTypes, @NonNull Chip chMostActive,
      @NonNull Chip chNewMembers, @NonNull Chip chRecommended, @NonNull EmptyView emptyView,
      @NonNull HorizontalScrollView hsvSectionChips, @NonNull RecyclerView rvParticipantsList,
      @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cToolbar = cToolbar;
    this.cgParticipantTypes = cgParticipantTypes;
    this.chMostActive = chMostActive;
    this.chNewMembers = chNewMembers;
    this.chRecommended = chRecommended;
    this.emptyView = emptyView;
    this.hsvSectionChips = hsvSectionChips;
    this.rvParticipantsList = rvParticipantsList;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityParticipantsByTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_width and layout_height
    // attributes are ignored until the root is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityParticipantsByTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get matching layout params but leaves attaching to the addView
    // below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_community_participants_by_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityParticipantsByTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its ID.
    int id;
    // Every lookup sets id first, so the break below always carries the ID of the view that was
    // absent.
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

      // The chip group and each chip are found from the root, not from the group, so a chip
      // present anywhere under the root passes its check.
      id = R.id.cgParticipantTypes;
      ChipGroup cgParticipantTypes = ViewBindings.findChildViewById(rootView, id);
      if (cgParticipantTypes == null) {
        break missingId;
      }

      id = R.id.chMostActive;
      Chip chMostActive = ViewBindings.findChildViewById(rootView, id);
      if (chMostActive == null) {
        break missingId;
      }

      id = R.id.chNewMembers;
      Chip chNewMembers = ViewBindings.findChildViewById(rootView, id);
      if (chNewMembers == null) {
        break missingId;
      }

      id = R.id.chRecommended;
      Chip chRecommended = ViewBindings.findChildViewById(rootView, id);
      if (chRecommended == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.hsvSectionChips;
      HorizontalScrollView hsvSectionChips = ViewBindings.findChildViewById(rootView, id);
      if (hsvSectionChips == null) {
        break missingId;
      }

      id = R.id.rvParticipantsList;
      RecyclerView rvParticipantsList = ViewBindings.findChildViewById(rootView, id);
      if (rvParticipantsList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      // The CoordinatorLayout cast happens only here, after all ten lookups pass, so a root of
      // another type gives ClassCastException instead of a missing-view message.
      return new FragmentCommunityParticipantsByTypeBinding((CoordinatorLayout) rootView, appBar,
          cToolbar, cgParticipantTypes, chMostActive, chNewMembers, chRecommended, emptyView,
          hsvSectionChips, rvParticipantsList, srlRefresh);
    }
    // For instance, a layout without chNewMembers passes the checks from appBar through
    // chMostActive, breaks at R.id.chNewMembers, and the message ends with the resource name of
    // chNewMembers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
