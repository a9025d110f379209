/*
 * Holds typed references to the views of the bottom_sheet_training_type_groups layout. inflate
 * creates the tree and hands its root to bind, which checks the three required children in order
 * and fails on the first one that is missing. The root is exposed twice, through getRoot and
 * through the bottomSheetTrainingTypeGroups field, and both hold the same object.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

public final class BottomSheetTrainingTypeGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root once for this field and again for the
   * constructor.
   */
  @NonNull
  public final LinearLayout bottomSheetTrainingTypeGroups;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final RecyclerView rvTrackerTrainingTypeGroups;

  @NonNull
  public final View vGripperView;

  private BottomSheetTrainingTypeGroupsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetTrainingTypeGroups, @NonNull MaterialButton btnClose,
      @NonNull RecyclerView rvTrackerTrainingTypeGroups, @NonNull View vGripperView) {
    this.rootView = rootView;
    this.bottomSheetTrainingTypeGroups = bottomSheetTrainingTypeGroups;
    this.btnClose = btnClose;
    this.rvTrackerTrainingTypeGroups = rvTrackerTrainingTypeGroups;
    this.vGripperView = vGripperView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTrainingTypeGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with attachToParent false, so the returned tree has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTrainingTypeGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true, the addView below attaches the
    // view instead, and parent must then be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_training_type_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTrainingTypeGroupsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before looking it up, so a break leaves the first missing
    // view's ID for the error message.
    missingId: {
      // The root is taken as this view without a lookup; a non-LinearLayout root throws
      // ClassCastException before any child is checked.
      LinearLayout bottomSheetTrainingTypeGroups = (LinearLayout) rootView;

      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rvTrackerTrainingTypeGroups;
      RecyclerView rvTrackerTrainingTypeGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvTrackerTrainingTypeGroups == null) {
        break missingId;
      }

      id = R.id.vGripperView;
      View vGripperView = ViewBindings.findChildViewById(rootView, id);
      if (vGripperView == null) {
        break missingId;
      }

      return new BottomSheetTrainingTypeGroupsBinding((LinearLayout) rootView,
          bottomSheetTrainingTypeGroups, btnClose, rvTrackerTrainingTypeGroups, vGripperView);
    }
    // The recorded ID is turned into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
