/*
 * Binds the fragment_actual_pace_settings layout, a LinearLayoutCompat root with a
 * ContentLoadingProgressBar, a Material Slider and two TextViews. The inflate overloads inflate
 * the layout and pass the root to bind. bind looks up the four children in a fixed order and
 * builds the binding only if all are present. The first absent child stops the search and is named
 * in a NullPointerException.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.talrenor.app.R;

public final class FragmentActualPaceSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final Slider slActualPaceDistance;

  @NonNull
  public final TextView tvActualPaceDistance;

  @NonNull
  public final TextView tvActualPaceWarning;

  private FragmentActualPaceSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull Slider slActualPaceDistance,
      @NonNull TextView tvActualPaceDistance, @NonNull TextView tvActualPaceWarning) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.slActualPaceDistance = slActualPaceDistance;
    this.tvActualPaceDistance = tvActualPaceDistance;
    this.tvActualPaceWarning = tvActualPaceWarning;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActualPaceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActualPaceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that parent only supplies layout params. attachToParent true
    // then adds the root explicitly and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_actual_pace_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActualPaceSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is progressBar, slActualPaceDistance, tvActualPaceDistance, then
    // tvActualPaceWarning. If only the slider is missing, the break leaves id at
    // R.id.slActualPaceDistance and the later views are not searched.
    missingId: {
      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.slActualPaceDistance;
      Slider slActualPaceDistance = ViewBindings.findChildViewById(rootView, id);
      if (slActualPaceDistance == null) {
        break missingId;
      }

      id = R.id.tvActualPaceDistance;
      TextView tvActualPaceDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvActualPaceDistance == null) {
        break missingId;
      }

      id = R.id.tvActualPaceWarning;
      TextView tvActualPaceWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvActualPaceWarning == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat throws ClassCastException if the layout root is of another
      // type.
      return new FragmentActualPaceSettingsBinding((LinearLayoutCompat) rootView, progressBar,
          slActualPaceDistance, tvActualPaceDistance, tvActualPaceWarning);
    }
    // This line is reached only after a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
