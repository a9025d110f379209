/*
 * Binds the post-comments screen, whose root is a CoordinatorLayout, to typed fields. inflate
 * builds R.layout.fragment_post_comments and hands the root to bind. bind checks the empty view,
 * refresh layout, comments list and included send bar in that order, and wraps the send bar in
 * CommentSendBarBinding. The first ID it cannot find ends the call with a NullPointerException
 * naming it, so only a fully resolved set of views reaches the private constructor.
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

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentPostCommentsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for it.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTrainingCommentsList;

  /**
   * Nested binding for the included send bar layout; its inner views are reached through it.
   */
  @NonNull
  public final CommentSendBarBinding vCommentSendBar;

  private FragmentPostCommentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull EmptyView emptyView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvTrainingCommentsList,
      @NonNull CommentSendBarBinding vCommentSendBar) {
    this.rootView = rootView;
    this.container = container;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.rvTrainingCommentsList = rvTrainingCommentsList;
    this.vCommentSendBar = vCommentSendBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies matching layout params, but the view is not attached, so inflate returns
    // the layout's root and not the parent.
    View root = inflater.inflate(R.layout.fragment_post_comments, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostCommentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id before searching, so any break leaves id holding the ID of the first
    // view not found.
    missingId: {
      // Throws ClassCastException if the root is not a CoordinatorLayout, before any lookup runs.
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

      id = R.id.rvTrainingCommentsList;
      RecyclerView rvTrainingCommentsList = ViewBindings.findChildViewById(rootView, id);
      if (rvTrainingCommentsList == null) {
        break missingId;
      }

      id = R.id.vCommentSendBar;
      View vCommentSendBar = ViewBindings.findChildViewById(rootView, id);
      if (vCommentSendBar == null) {
        break missingId;
      }
      // CommentSendBarBinding.bind applies its own checks to the included layout's children.
      CommentSendBarBinding binding_vCommentSendBar = CommentSendBarBinding.bind(vCommentSendBar);

      return new FragmentPostCommentsBinding((CoordinatorLayout) rootView, container, emptyView,
          refreshLayout, rvTrainingCommentsList, binding_vCommentSendBar);
    }
    // Turns the numeric ID into its package:type/entry name so the message points at the missing
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
