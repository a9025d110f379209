/*
 * Holds typed references to the views of the record-training pager layout: a FrameLayout root,
 * five MaterialButtons, a processing-trainings frame, running and stopped state containers, a
 * stop/pause button row, a ViewPager2, a shortcuts RecyclerView and two TextViews. The inflate
 * methods create the tree and pass its root to bind, which resolves the ids in a fixed order and
 * passes the views to the private constructor. Unlike the other fields, container is not looked up
 * by id: it is the root itself, so container and getRoot() return the same object. Any id absent
 * from the tree makes bind throw, so no field is ever left null.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

public final class FragmentRecordTrainingPagerBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as container.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnPause;

  @NonNull
  public final MaterialButton btnProcessingTrainings;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final MaterialButton btnStop;

  @NonNull
  public final MaterialButton btnTogglePage;

  /**
   * Set from a cast of the root view in bind, not from an id lookup, so it always equals rootView.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout flProcessingTrainings;

  @NonNull
  public final LinearLayoutCompat llRunningState;

  @NonNull
  public final LinearLayout llStopPauseButtonsContainer;

  @NonNull
  public final LinearLayoutCompat llStoppedState;

  @NonNull
  public final ViewPager2 recordTrainingViewPager;

  @NonNull
  public final RecyclerView rvShortcuts;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvSelectedTrackerTrainingType;

  /**
   * Private so that only bind creates instances, after every lookup has succeeded.
   */
  private FragmentRecordTrainingPagerBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnPause, @NonNull MaterialButton btnProcessingTrainings,
      @NonNull MaterialButton btnStart, @NonNull MaterialButton btnStop,
      @NonNull MaterialButton btnTogglePage, @NonNull FrameLayout container,
      @NonNull FrameLayout flProcessingTrainings, @NonNull LinearLayoutCompat llRunningState,
      @NonNull LinearLayout llStopPauseButtonsContainer, @NonNull LinearLayoutCompat llStoppedState,
      @NonNull ViewPager2 recordTrainingViewPager, @NonNull RecyclerView rvShortcuts,
      @NonNull TextView tvBadge, @NonNull TextView tvSelectedTrackerTrainingType) {
    this.rootView = rootView;
    this.btnPause = btnPause;
    this.btnProcessingTrainings = btnProcessingTrainings;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.btnTogglePage = btnTogglePage;
    this.container = container;
    this.flProcessingTrainings = flProcessingTrainings;
    this.llRunningState = llRunningState;
    this.llStopPauseButtonsContainer = llStopPauseButtonsContainer;
    this.llStoppedState = llStoppedState;
    this.recordTrainingViewPager = recordTrainingViewPager;
    this.rvShortcuts = rvShortcuts;
    this.tvBadge = tvBadge;
    this.tvSelectedTrackerTrainingType = tvSelectedTrackerTrainingType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root carries no layout params from a container.
   */
  @NonNull
  public static FragmentRecordTrainingPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static FragmentRecordTrainingPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root instead of the parent, which bind
    // needs, while the parent can still supply layout params.
    View root = inflater.inflate(R.layout.fragment_record_training_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants for fourteen ids; it returns only when all are found and
   * otherwise throws, so callers never see a partly filled binding.
   */
  @NonNull
  public static FragmentRecordTrainingPagerBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // The statements after this block run only when a lookup breaks out, because the block ends in
    // a return.
    missingId: {
      // Assigning id before each lookup keeps it equal to the id being searched, so a break always
      // reports the right view.
      id = R.id.btnPause;
      MaterialButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btnProcessingTrainings;
      MaterialButton btnProcessingTrainings = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessingTrainings == null) {
        break missingId;
      }

      id = R.id.btnStart;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnStop;
      MaterialButton btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btnTogglePage;
      MaterialButton btnTogglePage = ViewBindings.findChildViewById(rootView, id);
      if (btnTogglePage == null) {
        break missingId;
      }

      // No id is assigned here; the next line overwrites id before any further break, so the
      // reported id stays correct. If the root is not a FrameLayout, the cast throws
      // ClassCastException before the remaining lookups run, so a wrongly typed root that also
      // lacks a later view fails with that exception, not the missing-view one.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.flProcessingTrainings;
      FrameLayout flProcessingTrainings = ViewBindings.findChildViewById(rootView, id);
      if (flProcessingTrainings == null) {
        break missingId;
      }

      id = R.id.llRunningState;
      LinearLayoutCompat llRunningState = ViewBindings.findChildViewById(rootView, id);
      if (llRunningState == null) {
        break missingId;
      }

      id = R.id.llStopPauseButtonsContainer;
      LinearLayout llStopPauseButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStopPauseButtonsContainer == null) {
        break missingId;
      }

      id = R.id.llStoppedState;
      LinearLayoutCompat llStoppedState = ViewBindings.findChildViewById(rootView, id);
      if (llStoppedState == null) {
        break missingId;
      }

      id = R.id.recordTrainingViewPager;
      ViewPager2 recordTrainingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (recordTrainingViewPager == null) {
        break missingId;
      }

      id = R.id.rvShortcuts;
      RecyclerView rvShortcuts = ViewBindings.findChildViewById(rootView, id);
      if (rvShortcuts == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvSelectedTrackerTrainingType;
      TextView tvSelectedTrackerTrainingType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedTrackerTrainingType == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the earlier cast for container already
      // succeeded; container and the root argument are the same object.
      return new FragmentRecordTrainingPagerBinding((FrameLayout) rootView, btnPause,
          btnProcessingTrainings, btnStart, btnStop, btnTogglePage, container,
          flProcessingTrainings, llRunningState, llStopPauseButtonsContainer, llStoppedState,
          recordTrainingViewPager, rvShortcuts, tvBadge, tvSelectedTrackerTrainingType);
    }
    // Converts the id left by the break into its package:type/entry name; for example, a missing
    // llStoppedState leaves id equal to R.id.llStoppedState, and the message ends in
    // id/llStoppedState.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
