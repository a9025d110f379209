/*
 * Holds typed references to the ten children of one training item whose root is a
 * ConstraintLayout: an icon, two linear blocks, a radio button, an image list and five text views.
 * Instances come only from bind, reached directly or through either inflate overload, and each
 * child is found once and kept in a final field, so code that fills the item needs no further
 * lookups.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.talrenor.app.R;

public final class ItemLinkPlannedTrainingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivTrackerTrainingTypeIcon;

  @NonNull
  public final LinearLayoutCompat llTitleTextBlock;

  @NonNull
  public final LinearLayoutCompat llTrainingDetails;

  @NonNull
  public final MaterialRadioButton radioButton;

  @NonNull
  public final RecyclerView rvImagesList;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvTitle;

  /**
   * Every argument is non-null by the time this runs, because bind stops at the first missing
   * child before calling it.
   */
  private ItemLinkPlannedTrainingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivTrackerTrainingTypeIcon,
      @NonNull LinearLayoutCompat llTitleTextBlock, @NonNull LinearLayoutCompat llTrainingDetails,
      @NonNull MaterialRadioButton radioButton, @NonNull RecyclerView rvImagesList,
      @NonNull TextView tvDateTime, @NonNull TextView tvDistance, @NonNull TextView tvDuration,
      @NonNull TextView tvPace, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivTrackerTrainingTypeIcon = ivTrackerTrainingTypeIcon;
    this.llTitleTextBlock = llTitleTextBlock;
    this.llTrainingDetails = llTrainingDetails;
    this.radioButton = radioButton;
    this.rvImagesList = rvImagesList;
    this.tvDateTime = tvDateTime;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvPace = tvPace;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkPlannedTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkPlannedTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the item root; with true it would return the parent, so
    // attaching is done by hand below and bind still gets the root.
    View root = inflater.inflate(R.layout.item_link_planned_training, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkPlannedTrainingBinding bind(@NonNull View rootView) {
    // Looks up each required child in order and reports the first one that is missing.
    int id;
    // id is overwritten before each lookup, so a break always carries the ID that just failed;
    // lookups follow alphabetical field order, so with both the radio button and the title
    // missing, the radio button's ID is reported.
    missingId: {
      id = R.id.ivTrackerTrainingTypeIcon;
      AppCompatImageView ivTrackerTrainingTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackerTrainingTypeIcon == null) {
        break missingId;
      }

      id = R.id.llTitleTextBlock;
      LinearLayoutCompat llTitleTextBlock = ViewBindings.findChildViewById(rootView, id);
      if (llTitleTextBlock == null) {
        break missingId;
      }

      id = R.id.llTrainingDetails;
      LinearLayoutCompat llTrainingDetails = ViewBindings.findChildViewById(rootView, id);
      if (llTrainingDetails == null) {
        break missingId;
      }

      id = R.id.radioButton;
      MaterialRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.rvImagesList;
      RecyclerView rvImagesList = ViewBindings.findChildViewById(rootView, id);
      if (rvImagesList == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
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

      // The cast needs the root to be a ConstraintLayout; any other root passes every lookup and
      // then fails here with a ClassCastException.
      return new ItemLinkPlannedTrainingBinding((ConstraintLayout) rootView,
          ivTrackerTrainingTypeIcon, llTitleTextBlock, llTrainingDetails, radioButton,
          rvImagesList, tvDateTime, tvDistance, tvDuration, tvPace, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException whose message carries the full resource name of the ID
    // rather than its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
