/*
 * Wraps a row layout with a ConstraintLayout root and one ImageView child, reached through a final
 * field. inflate builds the view from its layout resource, optionally adds it to a parent, and
 * passes it to bind. bind finds the child by id or throws with the id's resource name.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class RowStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSticker;

  /**
   * Private, so the only instances are those bind returns once the ImageView has been found.
   */
  private RowStickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgSticker) {
    this.rootView = rootView;
    this.imgSticker = imgSticker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout params from XML are not
    // built.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStickerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its resource id left in id.
    int id;
    missingId: {
      id = R.id.imgSticker;
      ImageView imgSticker = ViewBindings.findChildViewById(rootView, id);
      if (imgSticker == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another type makes the cast throw ClassCastException.
      return new RowStickerBinding((ConstraintLayout) rootView, imgSticker);
    }
    // The only way here is a failed lookup, so id holds the imgSticker id and the thrown message
    // ends in id/imgSticker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
