/*
 * Holds the card and plus-icon views of the item_add_metronome_preset layout under a FrameLayout
 * root. inflate creates the view tree and delegates to bind, which resolves cvPreset first and
 * then ivPlus. Binding stops at the first view not found and throws with that resource's name. The
 * finished holder lets callers reach the children without repeated lookups.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemAddMetronomePresetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cvPreset;

  @NonNull
  public final AppCompatImageView ivPlus;

  private ItemAddMetronomePresetBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cvPreset, @NonNull AppCompatImageView ivPlus) {
    this.rootView = rootView;
    this.cvPreset = cvPreset;
    this.ivPlus = ivPlus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddMetronomePresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddMetronomePresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout parameters for the new view while leaving the
    // addView call to the flag check below.
    View root = inflater.inflate(R.layout.item_add_metronome_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddMetronomePresetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block acts as a single failure exit: any missing child jumps past the return to
    // the error path, with id pointing at that child.
    missingId: {
      id = R.id.cvPreset;
      MaterialCardView cvPreset = ViewBindings.findChildViewById(rootView, id);
      if (cvPreset == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      AppCompatImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      return new ItemAddMetronomePresetBinding((FrameLayout) rootView, cvPreset, ivPlus);
    }
    // getResourceName turns the integer ID into its package:type/entry form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
