/*
 * Holds final references to the four children of the fragment_calc_temp layout, two
 * MaterialCardViews and two TextViews, under a LinearLayout root. The inflate overloads create the
 * view and pass it to bind. bind checks each child in declaration order and either builds the
 * binding or throws a NullPointerException naming the first absent one.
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

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class FragmentCalcTempBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvSpeed;

  @NonNull
  public final MaterialCardView cvTemp;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTemp;

  private FragmentCalcTempBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvSpeed, @NonNull MaterialCardView cvTemp,
      @NonNull TextView tvSpeed, @NonNull TextView tvTemp) {
    this.rootView = rootView;
    this.cvSpeed = cvSpeed;
    this.cvTemp = cvTemp;
    this.tvSpeed = tvSpeed;
    this.tvTemp = tvTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalcTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, since the root is inflated detached and
   * then added with parent.addView.
   */
  @NonNull
  public static FragmentCalcTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calc_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalcTempBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // Only the failing path leaves the block by break; on success the method returns from inside
    // it.
    missingId: {
      id = R.id.cvSpeed;
      MaterialCardView cvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (cvSpeed == null) {
        break missingId;
      }

      id = R.id.cvTemp;
      MaterialCardView cvTemp = ViewBindings.findChildViewById(rootView, id);
      if (cvTemp == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTemp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; otherwise the cast throws a
      // ClassCastException.
      return new FragmentCalcTempBinding((LinearLayout) rootView, cvSpeed, cvTemp, tvSpeed, tvTemp);
    }
    // id keeps the value set just before the failed lookup; for example, it is R.id.tvSpeed when
    // only that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
