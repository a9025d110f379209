/*
 * Holds typed references to eighteen children of one training item whose root is a
 * ConstraintLayout, among them a button, three image buttons, a divider, four linear blocks, a
 * radio button, an image list and six text views. Either inflate overload creates the view tree
 * and passes its root to bind. bind checks all eighteen children in a fixed order and either
 * returns a binding with every field set or throws naming the first missing ID. The fields are
 * public and final, so each keeps the same view for as long as the binding is held.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.talrenor.app.R;

public final class ItemLinkTrainingBinding implements ViewBinding {
  /**
   * The root stays private behind getRoot, whose return type is narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSelect;

  @NonNull
  public final MaterialDivider divHorizontal;

  @NonNull
  public final ImageButton ibChevronDown;

  @NonNull
  public final ImageButton ibChevronUp;

  @NonNull
  public final ImageButton ibDelete;

  @NonNull
  public final AppCompatImageView ivTrackerTrainingTypeIcon;

  @NonNull
  public final LinearLayoutCompat llPlannedTraining;

  @NonNull
  public final LinearLayoutCompat llTitleTextBlock;

  @NonNull
  public final LinearLayoutCompat llTrainingDetails;

  @NonNull
  public final LinearLayoutCompat llWorkoutNotPublic;

  @NonNull
  public final MaterialRadioButton radioButton;

  @NonNull
  public final RecyclerView rvImagesList;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvPlannedTrainingTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWorkoutIsNotVisible;

  /**
   * Takes the root and eighteen children in the same alphabetical order bind finds them; adding a
   * child means a field, a parameter, an assignment and a lookup in bind, all kept in step.
   */
  private ItemLinkTrainingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSelect, @NonNull MaterialDivider divHorizontal,
      @NonNull ImageButton ibChevronDown, @NonNull ImageButton ibChevronUp,
      @NonNull ImageButton ibDelete, @NonNull AppCompatImageView ivTrackerTrainingTypeIcon,
      @NonNull LinearLayoutCompat llPlannedTraining, @NonNull LinearLayoutCompat llTitleTextBlock,
      @NonNull LinearLayoutCompat llTrainingDetails,
      @NonNull LinearLayoutCompat llWorkoutNotPublic, @NonNull MaterialRadioButton radioButton,
      @NonNull RecyclerView rvImagesList, @NonNull TextView tvDistance,
      @NonNull TextView tvDuration, @NonNull TextView tvPace,
      @NonNull TextView tvPlannedTrainingTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvWorkoutIsNotVisible) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.divHorizontal = divHorizontal;
    this.ibChevronDown = ibChevronDown;
    this.ibChevronUp = ibChevronUp;
    this.ibDelete = ibDelete;
    this.ivTrackerTrainingTypeIcon = ivTrackerTrainingTypeIcon;
    this.llPlannedTraining = llPlannedTraining;
    this.llTitleTextBlock = llTitleTextBlock;
    this.llTrainingDetails = llTrainingDetails;
    this.llWorkoutNotPublic = llWorkoutNotPublic;
    this.radioButton = radioButton;
    this.rvImagesList = rvImagesList;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvPace = tvPace;
    this.tvPlannedTrainingTitle = tvPlannedTrainingTitle;
    this.tvTitle = tvTitle;
    this.tvWorkoutIsNotVisible = tvWorkoutIsNotVisible;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the returned root is detached and the caller adds it where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the item root; if the inflater attached it, it
    // would return the parent, and bind would search and cast the parent instead.
    View root = inflater.inflate(R.layout.item_link_training, parent, false);
    // When true, parent must not be null, since the add goes through it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkTrainingBinding bind(@NonNull View rootView) {
    // Looks up each required child in order and reports the first one that is missing.
    int id;
    // id is reassigned before each lookup, so a break hands the current ID to the code after the
    // block; for example, if every view through ibChevronUp is found but ibDelete is not, the
    // fifth lookup breaks and the message names the ibDelete ID.
    missingId: {
      id = R.id.btnSelect;
      // The lookup result is typed by the variable it is assigned to; if the view with this ID is
      // of another class, the assignment throws ClassCastException instead of breaking out.
      MaterialButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.divHorizontal;
      MaterialDivider divHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (divHorizontal == null) {
        break missingId;
      }

      id = R.id.ibChevronDown;
      ImageButton ibChevronDown = ViewBindings.findChildViewById(rootView, id);
      if (ibChevronDown == null) {
        break missingId;
      }

      id = R.id.ibChevronUp;
      ImageButton ibChevronUp = ViewBindings.findChildViewById(rootView, id);
      if (ibChevronUp == null) {
        break missingId;
      }

      id = R.id.ibDelete;
      ImageButton ibDelete = ViewBindings.findChildViewById(rootView, id);
      if (ibDelete == null) {
        break missingId;
      }

      id = R.id.ivTrackerTrainingTypeIcon;
      AppCompatImageView ivTrackerTrainingTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackerTrainingTypeIcon == null) {
        break missingId;
      }

      id = R.id.llPlannedTraining;
      LinearLayoutCompat llPlannedTraining = ViewBindings.findChildViewById(rootView, id);
      if (llPlannedTraining == null) {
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

      id = R.id.llWorkoutNotPublic;
      LinearLayoutCompat llWorkoutNotPublic = ViewBindings.findChildViewById(rootView, id);
      if (llWorkoutNotPublic == null) {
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

      id = R.id.tvPlannedTrainingTitle;
      TextView tvPlannedTrainingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlannedTrainingTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The last lookup; when it succeeds, control falls through to the return and the throw after
      // the block is skipped.
      id = R.id.tvWorkoutIsNotVisible;
      TextView tvWorkoutIsNotVisible = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutIsNotVisible == null) {
        break missingId;
      }

      // The root is cast only after all eighteen lookups pass, so a root of the wrong class fails
      // with ClassCastException rather than the missing-view message.
      return new ItemLinkTrainingBinding((ConstraintLayout) rootView, btnSelect, divHorizontal,
          ibChevronDown, ibChevronUp, ibDelete, ivTrackerTrainingTypeIcon, llPlannedTraining,
          llTitleTextBlock, llTrainingDetails, llWorkoutNotPublic, radioButton, rvImagesList,
          tvDistance, tvDuration, tvPace, tvPlannedTrainingTitle, tvTitle, tvWorkoutIsNotVisible);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message, and the exception type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
