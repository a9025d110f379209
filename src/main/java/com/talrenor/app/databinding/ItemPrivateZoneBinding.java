/*
 * Binds the item_private_zone layout, whose single required child is a PrivateZoneView from the
 * app's components package. inflate creates the tree and passes its root to bind. bind either
 * returns a binding that holds that view or throws NullPointerException naming the missing id.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;
import com.talrenor.app.components.PrivateZoneView;

public final class ItemPrivateZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final PrivateZoneView vPrivateZone;

  private ItemPrivateZoneBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull PrivateZoneView vPrivateZone) {
    this.rootView = rootView;
    this.vPrivateZone = vPrivateZone;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivateZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivateZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only; attachToParent true needs a non-null parent
    // for the addView call.
    View root = inflater.inflate(R.layout.item_private_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivateZoneBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the throw below can name it; with a single lookup it is
    // always R.id.vPrivateZone by the time the throw is reached.
    int id;
    missingId: {
      id = R.id.vPrivateZone;
      PrivateZoneView vPrivateZone = ViewBindings.findChildViewById(rootView, id);
      if (vPrivateZone == null) {
        break missingId;
      }

      // The cast assumes the root of item_private_zone is a LinearLayoutCompat; another root type
      // throws ClassCastException here.
      return new ItemPrivateZoneBinding((LinearLayoutCompat) rootView, vPrivateZone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
