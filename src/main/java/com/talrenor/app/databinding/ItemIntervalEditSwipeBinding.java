/*
 * Binds an inflated item_interval_edit_swipe layout to typed fields for its SwipeLayout root, a
 * TextInputEditText, two LinearLayout menus and a TextView. inflate creates the hierarchy and
 * calls bind. bind looks up the four children under the root in order and throws on the first
 * absent one. The root is also exposed as swipeMenuLayout.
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
import com.google.android.material.textfield.TextInputEditText;
import com.talrenor.app.R;

public final class ItemIntervalEditSwipeBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final TextInputEditText etIntervalTitle;

  @NonNull
  public final LinearLayout llCopySwipeMenu;

  @NonNull
  public final LinearLayout llDeleteSwipeMenu;

  /**
   * Same object as rootView; bind stores the root here as well as in rootView.
   */
  @NonNull
  public final SwipeLayout swipeMenuLayout;

  @NonNull
  public final TextView tvIntervalTime;

  private ItemIntervalEditSwipeBinding(@NonNull SwipeLayout rootView,
      @NonNull TextInputEditText etIntervalTitle,
      @NonNull LinearLayout llCopySwipeMenu, @NonNull LinearLayout llDeleteSwipeMenu,
      @NonNull SwipeLayout swipeMenuLayout, @NonNull TextView tvIntervalTime) {
    this.rootView = rootView;
    this.etIntervalTitle = etIntervalTitle;
    this.llCopySwipeMenu = llCopySwipeMenu;
    this.llDeleteSwipeMenu = llDeleteSwipeMenu;
    this.swipeMenuLayout = swipeMenuLayout;
    this.tvIntervalTime = tvIntervalTime;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntervalEditSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntervalEditSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attach false so the return value is the SwipeLayout root; attaching afterwards requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_interval_edit_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntervalEditSwipeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.etIntervalTitle;
      TextInputEditText etIntervalTitle = ViewBindings.findChildViewById(rootView, id);
      if (etIntervalTitle == null) {
        break missingId;
      }

      // The copy and delete menus are required children; both must exist before the root is cast.
      id = R.id.llCopySwipeMenu;
      LinearLayout llCopySwipeMenu = ViewBindings.findChildViewById(rootView, id);
      if (llCopySwipeMenu == null) {
        break missingId;
      }

      id = R.id.llDeleteSwipeMenu;
      LinearLayout llDeleteSwipeMenu = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteSwipeMenu == null) {
        break missingId;
      }

      // The root is cast between lookups, not through findChildViewById, so a root of another type
      // throws ClassCastException here even if later children exist.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.tvIntervalTime;
      TextView tvIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalTime == null) {
        break missingId;
      }

      // rootView and swipeLayout are the same view passed twice.
      return new ItemIntervalEditSwipeBinding((SwipeLayout) rootView, etIntervalTitle,
          llCopySwipeMenu, llDeleteSwipeMenu, swipeLayout, tvIntervalTime);
    }
    // For example, a missing llDeleteSwipeMenu stops bind after two successful lookups and names
    // llDeleteSwipeMenu; tvIntervalTime is never checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
