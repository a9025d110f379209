/*
 * Binds the views of the running-training settings layout to typed final fields, so callers reach
 * them without repeated id lookups. Either inflate overload inflates the layout and passes its
 * root to bind. bind finds each required child by id, stops at the first one that is absent, and
 * otherwise hands all the views to the private constructor. The resulting object holds only
 * references into one inflated view tree and keeps no other state. getRoot returns the top of that
 * tree, which must be a LinearLayout.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;

public final class FragmentRunningTrainingSettingsBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind stores the same object in container as
   * well.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself to LinearLayout and stores it here, so
   * container and getRoot() refer to one view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputEditText etStartTrainingDelay;

  @NonNull
  public final LinearLayoutCompat lActualPace;

  @NonNull
  public final LinearLayoutCompat lAutoPause;

  @NonNull
  public final LinearLayoutCompat lConnectingTrackers;

  @NonNull
  public final LinearLayoutCompat lPrivateZones;

  @NonNull
  public final LinearLayoutCompat lVoiceGuidance;

  @NonNull
  public final LinearLayoutCompat llBatteryOptimizationSettings;

  @NonNull
  public final LinearLayoutCompat llDebugSettings;

  @NonNull
  public final LinearLayoutCompat llLocationManagerSettings;

  @NonNull
  public final LinearLayoutCompat llShowSpeed;

  @NonNull
  public final SwitchMaterial swShowMarkers;

  @NonNull
  public final SwitchMaterial swShowSpeed;

  @NonNull
  public final TextInputLayout tiStartTrainingDelay;

  /**
   * Private, so every instance comes from bind, which has already checked each view for null; the
   * constructor itself only stores the references.
   */
  private FragmentRunningTrainingSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextInputEditText etStartTrainingDelay,
      @NonNull LinearLayoutCompat lActualPace, @NonNull LinearLayoutCompat lAutoPause,
      @NonNull LinearLayoutCompat lConnectingTrackers, @NonNull LinearLayoutCompat lPrivateZones,
      @NonNull LinearLayoutCompat lVoiceGuidance,
      @NonNull LinearLayoutCompat llBatteryOptimizationSettings,
      @NonNull LinearLayoutCompat llDebugSettings,
      @NonNull LinearLayoutCompat llLocationManagerSettings,
      @NonNull LinearLayoutCompat llShowSpeed, @NonNull SwitchMaterial swShowMarkers,
      @NonNull SwitchMaterial swShowSpeed, @NonNull TextInputLayout tiStartTrainingDelay) {
    this.rootView = rootView;
    this.container = container;
    this.etStartTrainingDelay = etStartTrainingDelay;
    this.lActualPace = lActualPace;
    this.lAutoPause = lAutoPause;
    this.lConnectingTrackers = lConnectingTrackers;
    this.lPrivateZones = lPrivateZones;
    this.lVoiceGuidance = lVoiceGuidance;
    this.llBatteryOptimizationSettings = llBatteryOptimizationSettings;
    this.llDebugSettings = llDebugSettings;
    this.llLocationManagerSettings = llLocationManagerSettings;
    this.llShowSpeed = llShowSpeed;
    this.swShowMarkers = swShowMarkers;
    this.swShowSpeed = swShowSpeed;
    this.tiStartTrainingDelay = tiStartTrainingDelay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached, so the root gets no layout params from
   * a container and the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentRunningTrainingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRunningTrainingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params for
    // the root from the parent while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_running_training_settings, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, bind throws with the root already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRunningTrainingSettingsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the block is left, it still holds
    // the id of the view that was not found.
    int id;
    // The labelled block gives every missing view one exit: each failed check breaks out to the
    // error code after the block, while a complete set of views returns from inside it.
    missingId: {
      // Cast rather than looked up, so a root that is not a LinearLayout ends bind with a
      // ClassCastException before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.etStartTrainingDelay;
      // The lookup's result type comes from the assignment, so a view that has this id but another
      // class fails with a ClassCastException, not with the missing-view error.
      TextInputEditText etStartTrainingDelay = ViewBindings.findChildViewById(rootView, id);
      if (etStartTrainingDelay == null) {
        break missingId;
      }

      id = R.id.lActualPace;
      LinearLayoutCompat lActualPace = ViewBindings.findChildViewById(rootView, id);
      if (lActualPace == null) {
        break missingId;
      }

      id = R.id.lAutoPause;
      LinearLayoutCompat lAutoPause = ViewBindings.findChildViewById(rootView, id);
      if (lAutoPause == null) {
        break missingId;
      }

      id = R.id.lConnectingTrackers;
      LinearLayoutCompat lConnectingTrackers = ViewBindings.findChildViewById(rootView, id);
      if (lConnectingTrackers == null) {
        break missingId;
      }

      id = R.id.lPrivateZones;
      LinearLayoutCompat lPrivateZones = ViewBindings.findChildViewById(rootView, id);
      if (lPrivateZones == null) {
        break missingId;
      }

      id = R.id.lVoiceGuidance;
      LinearLayoutCompat lVoiceGuidance = ViewBindings.findChildViewById(rootView, id);
      if (lVoiceGuidance == null) {
        break missingId;
      }

      id = R.id.llBatteryOptimizationSettings;
      LinearLayoutCompat llBatteryOptimizationSettings = ViewBindings.findChildViewById(rootView, id);
      if (llBatteryOptimizationSettings == null) {
        break missingId;
      }

      id = R.id.llDebugSettings;
      LinearLayoutCompat llDebugSettings = ViewBindings.findChildViewById(rootView, id);
      if (llDebugSettings == null) {
        break missingId;
      }

      id = R.id.llLocationManagerSettings;
      LinearLayoutCompat llLocationManagerSettings = ViewBindings.findChildViewById(rootView, id);
      if (llLocationManagerSettings == null) {
        break missingId;
      }

      id = R.id.llShowSpeed;
      LinearLayoutCompat llShowSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llShowSpeed == null) {
        break missingId;
      }

      id = R.id.swShowMarkers;
      SwitchMaterial swShowMarkers = ViewBindings.findChildViewById(rootView, id);
      if (swShowMarkers == null) {
        break missingId;
      }

      id = R.id.swShowSpeed;
      SwitchMaterial swShowSpeed = ViewBindings.findChildViewById(rootView, id);
      if (swShowSpeed == null) {
        break missingId;
      }

      id = R.id.tiStartTrainingDelay;
      TextInputLayout tiStartTrainingDelay = ViewBindings.findChildViewById(rootView, id);
      if (tiStartTrainingDelay == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the root is passed twice, once as the
      // root and once as container.
      return new FragmentRunningTrainingSettingsBinding((LinearLayout) rootView, container,
          etStartTrainingDelay, lActualPace, lAutoPause, lConnectingTrackers, lPrivateZones,
          lVoiceGuidance, llBatteryOptimizationSettings, llDebugSettings,
          llLocationManagerSettings, llShowSpeed, swShowMarkers, swShowSpeed, tiStartTrainingDelay);
    }
    // Checks run in the order above, so if both lAutoPause and llShowSpeed are absent, the message
    // names lAutoPause, the first one reached. This local shares the label's name, which Java
    // allows because labels and variables are kept apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
