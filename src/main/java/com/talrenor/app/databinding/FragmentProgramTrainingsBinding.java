/*
 * Holds the program trainings layout as typed references: a FrameLayout root, an empty-state view,
 * a swipe-to-refresh container and a RecyclerView. Both inflate methods create the layout and pass
 * it to bind. bind requires all three child views and throws, naming the first id it could not
 * find.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentProgramTrainingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvProgramTrainings;

  private FragmentProgramTrainingsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull EmptyView emptyView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvProgramTrainings) {
    this.rootView = rootView;
    this.container = container;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.rvProgramTrainings = rvProgramTrainings;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramTrainingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramTrainingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the lines below. parent is still passed so the root's layout params
    // match it, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_program_trainings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramTrainingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // container is the root itself, taken by a cast rather than looked up, so container and
      // getRoot() return the same object. Because this cast runs before any lookup, a root that is
      // not a FrameLayout fails with ClassCastException before any missing-view check.
      FrameLayout container = (FrameLayout) rootView;

      // The lookup order (emptyView, then refreshLayout, then rvProgramTrainings) decides which id
      // is reported when more than one is absent.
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

      id = R.id.rvProgramTrainings;
      RecyclerView rvProgramTrainings = ViewBindings.findChildViewById(rootView, id);
      if (rvProgramTrainings == null) {
        break missingId;
      }

      return new FragmentProgramTrainingsBinding((FrameLayout) rootView, container, emptyView,
          refreshLayout, rvProgramTrainings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
