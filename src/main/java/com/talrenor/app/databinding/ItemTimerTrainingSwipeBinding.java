/*
 * Gives typed access to the views of a training row that sits inside a SwipeLayout from the
 * com.aitsuki.swipe library. inflate creates R.layout.item_timer_training_swipe and hands its root
 * to bind. bind looks up the content container, the edit and delete menu containers, the progress
 * bar and three text views. The first one it cannot find stops the lookups and is named in a
 * NullPointerException.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aitsuki.swipe.SwipeLayout;
import com.talrenor.app.R;

public final class ItemTimerTrainingSwipeBinding implements ViewBinding {
  /**
   * Root of the row, exposed through getRoot with its SwipeLayout type.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final LinearLayout llDeleteSwipeMenu;

  @NonNull
  public final LinearLayout llEditSwipeMenu;

  @NonNull
  public final ProgressBar pbTrainingProgress;

  /**
   * Holds the same object as rootView; bind takes it by cast, not by id.
   */
  @NonNull
  public final SwipeLayout swipeMenuLayout;

  @NonNull
  public final TextView tvIntervalsCount;

  @NonNull
  public final TextView tvTrainingTitle;

  @NonNull
  public final TextView tvTrainingTotalTime;

  private ItemTimerTrainingSwipeBinding(@NonNull SwipeLayout rootView, @NonNull LinearLayoutCompat llContainer, @NonNull LinearLayout llDeleteSwipeMenu, @NonNull LinearLayout llEditSwipeMenu, @NonNull ProgressBar pbTrainingProgress, @NonNull SwipeLayout swipeMenuLayout, @NonNull TextView tvIntervalsCount, @NonNull TextView tvTrainingTitle, @NonNull TextView tvTrainingTotalTime) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.llDeleteSwipeMenu = llDeleteSwipeMenu;
    this.llEditSwipeMenu = llEditSwipeMenu;
    this.pbTrainingProgress = pbTrainingProgress;
    this.swipeMenuLayout = swipeMenuLayout;
    this.tvIntervalsCount = tvIntervalsCount;
    this.tvTrainingTitle = tvTrainingTitle;
    this.tvTrainingTotalTime = tvTrainingTotalTime;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimerTrainingSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimerTrainingSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never asked to attach, so root is the SwipeLayout itself; attaching, when
    // requested, happens through addView.
    View root = inflater.inflate(R.layout.item_timer_training_swipe, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimerTrainingSwipeBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first null, so with several views missing, the one earliest in this
    // sequence is named.
    missingId: {
      id = R.id.llContainer;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llDeleteSwipeMenu;
      LinearLayout llDeleteSwipeMenu = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteSwipeMenu == null) {
        break missingId;
      }

      id = R.id.llEditSwipeMenu;
      LinearLayout llEditSwipeMenu = ViewBindings.findChildViewById(rootView, id);
      if (llEditSwipeMenu == null) {
        break missingId;
      }

      id = R.id.pbTrainingProgress;
      ProgressBar pbTrainingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbTrainingProgress == null) {
        break missingId;
      }

      id = R.id.tvIntervalsCount;
      TextView tvIntervalsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalsCount == null) {
        break missingId;
      }

      id = R.id.tvTrainingTitle;
      TextView tvTrainingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingTitle == null) {
        break missingId;
      }

      id = R.id.tvTrainingTotalTime;
      TextView tvTrainingTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingTotalTime == null) {
        break missingId;
      }

      // findChildViewById skips rootView itself, so the root can only be taken by casting; the
      // cast throws ClassCastException if bind is given a view whose root is not a SwipeLayout.
      SwipeLayout swipeMenuLayout = (SwipeLayout) rootView;

      // rootView is passed twice, once as the private root and once as swipeMenuLayout.
      return new ItemTimerTrainingSwipeBinding((SwipeLayout) rootView, llContainer, llDeleteSwipeMenu, llEditSwipeMenu, pbTrainingProgress, swipeMenuLayout, tvIntervalsCount, tvTrainingTitle, tvTrainingTotalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
