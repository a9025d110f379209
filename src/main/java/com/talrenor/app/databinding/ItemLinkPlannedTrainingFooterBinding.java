/*
 * Holds the single card child of a footer item whose root is a LinearLayoutCompat. inflate builds
 * the view tree and hands it to bind, which finds the card once or throws, so a caller gets either
 * a binding with a usable card or an exception.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemLinkPlannedTrainingFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCardView cvAddTraining;

  /**
   * Only bind calls this, after confirming the card exists.
   */
  private ItemLinkPlannedTrainingFooterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView cvAddTraining) {
    this.rootView = rootView;
    this.cvAddTraining = cvAddTraining;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkPlannedTrainingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkPlannedTrainingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment false keeps the returned view the footer root even when a parent is given;
    // attaching happens on the next line only if requested.
    View root = inflater.inflate(R.layout.item_link_planned_training_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkPlannedTrainingFooterBinding bind(@NonNull View rootView) {
    // Looks up each required child in order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.cvAddTraining;
      MaterialCardView cvAddTraining = ViewBindings.findChildViewById(rootView, id);
      if (cvAddTraining == null) {
        break missingId;
      }

      // Reached only when the card was found; the cast then requires the root to be a
      // LinearLayoutCompat, or a ClassCastException follows instead of the missing-view error.
      return new ItemLinkPlannedTrainingFooterBinding((LinearLayoutCompat) rootView, cvAddTraining);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
