/*
 * Binds a layout whose FrameLayout root has no child referenced by id. The binding therefore
 * carries only the root, and bind does no view lookups.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrenor.app.R;

public final class FragmentPulseZoneCalcBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentPulseZoneCalcBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPulseZoneCalcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPulseZoneCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pulse_zone_calc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPulseZoneCalcBinding bind(@NonNull View rootView) {
    // The only check bind makes: a null root is rejected here with a NullPointerException carrying
    // the message rootView, instead of being stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view passes the check above; one that is not a FrameLayout fails at this cast
    // with ClassCastException.
    return new FragmentPulseZoneCalcBinding((FrameLayout) rootView);
  }
}
