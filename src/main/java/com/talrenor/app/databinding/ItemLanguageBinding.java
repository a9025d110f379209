/*
 * Binds an item_language layout, a LinearLayout root with a checkmark image and a language name
 * text, so callers can read and update both. inflate inflates and calls bind. bind resolves the
 * two children in order and either builds the binding or throws a NullPointerException naming the
 * first missing id.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatImageView, so the layout view with this id must be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView ivCheckmark;

  @NonNull
  public final TextView tvLanguageName;

  private ItemLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivCheckmark, @NonNull TextView tvLanguageName) {
    this.rootView = rootView;
    this.ivCheckmark = ivCheckmark;
    this.tvLanguageName = tvLanguageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned View is the item root. attachToParent true adds it to parent,
    // which then must not be null.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // ivCheckmark is checked first, so if both children are absent the message names
      // ivCheckmark.
      id = R.id.ivCheckmark;
      AppCompatImageView ivCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckmark == null) {
        break missingId;
      }

      id = R.id.tvLanguageName;
      TextView tvLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageName == null) {
        break missingId;
      }

      // Reached only with both children present; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemLanguageBinding((LinearLayout) rootView, ivCheckmark, tvLanguageName);
    }
    // For example, a layout with ivCheckmark but no tvLanguageName fails here with the
    // tvLanguageName resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
