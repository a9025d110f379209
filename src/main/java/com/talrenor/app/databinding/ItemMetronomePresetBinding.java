/*
 * Binds the item_metronome_preset layout, a FrameLayout root, to typed references for a card, a
 * delete icon, a LinearLayout and two text views for the preset's description and value. Callers
 * reach bind either through an inflate overload or directly with an inflated view. Bind checks all
 * five children in turn and either builds the binding or throws an exception naming the first
 * missing id.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemMetronomePresetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cvPreset;

  @NonNull
  public final AppCompatImageView ivDeletePreset;

  @NonNull
  public final LinearLayout llPreset;

  @NonNull
  public final TextView tvPresetDescription;

  @NonNull
  public final TextView tvPresetValue;

  private ItemMetronomePresetBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cvPreset, @NonNull AppCompatImageView ivDeletePreset,
      @NonNull LinearLayout llPreset, @NonNull TextView tvPresetDescription,
      @NonNull TextView tvPresetValue) {
    this.rootView = rootView;
    this.cvPreset = cvPreset;
    this.ivDeletePreset = ivDeletePreset;
    this.llPreset = llPreset;
    this.tvPresetDescription = tvPresetDescription;
    this.tvPresetValue = tvPresetValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMetronomePresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMetronomePresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params without adding the view. Attaching is
    // done separately and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_metronome_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMetronomePresetBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // A root missing only tvPresetValue passes four lookups and breaks at the fifth, so id holds
    // R.id.tvPresetValue when the message is built.
    missingId: {
      id = R.id.cvPreset;
      MaterialCardView cvPreset = ViewBindings.findChildViewById(rootView, id);
      if (cvPreset == null) {
        break missingId;
      }

      id = R.id.ivDeletePreset;
      AppCompatImageView ivDeletePreset = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePreset == null) {
        break missingId;
      }

      id = R.id.llPreset;
      LinearLayout llPreset = ViewBindings.findChildViewById(rootView, id);
      if (llPreset == null) {
        break missingId;
      }

      id = R.id.tvPresetDescription;
      TextView tvPresetDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetDescription == null) {
        break missingId;
      }

      id = R.id.tvPresetValue;
      TextView tvPresetValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetValue == null) {
        break missingId;
      }

      // Two TextView arguments sit side by side here, with description before value in both this
      // call and the constructor. Swapping them would compile but would fill each field with the
      // other's view.
      return new ItemMetronomePresetBinding((FrameLayout) rootView, cvPreset, ivDeletePreset,
          llPreset, tvPresetDescription, tvPresetValue);
    }
    // The resource name of the first missing child is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
