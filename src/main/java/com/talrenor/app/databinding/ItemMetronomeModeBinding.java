/*
 * Binds the item_metronome_mode layout, a LinearLayout root, to its slider image and its progress
 * bar. The inflate overloads inflate the layout and delegate to bind. Bind finds both children by
 * id and throws an exception naming the first one that is absent.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ItemMetronomeModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivSlider;

  @NonNull
  public final ProgressBar progressBar;

  private ItemMetronomeModeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivSlider, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.ivSlider = ivSlider;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMetronomeModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMetronomeModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; it is added to parent by hand only when requested, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_metronome_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMetronomeModeBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // There are only two lookups. If ivSlider is missing, the exception names ivSlider even when
    // progressBar is missing as well.
    missingId: {
      id = R.id.ivSlider;
      AppCompatImageView ivSlider = ViewBindings.findChildViewById(rootView, id);
      if (ivSlider == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The id is read here as android.widget.ProgressBar, whereas the sender message item reads
      // the same id as a ContentLoadingProgressBar.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, and only after
      // both children were found.
      return new ItemMetronomeModeBinding((LinearLayout) rootView, ivSlider, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
