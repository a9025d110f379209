/*
 * Binds a row layout with a ConstraintLayout root to its image and text children, held as final
 * fields. inflate creates the view from the layout resource and attaches it only on request, then
 * hands it to bind. bind resolves each child id in turn and builds the binding only when every
 * child is found; otherwise it throws, naming the id that was missing.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class RowFilterViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgFilterView;

  @NonNull
  public final TextView txtFilterName;

  /**
   * Private constructor: instances come only from bind, after both children have been found.
   */
  private RowFilterViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgFilterView,
      @NonNull TextView txtFilterName) {
    this.rootView = rootView;
    this.imgFilterView = imgFilterView;
    this.txtFilterName = txtFilterName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params, so its XML layout attributes stay
    // unapplied until it is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the explicit addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.row_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its resource id left in id.
    int id;
    missingId: {
      // Children are checked in a fixed order and the first missing one ends the search: if both
      // are absent, id still holds imgFilterView's id when the block exits.
      id = R.id.imgFilterView;
      ImageView imgFilterView = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterView == null) {
        break missingId;
      }

      id = R.id.txtFilterName;
      TextView txtFilterName = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterName == null) {
        break missingId;
      }

      return new RowFilterViewBinding((ConstraintLayout) rootView, imgFilterView, txtFilterName);
    }
    // getResourceName gives the package:type/entry form, so a missing txtFilterName yields a
    // message ending in id/txtFilterName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
