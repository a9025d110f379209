/*
 * Turns the activity_edit_image layout into typed fields: a ConstraintLayout screen with a photo
 * editor view, cancel and done buttons, undo, redo and share images, two RecyclerViews and a
 * current-tool label. inflate builds the views from the layout resource and then calls bind, and
 * bind alone wraps a hierarchy that already exists. bind looks up the ten children in a fixed
 * order, stops at the first one absent and throws a NullPointerException naming it. The private
 * constructor is called only after every lookup succeeds, so each field of a returned binding is
 * set.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public final class ActivityEditImageBinding implements ViewBinding {
  /**
   * getRoot returns this view. It is the same ConstraintLayout as the public rootView field below,
   * since both come from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgRedo;

  @NonNull
  public final AppCompatImageView imgShare;

  @NonNull
  public final ImageView imgUndo;

  @NonNull
  public final PhotoEditorView photoEditorView;

  /**
   * This holds the root layout itself rather than a child, so it and root always refer to one
   * object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvConstraintTools;

  @NonNull
  public final RecyclerView rvFilterView;

  @NonNull
  public final TextView txtCurrentTool;

  private ActivityEditImageBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnDone,
      @NonNull Guideline guideline, @NonNull ImageView imgRedo, @NonNull AppCompatImageView imgShare,
      @NonNull ImageView imgUndo, @NonNull PhotoEditorView photoEditorView,
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView rvConstraintTools,
      @NonNull RecyclerView rvFilterView, @NonNull TextView txtCurrentTool) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.guideline = guideline;
    this.imgRedo = imgRedo;
    this.imgShare = imgShare;
    this.imgUndo = imgUndo;
    this.photoEditorView = photoEditorView;
    this.rootView = rootView;
    this.rvConstraintTools = rvConstraintTools;
    this.rvFilterView = rvFilterView;
    this.txtCurrentTool = txtCurrentTool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root proper layout params, and passing false keeps the result the
    // inflated root instead of parent. parent must be non-null whenever attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_edit_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break from this labelled block skips the constructor. id is reassigned before each
    // lookup, so after a break it identifies exactly the view that was missing.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // The Guideline is a child view too, so it is found and required like the visible views; a
      // layout without it fails bind.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgRedo;
      ImageView imgRedo = ViewBindings.findChildViewById(rootView, id);
      if (imgRedo == null) {
        break missingId;
      }

      id = R.id.imgShare;
      // Each lookup is generic, so a view with this id that is not an AppCompatImageView throws
      // ClassCastException on assignment rather than returning null.
      AppCompatImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.imgUndo;
      ImageView imgUndo = ViewBindings.findChildViewById(rootView, id);
      if (imgUndo == null) {
        break missingId;
      }

      id = R.id.photoEditorView;
      PhotoEditorView photoEditorView = ViewBindings.findChildViewById(rootView, id);
      if (photoEditorView == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches only below rootView,
      // never rootView itself. A root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.rvConstraintTools;
      RecyclerView rvConstraintTools = ViewBindings.findChildViewById(rootView, id);
      if (rvConstraintTools == null) {
        break missingId;
      }

      id = R.id.rvFilterView;
      RecyclerView rvFilterView = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterView == null) {
        break missingId;
      }

      id = R.id.txtCurrentTool;
      TextView txtCurrentTool = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentTool == null) {
        break missingId;
      }

      // The first argument and rootView_ are two casts of the same view, and they fill the root
      // and rootView fields.
      return new ActivityEditImageBinding((ConstraintLayout) rootView, btnCancel, btnDone,
          guideline, imgRedo, imgShare, imgUndo, photoEditorView, rootView_, rvConstraintTools,
          rvFilterView, txtCurrentTool);
    }
    // For example, if the layout lacks rvFilterView, id still holds R.id.rvFilterView at the
    // break. The message then ends in ":id/rvFilterView"; views checked later are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
