/*
 * Binds the fragment_voice_helper_settings layout, whose root is a LinearLayout, to ten typed
 * fields: five LinearLayoutCompat rows and five SwitchMaterial toggles. inflate expands the layout
 * resource and passes its root to bind. bind finds each child by ID, stops at the first that is
 * missing, and otherwise builds the binding. Nothing is kept between calls, so each inflate or
 * bind yields a new object over whatever views it was given.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.talrenor.app.R;

public final class FragmentVoiceHelperSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat llAveragePace;

  @NonNull
  public final LinearLayoutCompat llFastestPace;

  @NonNull
  public final LinearLayoutCompat llMenuStartStoWorkout;

  @NonNull
  public final LinearLayoutCompat llMenuWorkoutDistance;

  @NonNull
  public final LinearLayoutCompat llMenuWorkoutTime;

  @NonNull
  public final SwitchMaterial swAveragePace;

  @NonNull
  public final SwitchMaterial swFastestPace;

  @NonNull
  public final SwitchMaterial swStartStoWorkout;

  @NonNull
  public final SwitchMaterial swTotalWorkoutTime;

  @NonNull
  public final SwitchMaterial swWorkoutDistance;

  /**
   * Holds references only; bind has already checked every argument against null before calling it.
   */
  private FragmentVoiceHelperSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat llAveragePace, @NonNull LinearLayoutCompat llFastestPace,
      @NonNull LinearLayoutCompat llMenuStartStoWorkout,
      @NonNull LinearLayoutCompat llMenuWorkoutDistance,
      @NonNull LinearLayoutCompat llMenuWorkoutTime, @NonNull SwitchMaterial swAveragePace,
      @NonNull SwitchMaterial swFastestPace, @NonNull SwitchMaterial swStartStoWorkout,
      @NonNull SwitchMaterial swTotalWorkoutTime, @NonNull SwitchMaterial swWorkoutDistance) {
    this.rootView = rootView;
    this.llAveragePace = llAveragePace;
    this.llFastestPace = llFastestPace;
    this.llMenuStartStoWorkout = llMenuStartStoWorkout;
    this.llMenuWorkoutDistance = llMenuWorkoutDistance;
    this.llMenuWorkoutTime = llMenuWorkoutTime;
    this.swAveragePace = swAveragePace;
    this.swFastestPace = swFastestPace;
    this.swStartStoWorkout = swStartStoWorkout;
    this.swTotalWorkoutTime = swTotalWorkoutTime;
    this.swWorkoutDistance = swWorkoutDistance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceHelperSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceHelperSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root, which the
    // LinearLayout cast in bind depends on.
    View root = inflater.inflate(R.layout.fragment_voice_helper_settings, parent, false);
    if (attachToParent) {
      // parent may be null only while attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceHelperSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block used as a jump target: a break from any check skips the constructor call and
    // falls through to the resource-name lookup.
    missingId: {
      id = R.id.llAveragePace;
      // Lookups search the views below rootView, so an ID set on the root itself is not matched.
      LinearLayoutCompat llAveragePace = ViewBindings.findChildViewById(rootView, id);
      if (llAveragePace == null) {
        break missingId;
      }

      id = R.id.llFastestPace;
      LinearLayoutCompat llFastestPace = ViewBindings.findChildViewById(rootView, id);
      if (llFastestPace == null) {
        break missingId;
      }

      id = R.id.llMenuStartStoWorkout;
      LinearLayoutCompat llMenuStartStoWorkout = ViewBindings.findChildViewById(rootView, id);
      if (llMenuStartStoWorkout == null) {
        break missingId;
      }

      id = R.id.llMenuWorkoutDistance;
      LinearLayoutCompat llMenuWorkoutDistance = ViewBindings.findChildViewById(rootView, id);
      if (llMenuWorkoutDistance == null) {
        break missingId;
      }

      id = R.id.llMenuWorkoutTime;
      LinearLayoutCompat llMenuWorkoutTime = ViewBindings.findChildViewById(rootView, id);
      if (llMenuWorkoutTime == null) {
        break missingId;
      }

      id = R.id.swAveragePace;
      // Switch lookups follow the rows, so a missing row ID is reported before any missing switch
      // ID.
      SwitchMaterial swAveragePace = ViewBindings.findChildViewById(rootView, id);
      if (swAveragePace == null) {
        break missingId;
      }

      id = R.id.swFastestPace;
      SwitchMaterial swFastestPace = ViewBindings.findChildViewById(rootView, id);
      if (swFastestPace == null) {
        break missingId;
      }

      id = R.id.swStartStoWorkout;
      SwitchMaterial swStartStoWorkout = ViewBindings.findChildViewById(rootView, id);
      if (swStartStoWorkout == null) {
        break missingId;
      }

      id = R.id.swTotalWorkoutTime;
      SwitchMaterial swTotalWorkoutTime = ViewBindings.findChildViewById(rootView, id);
      if (swTotalWorkoutTime == null) {
        break missingId;
      }

      id = R.id.swWorkoutDistance;
      SwitchMaterial swWorkoutDistance = ViewBindings.findChildViewById(rootView, id);
      if (swWorkoutDistance == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root class throws ClassCastException at this
      // cast.
      return new FragmentVoiceHelperSettingsBinding((LinearLayout) rootView, llAveragePace,
          llFastestPace, llMenuStartStoWorkout, llMenuWorkoutDistance, llMenuWorkoutTime,
          swAveragePace, swFastestPace, swStartStoWorkout, swTotalWorkoutTime, swWorkoutDistance);
    }
    // Example: if all five rows resolve but swAveragePace does not, id was last set to
    // R.id.swAveragePace. The NullPointerException therefore names that switch, and no later ID is
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
