/*
 * Binds the item_custom_error layout to a LinearLayout root, a MaterialButton named btnRepeat and
 * the tvErrorMessage TextView. Instances come from bind, either directly or through inflate. bind
 * checks the button first, then the message view, and builds the object only when both exist.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

public final class ItemCustomErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnRepeat;

  @NonNull
  public final TextView tvErrorMessage;

  private ItemCustomErrorBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnRepeat,
      @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.btnRepeat = btnRepeat;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_custom_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomErrorBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the view that was not found. If btnRepeat is absent the search
    // stops there and tvErrorMessage is never looked up.
    missingId: {
      id = R.id.btnRepeat;
      MaterialButton btnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      return new ItemCustomErrorBinding((LinearLayout) rootView, btnRepeat, tvErrorMessage);
    }
    // Reports the missing view by its resource name as a NullPointerException instead of returning
    // a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
