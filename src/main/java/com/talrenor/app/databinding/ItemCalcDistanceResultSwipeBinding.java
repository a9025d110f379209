/*
 * Binds the item_calc_distance_result_swipe layout, a SwipeLayout root with a delete menu and
 * three text views for distance, pace and time. The root also serves as swipeMenuLayout. bind
 * finds the other four children by ID, stops at the first missing one and throws a
 * NullPointerException naming it. inflate produces the root and optionally attaches it before
 * calling bind.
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

import com.aitsuki.swipe.SwipeLayout;
import com.talrenor.app.R;

public final class ItemCalcDistanceResultSwipeBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final LinearLayout llDeleteSwipeMenu;

  /**
   * Refers to the root view itself, so it always equals what getRoot returns.
   */
  @NonNull
  public final SwipeLayout swipeMenuLayout;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvTime;

  private ItemCalcDistanceResultSwipeBinding(@NonNull SwipeLayout rootView,
      @NonNull LinearLayout llDeleteSwipeMenu, @NonNull SwipeLayout swipeMenuLayout,
      @NonNull TextView tvDistance, @NonNull TextView tvPace, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.llDeleteSwipeMenu = llDeleteSwipeMenu;
    this.swipeMenuLayout = swipeMenuLayout;
    this.tvDistance = tvDistance;
    this.tvPace = tvPace;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalcDistanceResultSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so no parent-derived layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalcDistanceResultSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_calc_distance_result_swipe, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalcDistanceResultSwipeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.llDeleteSwipeMenu;
      LinearLayout llDeleteSwipeMenu = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteSwipeMenu == null) {
        break missingId;
      }

      // Not looked up. id still holds R.id.llDeleteSwipeMenu here, and the next step overwrites it
      // before any failure can occur.
      SwipeLayout swipeMenuLayout = (SwipeLayout) rootView;

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvPace;
      TextView tvPace = ViewBindings.findChildViewById(rootView, id);
      if (tvPace == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemCalcDistanceResultSwipeBinding((SwipeLayout) rootView, llDeleteSwipeMenu,
          swipeMenuLayout, tvDistance, tvPace, tvTime);
    }
    // For example, if tvPace is missing, id is R.id.tvPace at this point and the message ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
