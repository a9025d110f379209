/*
 * Wraps the popup_content_item_menu layout, a FrameLayout holding eleven action buttons and a
 * toggle group. inflate creates the tree and delegates to bind. bind resolves each child by id in
 * a fixed order and fails on the first one that is absent, so a returned binding has every field
 * set. The container field and getRoot() refer to the same FrameLayout, so callers may use either
 * one.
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
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.talrenor.app.R;

public final class PopupContentItemMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each button field is a required child. bind throws rather than leave one null, so callers can
   * use these fields without null checks.
   */
  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnComplaint;

  @NonNull
  public final MaterialButton btnConfirmComplete;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final MaterialButton btnFollowUser;

  @NonNull
  public final MaterialButton btnPin;

  @NonNull
  public final MaterialButton btnReply;

  @NonNull
  public final MaterialButton btnReuploadTraining;

  @NonNull
  public final MaterialButton btnTrainingInDetail;

  @NonNull
  public final MaterialButton btnUnpin;

  /**
   * This is the root view itself, not a separate child. bind casts rootView instead of searching
   * for it, so there is no id lookup or null check for it.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * This is the last child resolved in bind. A layout lacking only this group still fails, after
   * all the buttons were found.
   */
  @NonNull
  public final MaterialButtonToggleGroup tgTrainings;

  private PopupContentItemMenuBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnComplaint,
      @NonNull MaterialButton btnConfirmComplete, @NonNull MaterialButton btnDelete,
      @NonNull MaterialButton btnEdit, @NonNull MaterialButton btnFollowUser,
      @NonNull MaterialButton btnPin, @NonNull MaterialButton btnReply,
      @NonNull MaterialButton btnReuploadTraining, @NonNull MaterialButton btnTrainingInDetail,
      @NonNull MaterialButton btnUnpin, @NonNull FrameLayout container,
      @NonNull MaterialButtonToggleGroup tgTrainings) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnComplaint = btnComplaint;
    this.btnConfirmComplete = btnConfirmComplete;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnFollowUser = btnFollowUser;
    this.btnPin = btnPin;
    this.btnReply = btnReply;
    this.btnReuploadTraining = btnReuploadTraining;
    this.btnTrainingInDetail = btnTrainingInDetail;
    this.btnUnpin = btnUnpin;
    this.container = container;
    this.tgTrainings = tgTrainings;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupContentItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The root then carries no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupContentItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root pick up its layout parameters while
    // inflate still returns the inflated view itself. The explicit addView then does the
    // attaching. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popup_content_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupContentItemMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss. For example, if btnCancel is
    // found but btnComplaint is not, the break skips every later lookup and the exception names
    // btnComplaint.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnComplaint;
      MaterialButton btnComplaint = ViewBindings.findChildViewById(rootView, id);
      if (btnComplaint == null) {
        break missingId;
      }

      id = R.id.btnConfirmComplete;
      MaterialButton btnConfirmComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmComplete == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnFollowUser;
      MaterialButton btnFollowUser = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowUser == null) {
        break missingId;
      }

      id = R.id.btnPin;
      MaterialButton btnPin = ViewBindings.findChildViewById(rootView, id);
      if (btnPin == null) {
        break missingId;
      }

      id = R.id.btnReply;
      MaterialButton btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.btnReuploadTraining;
      MaterialButton btnReuploadTraining = ViewBindings.findChildViewById(rootView, id);
      if (btnReuploadTraining == null) {
        break missingId;
      }

      id = R.id.btnTrainingInDetail;
      MaterialButton btnTrainingInDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnTrainingInDetail == null) {
        break missingId;
      }

      id = R.id.btnUnpin;
      MaterialButton btnUnpin = ViewBindings.findChildViewById(rootView, id);
      if (btnUnpin == null) {
        break missingId;
      }

      // The cast runs before tgTrainings is looked up. A root that is not a FrameLayout therefore
      // throws ClassCastException here, whether or not tgTrainings exists.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.tgTrainings;
      MaterialButtonToggleGroup tgTrainings = ViewBindings.findChildViewById(rootView, id);
      if (tgTrainings == null) {
        break missingId;
      }

      return new PopupContentItemMenuBinding((FrameLayout) rootView, btnCancel, btnComplaint,
          btnConfirmComplete, btnDelete, btnEdit, btnFollowUser, btnPin, btnReply,
          btnReuploadTraining, btnTrainingInDetail, btnUnpin, container, tgTrainings);
    }
    // id is whatever the failed lookup just assigned, so the message names exactly one view: the
    // first one missing in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
