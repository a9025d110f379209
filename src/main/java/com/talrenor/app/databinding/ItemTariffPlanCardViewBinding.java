/*
 * Binds the item_tariff_plan_card_view layout, whose root is a MaterialCardView holding nested
 * cards, linear containers and five text views. Both inflate overloads finish in bind. bind
 * resolves every child in a fixed order and stops at the first one missing. One field,
 * cvTariffPLan, is not looked up at all: it is the root view itself, cast directly. Only when all
 * lookups succeed is the holder built, so a caller never sees a partly filled instance.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemTariffPlanCardViewBinding implements ViewBinding {
  /**
   * Holds the same object as cvTariffPLan, so getRoot() and that field are interchangeable.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvFree;

  /**
   * Refers to the root card, not a child card; changing it changes the whole item's outer card.
   */
  @NonNull
  public final MaterialCardView cvTariffPLan;

  @NonNull
  public final MaterialCardView cvTariffPlanDescription;

  @NonNull
  public final LinearLayoutCompat llGradientView;

  @NonNull
  public final LinearLayoutCompat llImproveTariffPlan;

  @NonNull
  public final LinearLayoutCompat llTariffPrice;

  @NonNull
  public final TextView tvDebited;

  @NonNull
  public final TextView tvTariffDescription;

  @NonNull
  public final TextView tvTariffName;

  @NonNull
  public final TextView tvTariffPlanDescription;

  @NonNull
  public final TextView tvTariffPrice;

  /**
   * The constructor gets rootView twice, once as the root and once as cvTariffPLan, both from the
   * same cast in bind.
   */
  private ItemTariffPlanCardViewBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvFree, @NonNull MaterialCardView cvTariffPLan,
      @NonNull MaterialCardView cvTariffPlanDescription,
      @NonNull LinearLayoutCompat llGradientView,
      @NonNull LinearLayoutCompat llImproveTariffPlan, @NonNull LinearLayoutCompat llTariffPrice,
      @NonNull TextView tvDebited, @NonNull TextView tvTariffDescription,
      @NonNull TextView tvTariffName, @NonNull TextView tvTariffPlanDescription,
      @NonNull TextView tvTariffPrice) {
    this.rootView = rootView;
    this.cvFree = cvFree;
    this.cvTariffPLan = cvTariffPLan;
    this.cvTariffPlanDescription = cvTariffPlanDescription;
    this.llGradientView = llGradientView;
    this.llImproveTariffPlan = llImproveTariffPlan;
    this.llTariffPrice = llTariffPrice;
    this.tvDebited = tvDebited;
    this.tvTariffDescription = tvTariffDescription;
    this.tvTariffName = tvTariffName;
    this.tvTariffPlanDescription = tvTariffPlanDescription;
    this.tvTariffPrice = tvTariffPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTariffPlanCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the card gets no container-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTariffPlanCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_tariff_plan_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTariffPlanCardViewBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup. The root cast does not change it, so it always names a
    // real child lookup.
    int id;
    missingId: {
      // The first of ten child lookups. A null at any step jumps to the error path, and later
      // steps are skipped.
      id = R.id.cvFree;
      MaterialCardView cvFree = ViewBindings.findChildViewById(rootView, id);
      if (cvFree == null) {
        break missingId;
      }

      // Taken by cast rather than by search, so there is no null check. A root that is not a
      // MaterialCardView throws ClassCastException here, before the remaining lookups run.
      MaterialCardView cvTariffPLan = (MaterialCardView) rootView;

      id = R.id.cvTariffPlanDescription;
      MaterialCardView cvTariffPlanDescription = ViewBindings.findChildViewById(rootView, id);
      if (cvTariffPlanDescription == null) {
        break missingId;
      }

      id = R.id.llGradientView;
      LinearLayoutCompat llGradientView = ViewBindings.findChildViewById(rootView, id);
      if (llGradientView == null) {
        break missingId;
      }

      id = R.id.llImproveTariffPlan;
      LinearLayoutCompat llImproveTariffPlan = ViewBindings.findChildViewById(rootView, id);
      if (llImproveTariffPlan == null) {
        break missingId;
      }

      id = R.id.llTariffPrice;
      LinearLayoutCompat llTariffPrice = ViewBindings.findChildViewById(rootView, id);
      if (llTariffPrice == null) {
        break missingId;
      }

      // The five text views are checked in declaration order, so with, for example, both tvDebited
      // and tvTariffPrice missing, the error names tvDebited.
      id = R.id.tvDebited;
      TextView tvDebited = ViewBindings.findChildViewById(rootView, id);
      if (tvDebited == null) {
        break missingId;
      }

      id = R.id.tvTariffDescription;
      TextView tvTariffDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTariffDescription == null) {
        break missingId;
      }

      id = R.id.tvTariffName;
      TextView tvTariffName = ViewBindings.findChildViewById(rootView, id);
      if (tvTariffName == null) {
        break missingId;
      }

      id = R.id.tvTariffPlanDescription;
      TextView tvTariffPlanDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTariffPlanDescription == null) {
        break missingId;
      }

      id = R.id.tvTariffPrice;
      TextView tvTariffPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTariffPrice == null) {
        break missingId;
      }

      // Reached only after every child was found. The root is cast a second time, which succeeds
      // because the same cast already passed for cvTariffPLan.
      return new ItemTariffPlanCardViewBinding((MaterialCardView) rootView, cvFree, cvTariffPLan,
          cvTariffPlanDescription, llGradientView, llImproveTariffPlan, llTariffPrice, tvDebited,
          tvTariffDescription, tvTariffName, tvTariffPlanDescription, tvTariffPrice);
    }
    // Builds the exception text from the missing id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
