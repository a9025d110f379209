/*
 * Holds typed references to a color picker list item from color_picker_item_list: a RelativeLayout
 * root with one required MaterialCardView. inflate builds the tree and passes it to bind. bind
 * either finds the card by ID and returns the binding, or throws with the card's resource name.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ColorPickerItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the ID color_picker_view; the field name differs from the ID's underscored form.
   */
  @NonNull
  public final MaterialCardView colorPickerView;

  private ColorPickerItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView colorPickerView) {
    this.rootView = rootView;
    this.colorPickerView = colorPickerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below attaches the view only when attachToParent is true, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.color_picker_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerItemListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that the message after the block can name the card if it is
      // missing.
      id = R.id.color_picker_view;
      MaterialCardView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after the card was
      // found.
      return new ColorPickerItemListBinding((RelativeLayout) rootView, colorPickerView);
    }
    // Converts the ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
