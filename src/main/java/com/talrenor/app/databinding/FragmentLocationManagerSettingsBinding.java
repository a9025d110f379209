/*
 * Holds typed references to the views of the fragment_location_manager_settings layout, so callers
 * can reach them without repeated lookups. Either inflate overload creates the view tree and hands
 * its root to bind. bind finds each required child by id and throws at the first one that is
 * absent. Otherwise it passes every reference to the private constructor. The references are final
 * and set once, so a binding stays tied to the one view tree it was built from.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class FragmentLocationManagerSettingsBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the given root to LinearLayoutCompat, so a root of another
   * type fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * tiGranularity is looked up separately by its own id, so the layout must contain both views for
   * bind to succeed.
   */
  @NonNull
  public final TextInputEditText etGranularity;

  @NonNull
  public final TextInputEditText etMinUpdateDistanceInterval;

  @NonNull
  public final TextInputEditText etMinUpdateLocationInterval;

  @NonNull
  public final TextInputEditText etUpdateLocationInterval;

  @NonNull
  public final LinearLayoutCompat llGranularity;

  @NonNull
  public final LinearLayoutCompat llMinDistance;

  @NonNull
  public final LinearLayoutCompat llMinUpdateInterval;

  @NonNull
  public final LinearLayoutCompat llUpdateInterval;

  @NonNull
  public final LinearLayoutCompat llWaitAccurateLocation;

  @NonNull
  public final SwitchMaterial swWaitForAccurate;

  @NonNull
  public final TextInputLayout tiGranularity;

  @NonNull
  public final TextInputLayout tiMinUpdateDistanceInterval;

  @NonNull
  public final TextInputLayout tiMinUpdateLocationInterval;

  @NonNull
  public final TextInputLayout tiUpdateLocationInterval;

  private FragmentLocationManagerSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText etGranularity,
      @NonNull TextInputEditText etMinUpdateDistanceInterval,
      @NonNull TextInputEditText etMinUpdateLocationInterval,
      @NonNull TextInputEditText etUpdateLocationInterval,
      @NonNull LinearLayoutCompat llGranularity, @NonNull LinearLayoutCompat llMinDistance,
      @NonNull LinearLayoutCompat llMinUpdateInterval,
      @NonNull LinearLayoutCompat llUpdateInterval,
      @NonNull LinearLayoutCompat llWaitAccurateLocation, @NonNull SwitchMaterial swWaitForAccurate,
      @NonNull TextInputLayout tiGranularity, @NonNull TextInputLayout tiMinUpdateDistanceInterval,
      @NonNull TextInputLayout tiMinUpdateLocationInterval,
      @NonNull TextInputLayout tiUpdateLocationInterval) {
    this.rootView = rootView;
    this.etGranularity = etGranularity;
    this.etMinUpdateDistanceInterval = etMinUpdateDistanceInterval;
    this.etMinUpdateLocationInterval = etMinUpdateLocationInterval;
    this.etUpdateLocationInterval = etUpdateLocationInterval;
    this.llGranularity = llGranularity;
    this.llMinDistance = llMinDistance;
    this.llMinUpdateInterval = llMinUpdateInterval;
    this.llUpdateInterval = llUpdateInterval;
    this.llWaitAccurateLocation = llWaitAccurateLocation;
    this.swWaitForAccurate = swWaitForAccurate;
    this.tiGranularity = tiGranularity;
    this.tiMinUpdateDistanceInterval = tiMinUpdateDistanceInterval;
    this.tiMinUpdateLocationInterval = tiMinUpdateLocationInterval;
    this.tiUpdateLocationInterval = tiUpdateLocationInterval;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationManagerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container until something adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationManagerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout
    // parameters from parent without adding the root to it. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_location_manager_settings, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLocationManagerSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Each lookup stores its id in id before checking the result, so a break leaves id naming the
    // view that was not found. For example, if etGranularity is found but
    // etMinUpdateDistanceInterval is not, the block exits there, the remaining twelve ids are
    // never searched, and the error names etMinUpdateDistanceInterval.
    missingId: {
      id = R.id.etGranularity;
      // findChildViewById returns null when no descendant has the id. Its generic result is cast
      // to the declared type on assignment, so a view with this id but a different class fails
      // with ClassCastException.
      TextInputEditText etGranularity = ViewBindings.findChildViewById(rootView, id);
      if (etGranularity == null) {
        break missingId;
      }

      id = R.id.etMinUpdateDistanceInterval;
      TextInputEditText etMinUpdateDistanceInterval = ViewBindings.findChildViewById(rootView, id);
      if (etMinUpdateDistanceInterval == null) {
        break missingId;
      }

      id = R.id.etMinUpdateLocationInterval;
      TextInputEditText etMinUpdateLocationInterval = ViewBindings.findChildViewById(rootView, id);
      if (etMinUpdateLocationInterval == null) {
        break missingId;
      }

      id = R.id.etUpdateLocationInterval;
      TextInputEditText etUpdateLocationInterval = ViewBindings.findChildViewById(rootView, id);
      if (etUpdateLocationInterval == null) {
        break missingId;
      }

      id = R.id.llGranularity;
      LinearLayoutCompat llGranularity = ViewBindings.findChildViewById(rootView, id);
      if (llGranularity == null) {
        break missingId;
      }

      id = R.id.llMinDistance;
      LinearLayoutCompat llMinDistance = ViewBindings.findChildViewById(rootView, id);
      if (llMinDistance == null) {
        break missingId;
      }

      id = R.id.llMinUpdateInterval;
      LinearLayoutCompat llMinUpdateInterval = ViewBindings.findChildViewById(rootView, id);
      if (llMinUpdateInterval == null) {
        break missingId;
      }

      id = R.id.llUpdateInterval;
      LinearLayoutCompat llUpdateInterval = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateInterval == null) {
        break missingId;
      }

      id = R.id.llWaitAccurateLocation;
      LinearLayoutCompat llWaitAccurateLocation = ViewBindings.findChildViewById(rootView, id);
      if (llWaitAccurateLocation == null) {
        break missingId;
      }

      id = R.id.swWaitForAccurate;
      SwitchMaterial swWaitForAccurate = ViewBindings.findChildViewById(rootView, id);
      if (swWaitForAccurate == null) {
        break missingId;
      }

      id = R.id.tiGranularity;
      TextInputLayout tiGranularity = ViewBindings.findChildViewById(rootView, id);
      if (tiGranularity == null) {
        break missingId;
      }

      id = R.id.tiMinUpdateDistanceInterval;
      TextInputLayout tiMinUpdateDistanceInterval = ViewBindings.findChildViewById(rootView, id);
      if (tiMinUpdateDistanceInterval == null) {
        break missingId;
      }

      id = R.id.tiMinUpdateLocationInterval;
      TextInputLayout tiMinUpdateLocationInterval = ViewBindings.findChildViewById(rootView, id);
      if (tiMinUpdateLocationInterval == null) {
        break missingId;
      }

      id = R.id.tiUpdateLocationInterval;
      TextInputLayout tiUpdateLocationInterval = ViewBindings.findChildViewById(rootView, id);
      if (tiUpdateLocationInterval == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. This is the point where the root cast to
      // LinearLayoutCompat can fail.
      return new FragmentLocationManagerSettingsBinding((LinearLayoutCompat) rootView, etGranularity,
          etMinUpdateDistanceInterval, etMinUpdateLocationInterval, etUpdateLocationInterval,
          llGranularity, llMinDistance, llMinUpdateInterval, llUpdateInterval,
          llWaitAccurateLocation, swWaitForAccurate, tiGranularity, tiMinUpdateDistanceInterval,
          tiMinUpdateLocationInterval, tiUpdateLocationInterval);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
