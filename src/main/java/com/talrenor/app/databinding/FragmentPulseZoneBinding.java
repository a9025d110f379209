/*
 * Binds the pulse zone overview layout. Its CoordinatorLayout root contains an app bar with a
 * collapsing toolbar, an edit button, a frame, a heart rate row and label, a zone list and an
 * included calculation info block. bind resolves the eight children in field order and turns the
 * included block into its own ItemPulseZoneCalcInfoBinding. It builds the object only after every
 * lookup succeeds; the first child not found stops the search and is named in the thrown
 * exception. Both inflate methods create the layout and send it through bind.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.talrenor.app.R;

public final class FragmentPulseZoneBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageButton btnEdit;

  @NonNull
  public final CollapsingToolbarLayout cToolbar;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout llHeartRate;

  /**
   * Nested binding for the included block. The age and heart rate screens hold a field of the same
   * type, so the same inner views are reached the same way on all three.
   */
  @NonNull
  public final ItemPulseZoneCalcInfoBinding llPulseZoneCalcInfo;

  @NonNull
  public final RecyclerView rvZoneList;

  @NonNull
  public final TextView tvHeartRate;

  private FragmentPulseZoneBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatImageButton btnEdit,
      @NonNull CollapsingToolbarLayout cToolbar, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout llHeartRate,
      @NonNull ItemPulseZoneCalcInfoBinding llPulseZoneCalcInfo, @NonNull RecyclerView rvZoneList,
      @NonNull TextView tvHeartRate) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnEdit = btnEdit;
    this.cToolbar = cToolbar;
    this.frameLayout = frameLayout;
    this.llHeartRate = llHeartRate;
    this.llPulseZoneCalcInfo = llPulseZoneCalcInfo;
    this.rvZoneList = rvZoneList;
    this.tvHeartRate = tvHeartRate;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPulseZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPulseZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches and parent only supplies layout params; attaching by hand needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pulse_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPulseZoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups follow field order. With both cToolbar and rvZoneList missing, the exception names
    // cToolbar and every lookup after it is skipped.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      AppCompatImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.cToolbar;
      CollapsingToolbarLayout cToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cToolbar == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.llHeartRate;
      LinearLayout llHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (llHeartRate == null) {
        break missingId;
      }

      id = R.id.llPulseZoneCalcInfo;
      // Kept as a plain View, since only the nested binding built from it is stored.
      View llPulseZoneCalcInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPulseZoneCalcInfo == null) {
        break missingId;
      }
      // Runs between the llHeartRate and rvZoneList checks, so an error raised while binding the
      // include comes before any check of the last two views.
      ItemPulseZoneCalcInfoBinding binding_llPulseZoneCalcInfo = ItemPulseZoneCalcInfoBinding.bind(llPulseZoneCalcInfo);

      id = R.id.rvZoneList;
      RecyclerView rvZoneList = ViewBindings.findChildViewById(rootView, id);
      if (rvZoneList == null) {
        break missingId;
      }

      id = R.id.tvHeartRate;
      TextView tvHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRate == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails at this cast with ClassCastException, and
      // only after all eight lookups have succeeded.
      return new FragmentPulseZoneBinding((CoordinatorLayout) rootView, appBar, btnEdit, cToolbar,
          frameLayout, llHeartRate, binding_llPulseZoneCalcInfo, rvZoneList, tvHeartRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
