/*
 * Binds the fragment_upload_reel layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind, which looks up the five required children by ID.
 * bind constructs an instance only when all five are present. Callers then read the public fields
 * or getRoot, and no other state is kept.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentUploadReelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnUploadVideo;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private FragmentUploadReelBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnUploadVideo, @NonNull AppCompatImageView ivBackground,
      @NonNull LinearLayoutCompat linearLayout, @NonNull TextView textView,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnUploadVideo = btnUploadVideo;
    this.ivBackground = ivBackground;
    this.linearLayout = linearLayout;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadReelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadReelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params here; the inflater never attaches the root, and the
    // flag is handled by hand below.
    View root = inflater.inflate(R.layout.fragment_upload_reel, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent. The one-argument inflate passes null with false, so
      // it never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadReelBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw below, with id still set to the ID that was missing.
    missingId: {
      id = R.id.btnUploadVideo;
      MaterialButton btnUploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadVideo == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new FragmentUploadReelBinding((ConstraintLayout) rootView, btnUploadVideo,
          ivBackground, linearLayout, textView, textView2);
    }
    // Example: if btnUploadVideo and ivBackground are found but linearLayout is not, id is
    // R.id.linearLayout and the message ends with that resource's name in package:id/linearLayout
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
