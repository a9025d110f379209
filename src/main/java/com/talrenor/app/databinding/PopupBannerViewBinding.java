/*
 * Wraps the popup_banner_view layout so callers get typed references instead of repeated
 * findViewById calls. inflate builds the view tree and hands it to bind. bind looks up the card
 * and text children by id and stores them, with the FrameLayout root, in final fields. Callers
 * then use the fields and place getRoot() in their own hierarchy.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class PopupBannerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cvBannerCard;

  @NonNull
  public final TextView tvBannerText;

  private PopupBannerViewBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cvBannerCard, @NonNull TextView tvBannerText) {
    this.rootView = rootView;
    this.cvBannerCard = cvBannerCard;
    this.tvBannerText = tvBannerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be resolved against it.
    // Attaching is done by hand afterwards, which keeps root as the inflated top view that bind
    // expects rather than the parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.popup_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBannerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvBannerCard;
      MaterialCardView cvBannerCard = ViewBindings.findChildViewById(rootView, id);
      if (cvBannerCard == null) {
        break missingId;
      }

      id = R.id.tvBannerText;
      TextView tvBannerText = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerText == null) {
        break missingId;
      }

      return new PopupBannerViewBinding((FrameLayout) rootView, cvBannerCard, tvBannerText);
    }
    // After a break, id still holds the lookup that failed. getResourceName turns it into a
    // package:id/name string, for example ending in id/tvBannerText when only the text view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
