/*
 * Gives typed access to the views of the fragment_auto_pause_settings layout: a seconds text
 * input, its wrapping TextInputLayout, a SwitchMaterial and a LinearLayoutCompat row. inflate
 * creates the tree and passes it to bind. bind checks the four ids one after another and builds
 * the object only if all are present, otherwise it throws a NullPointerException that names the
 * missing view. No state beyond the fixed references is kept.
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

public final class FragmentAutoPauseSettingsBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextInputEditText etAutoPauseSeconds;

  @NonNull
  public final LinearLayoutCompat llShowSpeed;

  @NonNull
  public final SwitchMaterial swAutoPauseEnabled;

  @NonNull
  public final TextInputLayout tiAutoPauseSeconds;

  /**
   * Reached only from bind, so each argument here has passed a null check.
   */
  private FragmentAutoPauseSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText etAutoPauseSeconds, @NonNull LinearLayoutCompat llShowSpeed,
      @NonNull SwitchMaterial swAutoPauseEnabled, @NonNull TextInputLayout tiAutoPauseSeconds) {
    this.rootView = rootView;
    this.etAutoPauseSeconds = etAutoPauseSeconds;
    this.llShowSpeed = llShowSpeed;
    this.swAutoPauseEnabled = swAutoPauseEnabled;
    this.tiAutoPauseSeconds = tiAutoPauseSeconds;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoPauseSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation applies no container layout params and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoPauseSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, which bind expects;
    // adding it to the parent is done separately below, and only on request.
    View root = inflater.inflate(R.layout.fragment_auto_pause_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoPauseSettingsBinding bind(@NonNull View rootView) {
    // After a break, this is the id of the view that was not found.
    int id;
    // The four lookups run in declaration order. For example, if swAutoPauseEnabled were missing,
    // etAutoPauseSeconds and llShowSpeed would already be found, id would be
    // R.id.swAutoPauseEnabled, and tiAutoPauseSeconds would not be checked.
    missingId: {
      id = R.id.etAutoPauseSeconds;
      TextInputEditText etAutoPauseSeconds = ViewBindings.findChildViewById(rootView, id);
      if (etAutoPauseSeconds == null) {
        break missingId;
      }

      id = R.id.llShowSpeed;
      LinearLayoutCompat llShowSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llShowSpeed == null) {
        break missingId;
      }

      id = R.id.swAutoPauseEnabled;
      SwitchMaterial swAutoPauseEnabled = ViewBindings.findChildViewById(rootView, id);
      if (swAutoPauseEnabled == null) {
        break missingId;
      }

      id = R.id.tiAutoPauseSeconds;
      TextInputLayout tiAutoPauseSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tiAutoPauseSeconds == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws a ClassCastException.
      return new FragmentAutoPauseSettingsBinding((LinearLayoutCompat) rootView,
          etAutoPauseSeconds, llShowSpeed, swAutoPauseEnabled, tiAutoPauseSeconds);
    }
    // Only reached when a lookup failed; the resource name gives the exception a readable
    // identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
