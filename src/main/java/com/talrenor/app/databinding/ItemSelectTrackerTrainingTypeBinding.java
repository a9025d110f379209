/*
 * Binds the item_select_tracker_training_type layout, whose MaterialCardView root contains a
 * FrameLayout, an AppCompatImageView, two ContentLoadingProgressBars and three TextViews. inflate
 * builds the tree and hands it to bind, which treats the root card as cvSelectActivityType and
 * resolves the other seven views by id in a fixed order. If any of those seven is absent, bind
 * throws a NullPointerException naming the first one missed. Otherwise it returns a binding whose
 * final fields hold the views.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemSelectTrackerTrainingTypeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the root card, so it is the same object getRoot returns rather than a separate child
   * view.
   */
  @NonNull
  public final MaterialCardView cvSelectActivityType;

  @NonNull
  public final FrameLayout flTrackerTrainingTypeIcon;

  @NonNull
  public final AppCompatImageView ivTrackerTrainingTypeIcon;

  @NonNull
  public final ContentLoadingProgressBar pbImageProgress;

  @NonNull
  public final ContentLoadingProgressBar pbProgress;

  @NonNull
  public final TextView tvSelectTrackerTrainingType;

  @NonNull
  public final TextView tvTrackerTrainingTypeName;

  @NonNull
  public final TextView tvTrainingType;

  private ItemSelectTrackerTrainingTypeBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvSelectActivityType,
      @NonNull FrameLayout flTrackerTrainingTypeIcon,
      @NonNull AppCompatImageView ivTrackerTrainingTypeIcon,
      @NonNull ContentLoadingProgressBar pbImageProgress,
      @NonNull ContentLoadingProgressBar pbProgress,
      @NonNull TextView tvSelectTrackerTrainingType,
      @NonNull TextView tvTrackerTrainingTypeName,
      @NonNull TextView tvTrainingType) {
    this.rootView = rootView;
    this.cvSelectActivityType = cvSelectActivityType;
    this.flTrackerTrainingTypeIcon = flTrackerTrainingTypeIcon;
    this.ivTrackerTrainingTypeIcon = ivTrackerTrainingTypeIcon;
    this.pbImageProgress = pbImageProgress;
    this.pbProgress = pbProgress;
    this.tvSelectTrackerTrainingType = tvSelectTrackerTrainingType;
    this.tvTrackerTrainingTypeName = tvTrackerTrainingTypeName;
    this.tvTrainingType = tvTrainingType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTrackerTrainingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached item with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTrackerTrainingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the card root instead of parent; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_select_tracker_training_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTrackerTrainingTypeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      // The root is cast before any lookup and before id is assigned, so a root of another type
      // fails at once with ClassCastException; this step never breaks to the throw, which is why
      // id needs no value yet.
      MaterialCardView cvSelectActivityType = (MaterialCardView) rootView;

      id = R.id.flTrackerTrainingTypeIcon;
      // Lookups run from flTrackerTrainingTypeIcon to tvTrainingType; for example, with the frame
      // found but ivTrackerTrainingTypeIcon absent, id is R.id.ivTrackerTrainingTypeIcon when the
      // block exits.
      FrameLayout flTrackerTrainingTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (flTrackerTrainingTypeIcon == null) {
        break missingId;
      }

      id = R.id.ivTrackerTrainingTypeIcon;
      AppCompatImageView ivTrackerTrainingTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackerTrainingTypeIcon == null) {
        break missingId;
      }

      id = R.id.pbImageProgress;
      ContentLoadingProgressBar pbImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbImageProgress == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ContentLoadingProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvSelectTrackerTrainingType;
      TextView tvSelectTrackerTrainingType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTrackerTrainingType == null) {
        break missingId;
      }

      id = R.id.tvTrackerTrainingTypeName;
      TextView tvTrackerTrainingTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackerTrainingTypeName == null) {
        break missingId;
      }

      id = R.id.tvTrainingType;
      TextView tvTrainingType = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingType == null) {
        break missingId;
      }

      // Seven found children plus the cast root fill all nine fields; the root appears twice, as
      // rootView and as cvSelectActivityType.
      return new ItemSelectTrackerTrainingTypeBinding((MaterialCardView) rootView,
          cvSelectActivityType, flTrackerTrainingTypeIcon, ivTrackerTrainingTypeIcon,
          pbImageProgress, pbProgress, tvSelectTrackerTrainingType, tvTrackerTrainingTypeName,
          tvTrainingType);
    }
    // Resolves the recorded id to its package:id/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
