/*
 * Gives typed access to the views of the subscription card item. inflate creates the views from
 * R.layout.item_tariff_subscription and hands them to bind, which looks up the four text views in
 * turn and throws NullPointerException naming the first one it cannot find. The card is the
 * layout's root, so it is reachable both through getRoot and through cvSubscription.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemTariffSubscriptionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the same object as rootView, taken by cast in bind rather than by an id lookup.
   */
  @NonNull
  public final MaterialCardView cvSubscription;

  @NonNull
  public final TextView tvSubscriptionDiscount;

  @NonNull
  public final TextView tvSubscriptionPrice;

  @NonNull
  public final TextView tvSubscriptionType;

  @NonNull
  public final TextView tvSubscriptionYearAmount;

  private ItemTariffSubscriptionBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cvSubscription, @NonNull TextView tvSubscriptionDiscount, @NonNull TextView tvSubscriptionPrice, @NonNull TextView tvSubscriptionType, @NonNull TextView tvSubscriptionYearAmount) {
    this.rootView = rootView;
    this.cvSubscription = cvSubscription;
    this.tvSubscriptionDiscount = tvSubscriptionDiscount;
    this.tvSubscriptionPrice = tvSubscriptionPrice;
    this.tvSubscriptionType = tvSubscriptionType;
    this.tvSubscriptionYearAmount = tvSubscriptionYearAmount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTariffSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTariffSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the parent, if any, only supplies layout params, and attaching happens in
    // the next step.
    View root = inflater.inflate(R.layout.item_tariff_subscription, parent, false);
    // Needs a non-null parent; a null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTariffSubscriptionBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The lookups stop at the first missing view, so the exception names only that one even if
    // later views are also absent.
    missingId: {
      id = R.id.tvSubscriptionDiscount;
      TextView tvSubscriptionDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionDiscount == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionPrice;
      TextView tvSubscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionPrice == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionType;
      TextView tvSubscriptionType = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionType == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionYearAmount;
      TextView tvSubscriptionYearAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionYearAmount == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below rootView, so the root card can't be
      // found by id and is taken by casting it instead.
      MaterialCardView cvSubscription = (MaterialCardView) rootView;

      // Throws ClassCastException if the view passed to bind is not a MaterialCardView.
      return new ItemTariffSubscriptionBinding((MaterialCardView) rootView, cvSubscription, tvSubscriptionDiscount, tvSubscriptionPrice, tvSubscriptionType, tvSubscriptionYearAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
