/*
 * Holds typed references to the views of the bottom_sheet_donations layout, so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up each required child by ID, wraps the nested error item in its own
 * binding, and then builds the instance. If any child is missing, bind throws rather than
 * returning a partial binding, and the private constructor sets every final field once.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.talrenor.app.R;

public final class BottomSheetDonationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetDonations;

  @NonNull
  public final Button btnDonate;

  @NonNull
  public final ChipGroup chipGroupFilter;

  /**
   * Not a plain view: bind wraps the included view with ItemCustomErrorBinding.bind, so its own
   * children are reached through this nested binding.
   */
  @NonNull
  public final ItemCustomErrorBinding iDonationDataLoadingError;

  @NonNull
  public final ImageView ivDonation;

  @NonNull
  public final ProgressBar pbPaymentLoading;

  @NonNull
  public final ProgressBar pbSumsLoading;

  @NonNull
  public final HorizontalScrollView scrollChipFilter;

  @NonNull
  public final TextView tvDonateMessage;

  @NonNull
  public final TextView tvDonateTitle;

  @NonNull
  public final View vGripperView;

  private BottomSheetDonationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetDonations, @NonNull Button btnDonate,
      @NonNull ChipGroup chipGroupFilter, @NonNull ItemCustomErrorBinding iDonationDataLoadingError,
      @NonNull ImageView ivDonation, @NonNull ProgressBar pbPaymentLoading,
      @NonNull ProgressBar pbSumsLoading, @NonNull HorizontalScrollView scrollChipFilter,
      @NonNull TextView tvDonateMessage, @NonNull TextView tvDonateTitle,
      @NonNull View vGripperView) {
    this.rootView = rootView;
    this.bottomSheetDonations = bottomSheetDonations;
    this.btnDonate = btnDonate;
    this.chipGroupFilter = chipGroupFilter;
    this.iDonationDataLoadingError = iDonationDataLoadingError;
    this.ivDonation = ivDonation;
    this.pbPaymentLoading = pbPaymentLoading;
    this.pbSumsLoading = pbSumsLoading;
    this.scrollChipFilter = scrollChipFilter;
    this.tvDonateMessage = tvDonateMessage;
    this.tvDonateTitle = tvDonateTitle;
    this.vGripperView = vGripperView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDonationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the result stays detached and the null
    // parent is never used by addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDonationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, because attaching is done by
    // the explicit addView below; with attachToParent true the parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.bottom_sheet_donations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDonationsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup first stores its ID in id, so a break leaves the ID of the first
    // missing view for the error message after the block.
    missingId: {
      // The root itself is this view, so it is cast rather than looked up; a root of another type
      // fails here with ClassCastException before any lookup.
      ConstraintLayout bottomSheetDonations = (ConstraintLayout) rootView;

      id = R.id.btnDonate;
      Button btnDonate = ViewBindings.findChildViewById(rootView, id);
      if (btnDonate == null) {
        break missingId;
      }

      id = R.id.chip_group_filter;
      ChipGroup chipGroupFilter = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupFilter == null) {
        break missingId;
      }

      id = R.id.iDonationDataLoadingError;
      View iDonationDataLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (iDonationDataLoadingError == null) {
        break missingId;
      }
      // Binding the included layout can throw on its own missing children, which stops bind before
      // the remaining lookups run.
      ItemCustomErrorBinding binding_iDonationDataLoadingError = ItemCustomErrorBinding.bind(iDonationDataLoadingError);

      id = R.id.ivDonation;
      ImageView ivDonation = ViewBindings.findChildViewById(rootView, id);
      if (ivDonation == null) {
        break missingId;
      }

      id = R.id.pbPaymentLoading;
      ProgressBar pbPaymentLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPaymentLoading == null) {
        break missingId;
      }

      id = R.id.pbSumsLoading;
      ProgressBar pbSumsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbSumsLoading == null) {
        break missingId;
      }

      id = R.id.scroll_chip_filter;
      HorizontalScrollView scrollChipFilter = ViewBindings.findChildViewById(rootView, id);
      if (scrollChipFilter == null) {
        break missingId;
      }

      id = R.id.tvDonateMessage;
      TextView tvDonateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDonateMessage == null) {
        break missingId;
      }

      id = R.id.tvDonateTitle;
      TextView tvDonateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDonateTitle == null) {
        break missingId;
      }

      id = R.id.vGripperView;
      View vGripperView = ViewBindings.findChildViewById(rootView, id);
      if (vGripperView == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so no field of the new binding is
      // null.
      return new BottomSheetDonationsBinding((ConstraintLayout) rootView, bottomSheetDonations,
          btnDonate, chipGroupFilter, binding_iDonationDataLoadingError, ivDonation,
          pbPaymentLoading, pbSumsLoading, scrollChipFilter, tvDonateMessage, tvDonateTitle,
          vGripperView);
    }
    // Turns the numeric ID left by the break into its resource name, so the message names the view
    // instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
