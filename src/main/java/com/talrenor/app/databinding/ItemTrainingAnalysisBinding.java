/*
 * Binds the item_training_analysis layout, a LinearLayoutCompat root holding four TextViews and an
 * included progress layout, to final fields. inflate creates the layout and calls bind. bind
 * checks each child in order and wraps the included view in its own
 * ItemTrainingAnalysisProgressBinding before checking the text views. The result holds that nested
 * binding, not a raw view, so callers reach the included layout's views through pbProgress.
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

import com.talrenor.app.R;

public final class ItemTrainingAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A nested binding for the included layout, built by bind from the child with id pbProgress.
   */
  @NonNull
  public final ItemTrainingAnalysisProgressBinding pbProgress;

  @NonNull
  public final TextView tvElevation;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvPulse;

  /**
   * Private; bind supplies every argument after its checks, including the nested binding.
   */
  private ItemTrainingAnalysisBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ItemTrainingAnalysisProgressBinding pbProgress, @NonNull TextView tvElevation,
      @NonNull TextView tvNumber, @NonNull TextView tvPace, @NonNull TextView tvPulse) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
    this.tvElevation = tvElevation;
    this.tvNumber = tvNumber;
    this.tvPace = tvPace;
    this.tvPulse = tvPulse;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrainingAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrainingAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_training_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrainingAnalysisBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.pbProgress;
      // Looked up as a plain View because it is not stored directly; it is only the root handed to
      // the nested bind.
      View pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }
      // The nested bind runs before tvElevation is checked, so any exception it throws propagates
      // before the remaining text views are looked up.
      ItemTrainingAnalysisProgressBinding binding_pbProgress = ItemTrainingAnalysisProgressBinding.bind(pbProgress);

      // From here the checks go tvElevation, tvNumber, tvPace, tvPulse; if tvNumber and tvPulse
      // are both missing, the message names tvNumber.
      id = R.id.tvElevation;
      TextView tvElevation = ViewBindings.findChildViewById(rootView, id);
      if (tvElevation == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvPace;
      TextView tvPace = ViewBindings.findChildViewById(rootView, id);
      if (tvPace == null) {
        break missingId;
      }

      id = R.id.tvPulse;
      TextView tvPulse = ViewBindings.findChildViewById(rootView, id);
      if (tvPulse == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ItemTrainingAnalysisBinding((LinearLayoutCompat) rootView, binding_pbProgress,
          tvElevation, tvNumber, tvPace, tvPulse);
    }
    // Names the id of the child that failed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
