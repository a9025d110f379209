/*
 * Wraps the challenges layout, whose root is a FrameLayout, and exposes the root as container, a
 * refresh layout with its RecyclerView, an empty-state container, and an included empty-state
 * layout held as a nested binding. inflate reads R.layout.fragment_community_challenges and passes
 * the root to bind. bind finds each child, binds the included layout, and constructs the object
 * only after the last lookup.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class FragmentCommunityChallengesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Holds a nested binding for the included layout, not the raw view, so callers reach its
   * children through this object.
   */
  @NonNull
  public final CustomEmptyViewBinding llEmptyView;

  @NonNull
  public final LinearLayout llEmptyViewContainer;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvChallenges;

  private FragmentCommunityChallengesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull CustomEmptyViewBinding llEmptyView,
      @NonNull LinearLayout llEmptyViewContainer, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvChallenges) {
    this.rootView = rootView;
    this.container = container;
    this.llEmptyView = llEmptyView;
    this.llEmptyViewContainer = llEmptyViewContainer;
    this.refreshLayout = refreshLayout;
    this.rvChallenges = rvChallenges;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so it gets the parent's layout
    // params. It is added afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_community_challenges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityChallengesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // The root is cast first and used twice: as container and, cast again, as the binding's
      // root. A root of another type throws ClassCastException here, before any lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.llEmptyView;
      View llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }
      // The view found above is passed to CustomEmptyViewBinding.bind, and only the resulting
      // binding is kept, so the constructor receives that instead of the view.
      CustomEmptyViewBinding binding_llEmptyView = CustomEmptyViewBinding.bind(llEmptyView);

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

      id = R.id.rvChallenges;
      RecyclerView rvChallenges = ViewBindings.findChildViewById(rootView, id);
      if (rvChallenges == null) {
        break missingId;
      }

      return new FragmentCommunityChallengesBinding((FrameLayout) rootView, container,
          binding_llEmptyView, llEmptyViewContainer, refreshLayout, rvChallenges);
    }
    // A break leaves id at the first absent view, and that view's resource name becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
