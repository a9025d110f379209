/*
 * Binds the two views of the fragment_bottom_custom_effect_dialog layout, a SeekBar and a
 * TextView, below a ConstraintLayout root. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up each required id below the root and either builds an instance
 * holding both views or throws, naming the first id it could not find. Only bind calls the private
 * constructor, so every instance has both fields set and non-null.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class FragmentBottomCustomEffectDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar sbRotate;

  @NonNull
  public final TextView txtRotation;

  private FragmentBottomCustomEffectDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar sbRotate, @NonNull TextView txtRotation) {
    this.rootView = rootView;
    this.sbRotate = sbRotate;
    this.txtRotation = txtRotation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomCustomEffectDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomCustomEffectDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout's own root rather than parent,
    // which is what bind needs. Parent still supplies layout params. When attachToParent is true,
    // parent must be non-null because it is used for addView.
    View root = inflater.inflate(R.layout.fragment_bottom_custom_effect_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomCustomEffectDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.sbRotate;
      SeekBar sbRotate = ViewBindings.findChildViewById(rootView, id);
      if (sbRotate == null) {
        break missingId;
      }

      id = R.id.txtRotation;
      TextView txtRotation = ViewBindings.findChildViewById(rootView, id);
      if (txtRotation == null) {
        break missingId;
      }

      return new FragmentBottomCustomEffectDialogBinding((ConstraintLayout) rootView, sbRotate,
          txtRotation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
