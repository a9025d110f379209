/*
 * Binds the item_tracker_training_type_chip layout, whose root is itself a Chip with no child
 * views to look up. inflate creates the view, optionally adds it to a parent, and passes it to
 * bind, which only checks it for null and casts it.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.talrenor.app.R;

public final class ItemTrackerTrainingTypeChipBinding implements ViewBinding {
  /**
   * The Chip that makes up the whole layout; getRoot returns it with that type.
   */
  @NonNull
  private final Chip rootView;

  private ItemTrackerTrainingTypeChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackerTrainingTypeChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackerTrainingTypeChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; if attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_tracker_training_type_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackerTrainingTypeChipBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation; a non-null view that is
    // not a Chip fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTrackerTrainingTypeChipBinding((Chip) rootView);
  }
}
