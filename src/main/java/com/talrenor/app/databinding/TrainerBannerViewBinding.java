/*
 * Binds the trainer_banner_view layout, whose root is a MaterialCardView, to typed fields for a
 * button, an image and a title. The inflate overloads create the tree and hand its root to bind.
 * bind finds the three children by id, takes the card from the root itself, and builds the
 * instance through the private constructor. Any missing child makes bind throw.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class TrainerBannerViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnGetConsultation;

  /**
   * Holds the same object as rootView, because bind takes it from the root rather than looking it
   * up. It is public, while rootView is reachable only through getRoot.
   */
  @NonNull
  public final MaterialCardView cvTrainerBanner;

  @NonNull
  public final AppCompatImageView ivTrainerActivity;

  @NonNull
  public final TextView tvTrainerTitle;

  private TrainerBannerViewBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnGetConsultation, @NonNull MaterialCardView cvTrainerBanner,
      @NonNull AppCompatImageView ivTrainerActivity, @NonNull TextView tvTrainerTitle) {
    this.rootView = rootView;
    this.btnGetConsultation = btnGetConsultation;
    this.cvTrainerBanner = cvTrainerBanner;
    this.ivTrainerActivity = ivTrainerActivity;
    this.tvTrainerTitle = tvTrainerTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainerBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainerBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value and as the argument to bind; attaching to
    // parent happens in the next step.
    View root = inflater.inflate(R.layout.trainer_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainerBannerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnGetConsultation;
      MaterialButton btnGetConsultation = ViewBindings.findChildViewById(rootView, id);
      if (btnGetConsultation == null) {
        break missingId;
      }

      // No id lookup or null check: the root is this view. The cast throws ClassCastException if
      // rootView is not a MaterialCardView, after the button check and before the image and title
      // checks.
      MaterialCardView cvTrainerBanner = (MaterialCardView) rootView;

      id = R.id.ivTrainerActivity;
      AppCompatImageView ivTrainerActivity = ViewBindings.findChildViewById(rootView, id);
      if (ivTrainerActivity == null) {
        break missingId;
      }

      id = R.id.tvTrainerTitle;
      TextView tvTrainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainerTitle == null) {
        break missingId;
      }

      return new TrainerBannerViewBinding((MaterialCardView) rootView, btnGetConsultation,
          cvTrainerBanner, ivTrainerActivity, tvTrainerTitle);
    }
    // id holds the value set just before the failing lookup. The cvTrainerBanner step never
    // changes it, so the reported name is always one of the three looked-up children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
