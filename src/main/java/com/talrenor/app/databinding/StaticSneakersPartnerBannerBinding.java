/*
 * Binds a banner layout with a FrameLayout root to three children: a MaterialCardView, an
 * AppCompatImageView and a TextView. inflate creates the root from its layout resource, attaches
 * it on request and passes it to bind. bind resolves the children by id one after another; when
 * all three are found it returns the binding, and otherwise it throws with the first missing id's
 * resource name.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class StaticSneakersPartnerBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cvPartnerBanner;

  @NonNull
  public final AppCompatImageView ivPartnerLogo;

  @NonNull
  public final TextView tvBannerTitle;

  /**
   * Private, so bind is the only source of instances, and it passes in views it has already found.
   */
  private StaticSneakersPartnerBannerBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cvPartnerBanner, @NonNull AppCompatImageView ivPartnerLogo,
      @NonNull TextView tvBannerTitle) {
    this.rootView = rootView;
    this.cvPartnerBanner = cvPartnerBanner;
    this.ivPartnerLogo = ivPartnerLogo;
    this.tvBannerTitle = tvBannerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaticSneakersPartnerBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params are built from a container and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticSneakersPartnerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params for that parent; the
    // addView call is the only place it gets attached.
    View root = inflater.inflate(R.layout.static_sneakers_partner_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaticSneakersPartnerBannerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its resource id left in id.
    int id;
    missingId: {
      // Search order decides which id is reported: with cvPartnerBanner present and ivPartnerLogo
      // missing, the break leaves id at ivPartnerLogo's id and tvBannerTitle is not searched.
      id = R.id.cvPartnerBanner;
      MaterialCardView cvPartnerBanner = ViewBindings.findChildViewById(rootView, id);
      if (cvPartnerBanner == null) {
        break missingId;
      }

      id = R.id.ivPartnerLogo;
      AppCompatImageView ivPartnerLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPartnerLogo == null) {
        break missingId;
      }

      id = R.id.tvBannerTitle;
      TextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new StaticSneakersPartnerBannerBinding((FrameLayout) rootView, cvPartnerBanner,
          ivPartnerLogo, tvBannerTitle);
    }
    // The resource name has the package:type/entry form, so the example above gives a message
    // ending in id/ivPartnerLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
