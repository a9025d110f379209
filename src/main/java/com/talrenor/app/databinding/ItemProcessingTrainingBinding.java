/*
 * Binds the item_processing_training layout, rooted in a ConstraintLayout, to thirteen typed child
 * references: two buttons, an icon, three LinearLayoutCompat containers and seven text views.
 * inflate builds the view tree and hands its root to bind, which resolves every child by id in the
 * same order as the fields and constructor parameters. The first absent child aborts the lookup
 * and produces a NullPointerException carrying that id's resource name. Otherwise the private
 * constructor stores all thirteen views, so each public field of a returned binding is non-null.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

public final class ItemProcessingTrainingBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it typed as ConstraintLayout, so callers can use
   * it without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnMore;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final AppCompatImageView ivTrackerTrainingTypeIcon;

  @NonNull
  public final LinearLayoutCompat llFieldsContainer;

  @NonNull
  public final LinearLayoutCompat llTrainingData;

  @NonNull
  public final LinearLayoutCompat llWorkoutNotPublic;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWorkoutIsNotVisible;

  /**
   * bind passes its arguments by position, and seven of them are TextViews, so swapping two of
   * them would still compile but would bind the wrong views to the fields.
   */
  private ItemProcessingTrainingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMore, @NonNull MaterialButton btnShare,
      @NonNull AppCompatImageView ivTrackerTrainingTypeIcon,
      @NonNull LinearLayoutCompat llFieldsContainer, @NonNull LinearLayoutCompat llTrainingData,
      @NonNull LinearLayoutCompat llWorkoutNotPublic, @NonNull TextView tvDateTime,
      @NonNull TextView tvDescription, @NonNull TextView tvDistance, @NonNull TextView tvDuration,
      @NonNull TextView tvPace, @NonNull TextView tvTitle,
      @NonNull TextView tvWorkoutIsNotVisible) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.ivTrackerTrainingTypeIcon = ivTrackerTrainingTypeIcon;
    this.llFieldsContainer = llFieldsContainer;
    this.llTrainingData = llTrainingData;
    this.llWorkoutNotPublic = llWorkoutNotPublic;
    this.tvDateTime = tvDateTime;
    this.tvDescription = tvDescription;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvPace = tvPace;
    this.tvTitle = tvTitle;
    this.tvWorkoutIsNotVisible = tvWorkoutIsNotVisible;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProcessingTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without layout params generated by a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProcessingTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false here; attaching happens only through the addView below when
    // attachToParent is true, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_processing_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProcessingTrainingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Every lookup below must succeed for the return to be reached; any break lands after the
    // block with id naming the view that was not found.
    missingId: {
      id = R.id.btnMore;
      MaterialButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivTrackerTrainingTypeIcon;
      AppCompatImageView ivTrackerTrainingTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackerTrainingTypeIcon == null) {
        break missingId;
      }

      id = R.id.llFieldsContainer;
      LinearLayoutCompat llFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFieldsContainer == null) {
        break missingId;
      }

      id = R.id.llTrainingData;
      LinearLayoutCompat llTrainingData = ViewBindings.findChildViewById(rootView, id);
      if (llTrainingData == null) {
        break missingId;
      }

      id = R.id.llWorkoutNotPublic;
      LinearLayoutCompat llWorkoutNotPublic = ViewBindings.findChildViewById(rootView, id);
      if (llWorkoutNotPublic == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvPace;
      TextView tvPace = ViewBindings.findChildViewById(rootView, id);
      if (tvPace == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last check; once it passes, all thirteen views are known to be non-null.
      id = R.id.tvWorkoutIsNotVisible;
      TextView tvWorkoutIsNotVisible = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutIsNotVisible == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, before
      // any binding is created.
      return new ItemProcessingTrainingBinding((ConstraintLayout) rootView, btnMore, btnShare,
          ivTrackerTrainingTypeIcon, llFieldsContainer, llTrainingData, llWorkoutNotPublic,
          tvDateTime, tvDescription, tvDistance, tvDuration, tvPace, tvTitle,
          tvWorkoutIsNotVisible);
    }
    // For example, if btnMore through llTrainingData are found but llWorkoutNotPublic is absent,
    // id is R.id.llWorkoutNotPublic, the seven text-view lookups after it never run, and the
    // message ends in its package:id/llWorkoutNotPublic name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
