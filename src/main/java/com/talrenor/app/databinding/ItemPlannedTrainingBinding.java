/*
 * Binds the item_planned_training layout: two buttons plus an included event-title block, which is
 * exposed as its own ItemEventTitleViewBinding rather than as a raw view. inflate creates the tree
 * and calls bind. bind resolves btnCompleteTraining, btnTrainingMore and vEventTitle in that order
 * and throws NullPointerException naming the first id that is missing.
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

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

public final class ItemPlannedTrainingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnCompleteTraining;

  @NonNull
  public final MaterialButton btnTrainingMore;

  /**
   * Nested binding for the included layout; its child views are reached through this field's own
   * members rather than through this class.
   */
  @NonNull
  public final ItemEventTitleViewBinding vEventTitle;

  private ItemPlannedTrainingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnCompleteTraining, @NonNull MaterialButton btnTrainingMore,
      @NonNull ItemEventTitleViewBinding vEventTitle) {
    this.rootView = rootView;
    this.btnCompleteTraining = btnCompleteTraining;
    this.btnTrainingMore = btnTrainingMore;
    this.vEventTitle = vEventTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlannedTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlannedTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the explicit addView below is the only place where the root
    // joins parent.
    View root = inflater.inflate(R.layout.item_planned_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlannedTrainingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.btnCompleteTraining;
      MaterialButton btnCompleteTraining = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteTraining == null) {
        break missingId;
      }

      id = R.id.btnTrainingMore;
      MaterialButton btnTrainingMore = ViewBindings.findChildViewById(rootView, id);
      if (btnTrainingMore == null) {
        break missingId;
      }

      id = R.id.vEventTitle;
      // Looked up as a plain View because only the presence of the id matters here; the nested
      // binding takes over the typed access.
      View vEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (vEventTitle == null) {
        break missingId;
      }
      // Runs after the null check, so ItemEventTitleViewBinding.bind always receives a non-null
      // view, and whatever it checks for the included layout happens before this binding is built.
      ItemEventTitleViewBinding binding_vEventTitle = ItemEventTitleViewBinding.bind(vEventTitle);

      return new ItemPlannedTrainingBinding((LinearLayoutCompat) rootView, btnCompleteTraining,
          btnTrainingMore, binding_vEventTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
