/*
 * Binds the heart rate step of the pulse zone screens: a LinearLayout root with a continue button,
 * a row layout, a heart rate label, a description label and an included info block. The info block
 * becomes its own nested binding. Either inflate method creates the layout and passes it to bind.
 * bind finds the five children in field order and throws, naming the first one absent.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

public final class FragmentPulseZoneHeartrateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * Typed as a plain LinearLayout, so only View and LinearLayout methods are available on it
   * without a cast.
   */
  @NonNull
  public final LinearLayout llIDontKnowSelfHeartrate;

  /**
   * Same nested binding type as in the age and overview screens, built from the included view
   * during bind.
   */
  @NonNull
  public final ItemPulseZoneCalcInfoBinding llPulseZoneCalcInfo;

  @NonNull
  public final TextView tvHeartRate;

  @NonNull
  public final TextView tvHeartrateCalcDescription;

  private FragmentPulseZoneHeartrateBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnContinue,
      @NonNull LinearLayout llIDontKnowSelfHeartrate,
      @NonNull ItemPulseZoneCalcInfoBinding llPulseZoneCalcInfo, @NonNull TextView tvHeartRate,
      @NonNull TextView tvHeartrateCalcDescription) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.llIDontKnowSelfHeartrate = llIDontKnowSelfHeartrate;
    this.llPulseZoneCalcInfo = llPulseZoneCalcInfo;
    this.tvHeartRate = tvHeartRate;
    this.tvHeartrateCalcDescription = tvHeartrateCalcDescription;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPulseZoneHeartrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPulseZoneHeartrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds only layout params here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_pulse_zone_heartrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPulseZoneHeartrateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Order matters for the reported id: if both tvHeartRate and tvHeartrateCalcDescription are
    // absent, id ends as R.id.tvHeartRate and the description is never searched.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.llIDontKnowSelfHeartrate;
      LinearLayout llIDontKnowSelfHeartrate = ViewBindings.findChildViewById(rootView, id);
      if (llIDontKnowSelfHeartrate == null) {
        break missingId;
      }

      id = R.id.llPulseZoneCalcInfo;
      View llPulseZoneCalcInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPulseZoneCalcInfo == null) {
        break missingId;
      }
      // Built only after the include is found, and before the two labels are searched.
      ItemPulseZoneCalcInfoBinding binding_llPulseZoneCalcInfo = ItemPulseZoneCalcInfoBinding.bind(llPulseZoneCalcInfo);

      id = R.id.tvHeartRate;
      TextView tvHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRate == null) {
        break missingId;
      }

      id = R.id.tvHeartrateCalcDescription;
      TextView tvHeartrateCalcDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartrateCalcDescription == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type fails here only after all five
      // children were found.
      return new FragmentPulseZoneHeartrateBinding((LinearLayout) rootView, btnContinue,
          llIDontKnowSelfHeartrate, binding_llPulseZoneCalcInfo, tvHeartRate,
          tvHeartrateCalcDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
