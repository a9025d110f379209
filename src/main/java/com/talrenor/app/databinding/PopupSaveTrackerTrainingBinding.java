/*
 * Wraps the popup_save_tracker_training layout, a FrameLayout with close and done buttons and
 * three switches. inflate produces the tree and passes it to bind. bind resolves the buttons, then
 * takes the root as container, then resolves the switches. It stops with an exception at the first
 * child that is absent, so a returned binding never holds a null field.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.talrenor.app.R;

public final class PopupSaveTrackerTrainingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnDone;

  /**
   * Same object as rootView and getRoot(). It is taken by casting the root, not found by id, so it
   * can never be reported as missing.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * The three switch fields are resolved last, in the order they are declared. A missing switch is
   * therefore only detected once both buttons were found.
   */
  @NonNull
  public final SwitchMaterial swInMyTrainings;

  @NonNull
  public final SwitchMaterial swInPublicFeed;

  @NonNull
  public final SwitchMaterial swTakeInMyStatistics;

  private PopupSaveTrackerTrainingBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnClose, @NonNull MaterialButton btnDone,
      @NonNull FrameLayout container, @NonNull SwitchMaterial swInMyTrainings,
      @NonNull SwitchMaterial swInPublicFeed, @NonNull SwitchMaterial swTakeInMyStatistics) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDone = btnDone;
    this.container = container;
    this.swInMyTrainings = swInMyTrainings;
    this.swInPublicFeed = swInPublicFeed;
    this.swTakeInMyStatistics = swTakeInMyStatistics;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSaveTrackerTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and has no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSaveTrackerTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout parameters and never attaches. addView
    // below does that, so root stays the popup's own top view, which bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.popup_save_tracker_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSaveTrackerTrainingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. Each break leaves id set to
    // the lookup that just failed, and falls through to the exception below.
    missingId: {
      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // Cast before the switch lookups. A root of another type fails here with ClassCastException
      // even if a switch is also missing.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.swInMyTrainings;
      SwitchMaterial swInMyTrainings = ViewBindings.findChildViewById(rootView, id);
      if (swInMyTrainings == null) {
        break missingId;
      }

      id = R.id.swInPublicFeed;
      SwitchMaterial swInPublicFeed = ViewBindings.findChildViewById(rootView, id);
      if (swInPublicFeed == null) {
        break missingId;
      }

      id = R.id.swTakeInMyStatistics;
      SwitchMaterial swTakeInMyStatistics = ViewBindings.findChildViewById(rootView, id);
      if (swTakeInMyStatistics == null) {
        break missingId;
      }

      return new PopupSaveTrackerTrainingBinding((FrameLayout) rootView, btnClose, btnDone,
          container, swInMyTrainings, swInPublicFeed, swTakeInMyStatistics);
    }
    // Example: with both buttons and swInMyTrainings present but swInPublicFeed absent, id is
    // R.id.swInPublicFeed, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
