/*
 * Binds the item_race_events_footer layout, whose LinearLayoutCompat root holds one
 * MaterialButton, btnShowMore. inflate builds the tree and passes it to bind, which finds the
 * button by id and either returns a new binding or throws when the button is absent.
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

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

public final class ItemRaceEventsFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnShowMore;

  private ItemRaceEventsFooterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnShowMore) {
    this.rootView = rootView;
    this.btnShowMore = btnShowMore;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRaceEventsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaceEventsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_race_events_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaceEventsFooterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can report which id was being
    // looked up when the search failed.
    int id;
    missingId: {
      id = R.id.btnShowMore;
      MaterialButton btnShowMore = ViewBindings.findChildViewById(rootView, id);
      if (btnShowMore == null) {
        break missingId;
      }

      // Reached only when the button was found; the cast throws ClassCastException for any root
      // that is not a LinearLayoutCompat.
      return new ItemRaceEventsFooterBinding((LinearLayoutCompat) rootView, btnShowMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
