/*
 * Binds the fragment_tracker_training_edit layout to typed references for fifteen views under its
 * FrameLayout root. They include title and description inputs with their TextInputLayout wrappers,
 * two switches, an image RecyclerView, distance, duration and pace texts, a training type
 * selector, a save button, a progress bar and a SwipeRefreshLayout. inflate builds the tree and
 * passes it to bind, which checks each id in a fixed order and throws naming the first missing
 * one. An instance therefore exists only when all fifteen were found, and its final fields are
 * never reassigned.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * View binding for the fragment_tracker_training_edit layout.
 */
public final class FragmentTrackerTrainingEditBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, typed as FrameLayout so callers can use it without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * Each TextInputEditText is looked up separately from its TextInputLayout; both members of each
   * pair must be present for bind to succeed.
   */
  @NonNull
  public final TextInputEditText etTrainingDescription;

  @NonNull
  public final TextInputEditText etTrainingTitle;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final SwitchMaterial swPublicInFeed;

  @NonNull
  public final SwitchMaterial swTakeInMyStatistics;

  @NonNull
  public final TextInputLayout tiTrainingDescription;

  @NonNull
  public final TextInputLayout tiTrainingTitle;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SelectTrackerTrainingTypeView vSelectTrackerTrainingType;

  /**
   * Called only from bind, after all fifteen lookups returned non-null views.
   */
  private FragmentTrackerTrainingEditBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText etTrainingDescription,
      @NonNull TextInputEditText etTrainingTitle, @NonNull ContentLoadingProgressBar progress,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvImages,
      @NonNull SwitchMaterial swPublicInFeed, @NonNull SwitchMaterial swTakeInMyStatistics,
      @NonNull TextInputLayout tiTrainingDescription, @NonNull TextInputLayout tiTrainingTitle,
      @NonNull TextView tvDistance, @NonNull TextView tvDuration, @NonNull TextView tvPace,
      @NonNull TextView tvTitle,
      @NonNull SelectTrackerTrainingTypeView vSelectTrackerTrainingType) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etTrainingDescription = etTrainingDescription;
    this.etTrainingTitle = etTrainingTitle;
    this.progress = progress;
    this.refreshLayout = refreshLayout;
    this.rvImages = rvImages;
    this.swPublicInFeed = swPublicInFeed;
    this.swTakeInMyStatistics = swTakeInMyStatistics;
    this.tiTrainingDescription = tiTrainingDescription;
    this.tiTrainingTitle = tiTrainingTitle;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvPace = tvPace;
    this.tvTitle = tvTitle;
    this.vSelectTrackerTrainingType = vSelectTrackerTrainingType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackerTrainingEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackerTrainingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only to resolve layout params; inflating with false
    // returns this layout's root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_tracker_training_edit, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackerTrainingEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is reassigned before every lookup, so when the block is left by break it names exactly
    // the view that came back null.
    missingId: {
      // The order here decides which id is reported when several views are missing: the earliest
      // in this sequence wins.
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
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

      // Example: if all eight views above were found but both TextInputLayouts are missing, the
      // message names tiTrainingDescription, because the search stops before tiTrainingTitle.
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

      id = R.id.vSelectTrackerTrainingType;
      SelectTrackerTrainingTypeView vSelectTrackerTrainingType = ViewBindings.findChildViewById(rootView, id);
      if (vSelectTrackerTrainingType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even though every
      // child was found.
      return new FragmentTrackerTrainingEditBinding((FrameLayout) rootView, btnSave,
          etTrainingDescription, etTrainingTitle, progress, refreshLayout, rvImages, swPublicInFeed,
          swTakeInMyStatistics, tiTrainingDescription, tiTrainingTitle, tvDistance, tvDuration,
          tvPace, tvTitle, vSelectTrackerTrainingType);
    }
    // getResourceName gives the id's full name, and the exception is a NullPointerException
    // carrying that text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
