/*
 * Wraps the item_pulse_zone_calc_info layout, whose only bound view is the LinearLayout root
 * itself. inflate builds the tree, attaches it on request, and then calls bind, which needs no
 * child lookups.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrenor.app.R;

public final class ItemPulseZoneCalcInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPulseZoneCalcInfo;

  private ItemPulseZoneCalcInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPulseZoneCalcInfo) {
    this.rootView = rootView;
    this.llPulseZoneCalcInfo = llPulseZoneCalcInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPulseZoneCalcInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPulseZoneCalcInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the check below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_pulse_zone_calc_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPulseZoneCalcInfoBinding bind(@NonNull View rootView) {
    // This is the only failure path other than the casts, because nothing is searched for by id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root itself, so llPulseZoneCalcInfo and getRoot() return the same object.
    // The cast throws ClassCastException if the root is not a LinearLayout.
    LinearLayout llPulseZoneCalcInfo = (LinearLayout) rootView;

    return new ItemPulseZoneCalcInfoBinding((LinearLayout) rootView, llPulseZoneCalcInfo);
  }
}
