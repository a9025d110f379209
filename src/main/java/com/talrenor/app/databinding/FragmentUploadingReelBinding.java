/*
 * Binds the fragment_uploading_reel layout, rooted at a FrameLayout, to eight typed view fields.
 * inflate expands the layout resource and, if asked, adds it to a parent; bind then resolves each
 * child by ID in declaration order. bind fails on the first absent child. An instance exists only
 * when every lookup succeeded, so each public field can be used without null checks.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

public final class FragmentUploadingReelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnRetryUpload;

  @NonNull
  public final MaterialButton btnRunningOn;

  @NonNull
  public final ConstraintLayout clUploadedLayout;

  @NonNull
  public final FrameLayout flUploadingLayout;

  @NonNull
  public final AppCompatImageView ivUploadingBackground;

  @NonNull
  public final LinearLayoutCompat llThanks;

  @NonNull
  public final TextView tvUploadReelText;

  @NonNull
  public final TextView tvUploadReelTitle;

  /**
   * Only reached from bind, after all eight views were found.
   */
  private FragmentUploadingReelBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnRetryUpload, @NonNull MaterialButton btnRunningOn,
      @NonNull ConstraintLayout clUploadedLayout, @NonNull FrameLayout flUploadingLayout,
      @NonNull AppCompatImageView ivUploadingBackground, @NonNull LinearLayoutCompat llThanks,
      @NonNull TextView tvUploadReelText, @NonNull TextView tvUploadReelTitle) {
    this.rootView = rootView;
    this.btnRetryUpload = btnRetryUpload;
    this.btnRunningOn = btnRunningOn;
    this.clUploadedLayout = clUploadedLayout;
    this.flUploadingLayout = flUploadingLayout;
    this.ivUploadingBackground = ivUploadingBackground;
    this.llThanks = llThanks;
    this.tvUploadReelText = tvUploadReelText;
    this.tvUploadReelTitle = tvUploadReelTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind was given, not a fresh inflation.
    return rootView;
  }

  @NonNull
  public static FragmentUploadingReelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadingReelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout's own root rather than
    // parent, which bind needs as its argument.
    View root = inflater.inflate(R.layout.fragment_uploading_reel, parent, false);
    if (attachToParent) {
      // Attaching happens here instead; with attachToParent true, a null parent would fail on this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadingReelBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for error reporting: the lookups run top to bottom, and the first null
    // one decides which ID the exception names.
    missingId: {
      id = R.id.btnRetryUpload;
      // The typed local is assigned from a generic lookup, so a view with this ID but of another
      // class raises ClassCastException rather than giving a null result.
      MaterialButton btnRetryUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryUpload == null) {
        break missingId;
      }

      id = R.id.btnRunningOn;
      MaterialButton btnRunningOn = ViewBindings.findChildViewById(rootView, id);
      if (btnRunningOn == null) {
        break missingId;
      }

      id = R.id.clUploadedLayout;
      ConstraintLayout clUploadedLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUploadedLayout == null) {
        break missingId;
      }

      id = R.id.flUploadingLayout;
      FrameLayout flUploadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (flUploadingLayout == null) {
        break missingId;
      }

      id = R.id.ivUploadingBackground;
      AppCompatImageView ivUploadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadingBackground == null) {
        break missingId;
      }

      id = R.id.llThanks;
      LinearLayoutCompat llThanks = ViewBindings.findChildViewById(rootView, id);
      if (llThanks == null) {
        break missingId;
      }

      id = R.id.tvUploadReelText;
      TextView tvUploadReelText = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadReelText == null) {
        break missingId;
      }

      id = R.id.tvUploadReelTitle;
      TextView tvUploadReelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadReelTitle == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a FrameLayout; calling bind on any other root class
      // throws ClassCastException here even when every child was found.
      return new FragmentUploadingReelBinding((FrameLayout) rootView, btnRetryUpload, btnRunningOn,
          clUploadedLayout, flUploadingLayout, ivUploadingBackground, llThanks, tvUploadReelText,
          tvUploadReelTitle);
    }
    // For example, with btnRetryUpload present and btnRunningOn absent, the block stops at the
    // second lookup, and getResourceName turns R.id.btnRunningOn into its package:id/btnRunningOn
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
