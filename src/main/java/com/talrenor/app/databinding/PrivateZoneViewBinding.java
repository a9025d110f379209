/*
 * Wraps the private_zone_view layout, whose root is a LinearLayoutCompat holding a remove button,
 * a progress bar, a radius slider and a radius label. inflate builds the tree and bind resolves
 * the four children in field order. bind throws at the first one absent, so callers never see a
 * null field. Unlike the FrameLayout popups, this binding has no container field; the root is
 * reached only through getRoot().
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.talrenor.app.R;

public final class PrivateZoneViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnRemovePrivateZone;

  /**
   * This is the androidx ContentLoadingProgressBar type, so the layout must declare that class
   * under this id for the lookup to return it.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final Slider slZoneRadius;

  @NonNull
  public final TextView tvZoneRadius;

  private PrivateZoneViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnRemovePrivateZone,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull Slider slZoneRadius,
      @NonNull TextView tvZoneRadius) {
    this.rootView = rootView;
    this.btnRemovePrivateZone = btnRemovePrivateZone;
    this.progressBar = progressBar;
    this.slZoneRadius = slZoneRadius;
    this.tvZoneRadius = tvZoneRadius;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateZoneViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root is detached and carries no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateZoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the LinearLayoutCompat itself, which bind
    // casts. The parent only provides layout parameters until addView attaches the view
    // explicitly.
    View root = inflater.inflate(R.layout.private_zone_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateZoneViewBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: btnRemovePrivateZone, progressBar, slZoneRadius, tvZoneRadius. A break at
    // any step skips the rest and leaves id naming that step's view.
    missingId: {
      id = R.id.btnRemovePrivateZone;
      MaterialButton btnRemovePrivateZone = ViewBindings.findChildViewById(rootView, id);
      if (btnRemovePrivateZone == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.slZoneRadius;
      Slider slZoneRadius = ViewBindings.findChildViewById(rootView, id);
      if (slZoneRadius == null) {
        break missingId;
      }

      id = R.id.tvZoneRadius;
      TextView tvZoneRadius = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneRadius == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A root of another type therefore
      // fails with ClassCastException, not with the missing-view exception.
      return new PrivateZoneViewBinding((LinearLayoutCompat) rootView, btnRemovePrivateZone,
          progressBar, slZoneRadius, tvZoneRadius);
    }
    // The message carries the full resource name of the first absent view, for example the one for
    // slZoneRadius when only the slider is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
