/*
 * Holds typed references to every view of the planned-training screen, so callers use final fields
 * instead of repeated ID lookups. Both inflate overloads build R.layout.fragment_planned_training
 * and pass its root to bind. bind resolves each required child by ID, wraps the included event
 * item in its own binding, and only then calls the private constructor. A binding therefore never
 * exists with a null field: the first view bind cannot find stops it with a NullPointerException
 * that names that ID.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;
import com.talrenor.app.components.AttachedTimerTrainingView;

public final class FragmentPlannedTrainingBinding implements ViewBinding {
  /**
   * Top of the inflated tree, which getRoot returns; the public container field refers to this
   * same object.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnCompleteTraining;

  @NonNull
  public final MaterialButton btnRecordTraining;

  /**
   * bind does not look this up by ID; it fills it with the root view itself, so it is identical to
   * getRoot().
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final MaterialCardView cvRecordTraining;

  @NonNull
  public final FrameLayout flTimerTraining;

  @NonNull
  public final FrameLayout flTrainingDescription;

  @NonNull
  public final AppCompatImageView ivDetailedImage;

  /**
   * Nested binding for the included event item layout, so its inner views are reached through this
   * object rather than as direct fields here.
   */
  @NonNull
  public final ItemEventBinding lEventItem;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvDetailedText;

  @NonNull
  public final AttachedTimerTrainingView vAttachedTimerTraining;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentPlannedTrainingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnCompleteTraining, @NonNull MaterialButton btnRecordTraining,
      @NonNull LinearLayoutCompat container, @NonNull MaterialCardView cvRecordTraining,
      @NonNull FrameLayout flTimerTraining, @NonNull FrameLayout flTrainingDescription,
      @NonNull AppCompatImageView ivDetailedImage, @NonNull ItemEventBinding lEventItem,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView tvDetailedText, @NonNull AttachedTimerTrainingView vAttachedTimerTraining) {
    this.rootView = rootView;
    this.btnCompleteTraining = btnCompleteTraining;
    this.btnRecordTraining = btnRecordTraining;
    this.container = container;
    this.cvRecordTraining = cvRecordTraining;
    this.flTimerTraining = flTimerTraining;
    this.flTrainingDescription = flTrainingDescription;
    this.ivDetailedImage = ivDetailedImage;
    this.lEventItem = lEventItem;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.tvDetailedText = tvDetailedText;
    this.vAttachedTimerTraining = vAttachedTimerTraining;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlannedTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent type to build layout params from, so the
    // root's own layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlannedTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params matching the
    // parent while still returning the layout's own root. Attaching here instead would make
    // inflate return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_planned_training, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlannedTrainingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before it searches, so a break out of this labeled block leaves id
    // holding the first missing view's ID. No later ID is checked once one lookup fails.
    missingId: {
      id = R.id.btnCompleteTraining;
      MaterialButton btnCompleteTraining = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteTraining == null) {
        break missingId;
      }

      id = R.id.btnRecordTraining;
      MaterialButton btnRecordTraining = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordTraining == null) {
        break missingId;
      }

      // The root is cast rather than searched, so passing a view that is not a LinearLayoutCompat
      // throws ClassCastException here, before any later lookup.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.cvRecordTraining;
      MaterialCardView cvRecordTraining = ViewBindings.findChildViewById(rootView, id);
      if (cvRecordTraining == null) {
        break missingId;
      }

      id = R.id.flTimerTraining;
      FrameLayout flTimerTraining = ViewBindings.findChildViewById(rootView, id);
      if (flTimerTraining == null) {
        break missingId;
      }

      id = R.id.flTrainingDescription;
      FrameLayout flTrainingDescription = ViewBindings.findChildViewById(rootView, id);
      if (flTrainingDescription == null) {
        break missingId;
      }

      id = R.id.ivDetailedImage;
      AppCompatImageView ivDetailedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailedImage == null) {
        break missingId;
      }

      id = R.id.lEventItem;
      // Found as a plain View because only the included layout's own binding knows its inner
      // structure.
      View lEventItem = ViewBindings.findChildViewById(rootView, id);
      if (lEventItem == null) {
        break missingId;
      }
      // ItemEventBinding.bind runs its own checks, so a view missing inside the included layout
      // fails there, not at the label below.
      ItemEventBinding binding_lEventItem = ItemEventBinding.bind(lEventItem);

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvDetailedText;
      TextView tvDetailedText = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailedText == null) {
        break missingId;
      }

      id = R.id.vAttachedTimerTraining;
      AttachedTimerTrainingView vAttachedTimerTraining = ViewBindings.findChildViewById(rootView, id);
      if (vAttachedTimerTraining == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, so every constructor argument is non-null.
      return new FragmentPlannedTrainingBinding((LinearLayoutCompat) rootView, btnCompleteTraining,
          btnRecordTraining, container, cvRecordTraining, flTimerTraining, flTrainingDescription,
          ivDetailedImage, binding_lEventItem, progressBar, refreshLayout, tvDetailedText,
          vAttachedTimerTraining);
    }
    // getResourceName returns the full package:type/entry name. For example, if cvRecordTraining
    // was absent, id still holds R.id.cvRecordTraining and the exception names that layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
