/*
 * Holds typed references to the views of the bottom_sheet_reel_comments layout. inflate builds the
 * tree and passes its root to bind, which finds each of the five required children by ID before it
 * calls the private constructor. Unlike bindings whose root has an ID of its own, the root here is
 * reached only through getRoot and has no named field.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class BottomSheetReelCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCommentsList;

  @NonNull
  public final TextView tvCommentsCountInSheet;

  @NonNull
  public final View vGripperView;

  private BottomSheetReelCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyView emptyView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvCommentsList, @NonNull TextView tvCommentsCountInSheet,
      @NonNull View vGripperView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.rvCommentsList = rvCommentsList;
    this.tvCommentsCountInSheet = tvCommentsCountInSheet;
    this.vGripperView = vGripperView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetReelCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with a null parent and attachToParent false, addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetReelCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here whatever the caller asks; attaching happens only through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_reel_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetReelCommentsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before the lookup, so breaking out leaves the first missing view's
    // ID in id for the message below.
    missingId: {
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

      id = R.id.rvCommentsList;
      RecyclerView rvCommentsList = ViewBindings.findChildViewById(rootView, id);
      if (rvCommentsList == null) {
        break missingId;
      }

      id = R.id.tvCommentsCountInSheet;
      TextView tvCommentsCountInSheet = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsCountInSheet == null) {
        break missingId;
      }

      id = R.id.vGripperView;
      View vGripperView = ViewBindings.findChildViewById(rootView, id);
      if (vGripperView == null) {
        break missingId;
      }

      // The cast of rootView comes last, so a missing child is reported before a wrong root type.
      return new BottomSheetReelCommentsBinding((LinearLayout) rootView, emptyView, refreshLayout,
          rvCommentsList, tvCommentsCountInSheet, vGripperView);
    }
    // Converts the recorded ID to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
