/*
 * Binds the item_race_event layout, whose LinearLayoutCompat root holds four TextViews:
 * tvEventDate, tvEventDistance, tvEventLocation and tvEventTitle. Both inflate overloads build the
 * view tree and pass it to bind, which finds each child by id and creates the binding through the
 * private constructor. Callers read the views from the public final fields and the root from
 * getRoot.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ItemRaceEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvEventDate;

  @NonNull
  public final TextView tvEventDistance;

  @NonNull
  public final TextView tvEventLocation;

  @NonNull
  public final TextView tvEventTitle;

  private ItemRaceEventBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView tvEventDate,
      @NonNull TextView tvEventDistance, @NonNull TextView tvEventLocation,
      @NonNull TextView tvEventTitle) {
    this.rootView = rootView;
    this.tvEventDate = tvEventDate;
    this.tvEventDistance = tvEventDistance;
    this.tvEventLocation = tvEventLocation;
    this.tvEventTitle = tvEventTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRaceEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row gets no layout parameters from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaceEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout's own root
    // rather than parent, which is what bind casts; parent still supplies layout parameters. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_race_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaceEventBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.tvEventDate;
      TextView tvEventDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDate == null) {
        break missingId;
      }

      id = R.id.tvEventDistance;
      TextView tvEventDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDistance == null) {
        break missingId;
      }

      id = R.id.tvEventLocation;
      TextView tvEventLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEventLocation == null) {
        break missingId;
      }

      id = R.id.tvEventTitle;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      return new ItemRaceEventBinding((LinearLayoutCompat) rootView, tvEventDate, tvEventDistance,
          tvEventLocation, tvEventTitle);
    }
    // Example: if tvEventDate is found but tvEventDistance is not, id still holds
    // R.id.tvEventDistance and the message ends with its package:id/tvEventDistance resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
