/*
 * Holds direct references to the views of the add-tracker-training layout so callers can reach
 * them without repeated lookups. An instance comes either from inflate, which inflates
 * R.layout.fragment_add_tracker_training and hands the root to bind, or straight from bind when
 * the view tree already exists. bind resolves each required view by id and only then calls the
 * private constructor, so no instance exists with a missing view. The first absent id ends the
 * process with a NullPointerException naming that id. After construction the object only hands out
 * the stored references, and the root through getRoot.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;
import com.talrenor.app.components.SelectTrackerTrainingTypeView;

/**
 * Implements ViewBinding so code that handles any binding can still get the root view; every field
 * is final and is set once, in the constructor.
 */
public final class FragmentAddTrackerTrainingBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat because bind casts the passed view to that type; it stays private
   * and is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The five rating buttons are separate fields, each bound to its own id, with no array or index
   * mapping; code that treats them as a group has to name all five.
   */
  @NonNull
  public final MaterialButton btnRate1;

  @NonNull
  public final MaterialButton btnRate2;

  @NonNull
  public final MaterialButton btnRate3;

  @NonNull
  public final MaterialButton btnRate4;

  @NonNull
  public final MaterialButton btnRate5;

  @NonNull
  public final TextInputEditText etTrainingDescription;

  @NonNull
  public final TextInputEditText etTrainingTitle;

  @NonNull
  public final FrameLayout flHideTrack;

  @NonNull
  public final FrameLayout flImages;

  @NonNull
  public final LinearLayoutCompat llFieldsContainer;

  @NonNull
  public final LinearLayoutCompat llRate;

  @NonNull
  public final LinearLayoutCompat llTrainingDate;

  @NonNull
  public final LinearLayoutCompat llTrainingDuration;

  @NonNull
  public final LinearLayoutCompat llTrainingTime;

  /**
   * This class never changes the progress bar's state; any show or hide happens in code that uses
   * the binding.
   */
  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final SwitchMaterial swHideTrack;

  @NonNull
  public final SwitchMaterial swPublicInFeed;

  @NonNull
  public final SwitchMaterial swTakeInMyStatistics;

  @NonNull
  public final TextInputLayout tiTrainingDescription;

  @NonNull
  public final TextInputLayout tiTrainingTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTrainingDate;

  @NonNull
  public final TextView tvTrainingDistance;

  @NonNull
  public final TextView tvTrainingDuration;

  @NonNull
  public final TextView tvTrainingTime;

  /**
   * A custom view from the app's components package, which bind requires to be present just like
   * the platform and Material widgets.
   */
  @NonNull
  public final SelectTrackerTrainingTypeView vSelectTrackerTrainingType;

  private FragmentAddTrackerTrainingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnRate1, @NonNull MaterialButton btnRate2,
      @NonNull MaterialButton btnRate3, @NonNull MaterialButton btnRate4,
      @NonNull MaterialButton btnRate5, @NonNull TextInputEditText etTrainingDescription,
      @NonNull TextInputEditText etTrainingTitle, @NonNull FrameLayout flHideTrack,
      @NonNull FrameLayout flImages, @NonNull LinearLayoutCompat llFieldsContainer,
      @NonNull LinearLayoutCompat llRate, @NonNull LinearLayoutCompat llTrainingDate,
      @NonNull LinearLayoutCompat llTrainingDuration, @NonNull LinearLayoutCompat llTrainingTime,
      @NonNull ContentLoadingProgressBar progress, @NonNull RecyclerView rvImages,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull SwitchMaterial swHideTrack,
      @NonNull SwitchMaterial swPublicInFeed, @NonNull SwitchMaterial swTakeInMyStatistics,
      @NonNull TextInputLayout tiTrainingDescription, @NonNull TextInputLayout tiTrainingTitle,
      @NonNull TextView tvDate, @NonNull TextView tvDistance, @NonNull TextView tvDuration,
      @NonNull TextView tvTime, @NonNull TextView tvTrainingDate,
      @NonNull TextView tvTrainingDistance, @NonNull TextView tvTrainingDuration,
      @NonNull TextView tvTrainingTime,
      @NonNull SelectTrackerTrainingTypeView vSelectTrackerTrainingType) {
    this.rootView = rootView;
    this.btnRate1 = btnRate1;
    this.btnRate2 = btnRate2;
    this.btnRate3 = btnRate3;
    this.btnRate4 = btnRate4;
    this.btnRate5 = btnRate5;
    this.etTrainingDescription = etTrainingDescription;
    this.etTrainingTitle = etTrainingTitle;
    this.flHideTrack = flHideTrack;
    this.flImages = flImages;
    this.llFieldsContainer = llFieldsContainer;
    this.llRate = llRate;
    this.llTrainingDate = llTrainingDate;
    this.llTrainingDuration = llTrainingDuration;
    this.llTrainingTime = llTrainingTime;
    this.progress = progress;
    this.rvImages = rvImages;
    this.srlRefresh = srlRefresh;
    this.swHideTrack = swHideTrack;
    this.swPublicInFeed = swPublicInFeed;
    this.swTakeInMyStatistics = swTakeInMyStatistics;
    this.tiTrainingDescription = tiTrainingDescription;
    this.tiTrainingTitle = tiTrainingTitle;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvTime = tvTime;
    this.tvTrainingDate = tvTrainingDate;
    this.tvTrainingDistance = tvTrainingDistance;
    this.tvTrainingDuration = tvTrainingDuration;
    this.tvTrainingTime = tvTrainingTime;
    this.vSelectTrackerTrainingType = vSelectTrackerTrainingType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the same object bind received, already cast to LinearLayoutCompat, not a new lookup.
    return rootView;
  }

  @NonNull
  public static FragmentAddTrackerTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container, so whoever later
    // adds it to one must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTrackerTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the call returns the layout's own root rather
    // than the parent; a non-null parent still supplies layout parameters for the root's XML
    // attributes.
    View root = inflater.inflate(R.layout.fragment_add_tracker_training, parent, false);
    // Attaching is done by hand after inflation, which needs parent to be non-null; passing true
    // with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout's own root, which is the object its final cast to
    // LinearLayoutCompat expects.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayoutCompat and that contains all the required
   * ids, not only one inflated here. If the root is some other type, the cast throws
   * ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  public static FragmentAddTrackerTrainingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each step stores the id in id before the lookup, so when a lookup returns null and breaks
    // out, id still names that view. Lookups run in alphabetical field order, so with two views
    // absent only the earlier one is reported; for example, if btnRate3 and tvDate are both
    // missing, the message names btnRate3.
    missingId: {
      id = R.id.btnRate1;
      // findChildViewById returns null rather than throwing when nothing matches, which the break
      // relies on. Its result is assigned to the declared widget type with no check, so a view
      // that has the right id but a different class fails with ClassCastException.
      MaterialButton btnRate1 = ViewBindings.findChildViewById(rootView, id);
      if (btnRate1 == null) {
        break missingId;
      }

      id = R.id.btnRate2;
      MaterialButton btnRate2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRate2 == null) {
        break missingId;
      }

      id = R.id.btnRate3;
      MaterialButton btnRate3 = ViewBindings.findChildViewById(rootView, id);
      if (btnRate3 == null) {
        break missingId;
      }

      id = R.id.btnRate4;
      MaterialButton btnRate4 = ViewBindings.findChildViewById(rootView, id);
      if (btnRate4 == null) {
        break missingId;
      }

      id = R.id.btnRate5;
      MaterialButton btnRate5 = ViewBindings.findChildViewById(rootView, id);
      if (btnRate5 == null) {
        break missingId;
      }

      id = R.id.etTrainingDescription;
      TextInputEditText etTrainingDescription = ViewBindings.findChildViewById(rootView, id);
      if (etTrainingDescription == null) {
        break missingId;
      }

      id = R.id.etTrainingTitle;
      TextInputEditText etTrainingTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTrainingTitle == null) {
        break missingId;
      }

      id = R.id.flHideTrack;
      FrameLayout flHideTrack = ViewBindings.findChildViewById(rootView, id);
      if (flHideTrack == null) {
        break missingId;
      }

      id = R.id.flImages;
      FrameLayout flImages = ViewBindings.findChildViewById(rootView, id);
      if (flImages == null) {
        break missingId;
      }

      id = R.id.llFieldsContainer;
      LinearLayoutCompat llFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFieldsContainer == null) {
        break missingId;
      }

      id = R.id.llRate;
      LinearLayoutCompat llRate = ViewBindings.findChildViewById(rootView, id);
      if (llRate == null) {
        break missingId;
      }

      id = R.id.llTrainingDate;
      LinearLayoutCompat llTrainingDate = ViewBindings.findChildViewById(rootView, id);
      if (llTrainingDate == null) {
        break missingId;
      }

      id = R.id.llTrainingDuration;
      LinearLayoutCompat llTrainingDuration = ViewBindings.findChildViewById(rootView, id);
      if (llTrainingDuration == null) {
        break missingId;
      }

      id = R.id.llTrainingTime;
      LinearLayoutCompat llTrainingTime = ViewBindings.findChildViewById(rootView, id);
      if (llTrainingTime == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.swHideTrack;
      SwitchMaterial swHideTrack = ViewBindings.findChildViewById(rootView, id);
      if (swHideTrack == null) {
        break missingId;
      }

      id = R.id.swPublicInFeed;
      SwitchMaterial swPublicInFeed = ViewBindings.findChildViewById(rootView, id);
      if (swPublicInFeed == null) {
        break missingId;
      }

      id = R.id.swTakeInMyStatistics;
      SwitchMaterial swTakeInMyStatistics = ViewBindings.findChildViewById(rootView, id);
      if (swTakeInMyStatistics == null) {
        break missingId;
      }

      id = R.id.tiTrainingDescription;
      TextInputLayout tiTrainingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tiTrainingDescription == null) {
        break missingId;
      }

      id = R.id.tiTrainingTitle;
      TextInputLayout tiTrainingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tiTrainingTitle == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTrainingDate;
      TextView tvTrainingDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingDate == null) {
        break missingId;
      }

      id = R.id.tvTrainingDistance;
      TextView tvTrainingDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingDistance == null) {
        break missingId;
      }

      id = R.id.tvTrainingDuration;
      TextView tvTrainingDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingDuration == null) {
        break missingId;
      }

      id = R.id.tvTrainingTime;
      TextView tvTrainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingTime == null) {
        break missingId;
      }

      id = R.id.vSelectTrackerTrainingType;
      SelectTrackerTrainingTypeView vSelectTrackerTrainingType = ViewBindings.findChildViewById(rootView, id);
      if (vSelectTrackerTrainingType == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so every constructor argument is non-null
      // here.
      return new FragmentAddTrackerTrainingBinding((LinearLayoutCompat) rootView, btnRate1,
          btnRate2, btnRate3, btnRate4, btnRate5, etTrainingDescription, etTrainingTitle,
          flHideTrack, flImages, llFieldsContainer, llRate, llTrainingDate, llTrainingDuration,
          llTrainingTime, progress, rvImages, srlRefresh, swHideTrack, swPublicInFeed,
          swTakeInMyStatistics, tiTrainingDescription, tiTrainingTitle, tvDate, tvDistance,
          tvDuration, tvTime, tvTrainingDate, tvTrainingDistance, tvTrainingDuration,
          tvTrainingTime, vSelectTrackerTrainingType);
    }
    // getResourceName turns the int id into its full resource name, which ends in id/tvDate in the
    // tvDate case, so the message is readable. It throws Resources.NotFoundException if the id has
    // no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name, so a layout that lacks a
    // required view fails at bind time instead of at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
