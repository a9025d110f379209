/*
 * Binds a banner layout with a FrameLayout root to its six children: two MaterialButtons, a
 * MaterialCardView, an AppCompatImageView and two TextViews. Both inflate overloads create the
 * root from the layout resource and hand it to bind. bind searches for each child by id in a fixed
 * order and builds the binding only if all six are found. The first child that is missing stops
 * the search and becomes the subject of a NullPointerException, so no binding ever holds a null
 * view.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class SneakersPartnerBannerBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns the same FrameLayout that bind
   * received.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnBannerLink;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialCardView cvPartnerBanner;

  @NonNull
  public final AppCompatImageView ivPartnerLogo;

  @NonNull
  public final TextView tvBannerText;

  @NonNull
  public final TextView tvBannerTitle;

  /**
   * Private; bind calls it with the six children in the same order it looks them up.
   */
  private SneakersPartnerBannerBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnBannerLink, @NonNull MaterialButton btnClose,
      @NonNull MaterialCardView cvPartnerBanner, @NonNull AppCompatImageView ivPartnerLogo,
      @NonNull TextView tvBannerText, @NonNull TextView tvBannerTitle) {
    this.rootView = rootView;
    this.btnBannerLink = btnBannerLink;
    this.btnClose = btnClose;
    this.cvPartnerBanner = cvPartnerBanner;
    this.ivPartnerLogo = ivPartnerLogo;
    this.tvBannerText = tvBannerText;
    this.tvBannerTitle = tvBannerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SneakersPartnerBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SneakersPartnerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params; addView below attaches the
    // root, and only on request.
    View root = inflater.inflate(R.layout.sneakers_partner_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SneakersPartnerBannerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its resource id left in id.
    int id;
    missingId: {
      // The lookup order matters for errors: if btnBannerLink is present but btnClose and
      // tvBannerTitle are both absent, the break happens at btnClose, so id holds that id and
      // tvBannerTitle is never searched.
      id = R.id.btnBannerLink;
      MaterialButton btnBannerLink = ViewBindings.findChildViewById(rootView, id);
      if (btnBannerLink == null) {
        break missingId;
      }

      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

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

      id = R.id.tvBannerText;
      TextView tvBannerText = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerText == null) {
        break missingId;
      }

      id = R.id.tvBannerTitle;
      TextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after every child
      // has been found.
      return new SneakersPartnerBannerBinding((FrameLayout) rootView, btnBannerLink, btnClose,
          cvPartnerBanner, ivPartnerLogo, tvBannerText, tvBannerTitle);
    }
    // getResourceName returns the package:type/entry form, so in the example above the message
    // ends in id/btnClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
