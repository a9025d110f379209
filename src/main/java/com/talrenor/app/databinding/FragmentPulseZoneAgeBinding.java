/*
 * Binds the age step of the pulse zone screens: a LinearLayout root holding a continue button, an
 * age label and an included info block that gets its own nested binding. Both inflate methods
 * create the layout and pass it to bind. bind finds each child in order, wraps the included view
 * with ItemPulseZoneCalcInfoBinding.bind, and throws naming the first id it cannot find.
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

public final class FragmentPulseZoneAgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * The included block is held as its own binding object rather than as a raw View, so its inner
   * views are reached through this field.
   */
  @NonNull
  public final ItemPulseZoneCalcInfoBinding llPulseZoneCalcInfo;

  @NonNull
  public final TextView tvAge;

  private FragmentPulseZoneAgeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnContinue,
      @NonNull ItemPulseZoneCalcInfoBinding llPulseZoneCalcInfo, @NonNull TextView tvAge) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.llPulseZoneCalcInfo = llPulseZoneCalcInfo;
    this.tvAge = tvAge;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPulseZoneAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPulseZoneAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pulse_zone_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPulseZoneAgeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.llPulseZoneCalcInfo;
      // Found as a plain View because it only serves as the source for the nested binding built
      // right after.
      View llPulseZoneCalcInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPulseZoneCalcInfo == null) {
        break missingId;
      }
      // The nested bind runs before tvAge is searched, so anything it throws surfaces ahead of a
      // missing tvAge.
      ItemPulseZoneCalcInfoBinding binding_llPulseZoneCalcInfo = ItemPulseZoneCalcInfoBinding.bind(llPulseZoneCalcInfo);

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      // This cast requires the root to be a LinearLayout, and is reached only after all three
      // children were found.
      return new FragmentPulseZoneAgeBinding((LinearLayout) rootView, btnContinue,
          binding_llPulseZoneCalcInfo, tvAge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
