/*
 * Holds typed, final references to the views of the fragment_calc_distance layout, so callers
 * reach them without repeated lookups. Either inflate overload inflates the layout and passes the
 * root to bind. bind looks up eleven required children under a NestedScrollView root and hands
 * them to the private constructor. A binding therefore exists only once every child has been
 * found; an absent child makes bind throw a NullPointerException naming that child's resource.
 * After construction the object only holds the references and never reassigns them.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class FragmentCalcDistanceBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed only through getRoot(), and it is
   * the same object bind received, narrowed to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ContentLoadingProgressBar addBrandProgressBar;

  @NonNull
  public final MaterialButton btnAddCalcResult;

  @NonNull
  public final MaterialCardView cvDistance;

  @NonNull
  public final MaterialCardView cvTemp;

  @NonNull
  public final MaterialCardView cvTime;

  @NonNull
  public final RecyclerView rvCalcPresets;

  @NonNull
  public final RecyclerView rvCalcResults;

  @NonNull
  public final TextView tvCalcResults;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvTemp;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument
   * before passing it here.
   */
  private FragmentCalcDistanceBinding(@NonNull NestedScrollView rootView,
      @NonNull ContentLoadingProgressBar addBrandProgressBar,
      @NonNull MaterialButton btnAddCalcResult, @NonNull MaterialCardView cvDistance,
      @NonNull MaterialCardView cvTemp, @NonNull MaterialCardView cvTime,
      @NonNull RecyclerView rvCalcPresets, @NonNull RecyclerView rvCalcResults,
      @NonNull TextView tvCalcResults, @NonNull AppCompatTextView tvDistance,
      @NonNull AppCompatTextView tvTemp, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.addBrandProgressBar = addBrandProgressBar;
    this.btnAddCalcResult = btnAddCalcResult;
    this.cvDistance = cvDistance;
    this.cvTemp = cvTemp;
    this.cvTime = cvTime;
    this.rvCalcPresets = rvCalcPresets;
    this.rvCalcResults = rvCalcResults;
    this.tvCalcResults = tvCalcResults;
    this.tvDistance = tvDistance;
    this.tvTemp = tvTemp;
    this.tvTime = tvTime;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent and is
   * not added to any view.
   */
  @NonNull
  public static FragmentCalcDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException after inflation.
   */
  @NonNull
  public static FragmentCalcDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent for the root's
    // layout params. Attaching is left to the explicit addView below, so the root is added at most
    // once.
    View root = inflater.inflate(R.layout.fragment_calc_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalcDistanceBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // The labeled block has two exits: the return at its end when every lookup succeeds, and a
    // break from any null check. The code after the block therefore runs only when a child is
    // missing.
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the id that
      // failed. For example, if both cvDistance and tvTime are absent, the break at cvDistance
      // leaves id equal to R.id.cvDistance, and only that name is reported.
      id = R.id.addBrandProgressBar;
      ContentLoadingProgressBar addBrandProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (addBrandProgressBar == null) {
        break missingId;
      }

      id = R.id.btnAddCalcResult;
      MaterialButton btnAddCalcResult = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCalcResult == null) {
        break missingId;
      }

      id = R.id.cvDistance;
      MaterialCardView cvDistance = ViewBindings.findChildViewById(rootView, id);
      if (cvDistance == null) {
        break missingId;
      }

      id = R.id.cvTemp;
      MaterialCardView cvTemp = ViewBindings.findChildViewById(rootView, id);
      if (cvTemp == null) {
        break missingId;
      }

      id = R.id.cvTime;
      MaterialCardView cvTime = ViewBindings.findChildViewById(rootView, id);
      if (cvTime == null) {
        break missingId;
      }

      id = R.id.rvCalcPresets;
      RecyclerView rvCalcPresets = ViewBindings.findChildViewById(rootView, id);
      if (rvCalcPresets == null) {
        break missingId;
      }

      id = R.id.rvCalcResults;
      RecyclerView rvCalcResults = ViewBindings.findChildViewById(rootView, id);
      if (rvCalcResults == null) {
        break missingId;
      }

      id = R.id.tvCalcResults;
      TextView tvCalcResults = ViewBindings.findChildViewById(rootView, id);
      if (tvCalcResults == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvTemp;
      AppCompatTextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NestedScrollView; any other root type throws a
      // ClassCastException here, after all lookups have passed.
      return new FragmentCalcDistanceBinding((NestedScrollView) rootView, addBrandProgressBar,
          btnAddCalcResult, cvDistance, cvTemp, cvTime, rvCalcPresets, rvCalcResults, tvCalcResults,
          tvDistance, tvTemp, tvTime);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
