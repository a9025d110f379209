/*
 * Holds direct references to the views of the add-training layout, whose root is a FrameLayout.
 * inflate inflates R.layout.fragment_add_training and passes the root to bind, while bind alone
 * can wrap an existing tree. bind looks up each required id in turn and constructs the object only
 * when all are found; otherwise it throws a NullPointerException naming the first missing id. The
 * instance then just exposes the stored views and the root.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * Every field is final and assigned once by the private constructor, so the references never
 * change for the life of the binding.
 */
public final class FragmentAddTrainingBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the passed root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etDistance;

  @NonNull
  public final TextInputEditText etStartedAt;

  @NonNull
  public final TextInputEditText etTime;

  @NonNull
  public final TextInputEditText etTrainingDescription;

  @NonNull
  public final TextInputEditText etTrainingTitle;

  /**
   * Named refreshLayout here, because each binding takes its field names from its own layout's
   * ids.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final SwitchMaterial swPublicInFeed;

  @NonNull
  public final SwitchMaterial swTakeInMyStatistics;

  @NonNull
  public final TextInputLayout tiDistance;

  @NonNull
  public final TextInputLayout tiStartedAt;

  @NonNull
  public final TextInputLayout tiTime;

  @NonNull
  public final TextInputLayout tiTrainingDescription;

  @NonNull
  public final TextInputLayout tiTrainingTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SelectTrackerTrainingTypeView vSelectTrackerTrainingType;

  /**
   * Private, so only bind creates instances, after it has checked every argument for null.
   */
  private FragmentAddTrainingBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnSave,
      @NonNull TextInputEditText etDistance, @NonNull TextInputEditText etStartedAt,
      @NonNull TextInputEditText etTime, @NonNull TextInputEditText etTrainingDescription,
      @NonNull TextInputEditText etTrainingTitle, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull SwitchMaterial swPublicInFeed, @NonNull SwitchMaterial swTakeInMyStatistics,
      @NonNull TextInputLayout tiDistance, @NonNull TextInputLayout tiStartedAt,
      @NonNull TextInputLayout tiTime, @NonNull TextInputLayout tiTrainingDescription,
      @NonNull TextInputLayout tiTrainingTitle, @NonNull TextView tvTitle,
      @NonNull SelectTrackerTrainingTypeView vSelectTrackerTrainingType) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etDistance = etDistance;
    this.etStartedAt = etStartedAt;
    this.etTime = etTime;
    this.etTrainingDescription = etTrainingDescription;
    this.etTrainingTitle = etTrainingTitle;
    this.refreshLayout = refreshLayout;
    this.swPublicInFeed = swPublicInFeed;
    this.swTakeInMyStatistics = swTakeInMyStatistics;
    this.tiDistance = tiDistance;
    this.tiStartedAt = tiStartedAt;
    this.tiTime = tiTime;
    this.tiTrainingDescription = tiTrainingDescription;
    this.tiTrainingTitle = tiTrainingTitle;
    this.tvTitle = tvTitle;
    this.vSelectTrackerTrainingType = vSelectTrackerTrainingType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root passed to bind, not a new lookup.
    return rootView;
  }

  @NonNull
  public static FragmentAddTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout parameters until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root itself, which bind casts to
    // FrameLayout; the parent, if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_add_training, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a FrameLayout containing every required id; a root of another
   * type throws ClassCastException at the final cast.
   */
  @NonNull
  public static FragmentAddTrainingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // id is overwritten before each lookup, so a break leaves it naming the view that was not
    // found; with several missing, only the first in this order is reported.
    missingId: {
      id = R.id.btnSave;
      // A null result means no view with this id exists under rootView; a match of the wrong class
      // fails with ClassCastException on assignment.
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etDistance;
      TextInputEditText etDistance = ViewBindings.findChildViewById(rootView, id);
      if (etDistance == null) {
        break missingId;
      }

      id = R.id.etStartedAt;
      TextInputEditText etStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (etStartedAt == null) {
        break missingId;
      }

      id = R.id.etTime;
      TextInputEditText etTime = ViewBindings.findChildViewById(rootView, id);
      if (etTime == null) {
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

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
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

      id = R.id.tiDistance;
      TextInputLayout tiDistance = ViewBindings.findChildViewById(rootView, id);
      if (tiDistance == null) {
        break missingId;
      }

      id = R.id.tiStartedAt;
      TextInputLayout tiStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (tiStartedAt == null) {
        break missingId;
      }

      id = R.id.tiTime;
      TextInputLayout tiTime = ViewBindings.findChildViewById(rootView, id);
      if (tiTime == null) {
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

      // Reached only when all the lookups succeeded, so no argument is null.
      return new FragmentAddTrainingBinding((FrameLayout) rootView, btnSave, etDistance, etStartedAt,
          etTime, etTrainingDescription, etTrainingTitle, refreshLayout, swPublicInFeed,
          swTakeInMyStatistics, tiDistance, tiStartedAt, tiTime, tiTrainingDescription,
          tiTrainingTitle, tvTitle, vSelectTrackerTrainingType);
    }
    // Converts the failing int id into its resource name for the message; an id with no name makes
    // this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the missing view's name, rather than later when a null field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
