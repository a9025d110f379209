/*
 * Wraps the item_event_competition layout in typed references. inflate builds the view tree and
 * hands its root to bind, which finds the one required child, wraps it in a nested
 * ItemEventActivityBinding and builds the instance. The root FrameLayout is exposed twice, through
 * getRoot() and through flEventCompetition.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ItemEventCompetitionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flEventCompetition;

  @NonNull
  public final ItemEventActivityBinding vEventActivity;

  private ItemEventCompetitionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flEventCompetition, @NonNull ItemEventActivityBinding vEventActivity) {
    this.rootView = rootView;
    this.flEventCompetition = flEventCompetition;
    this.vEventActivity = vEventActivity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventCompetitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventCompetitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the call returns the layout root rather than the parent,
    // and bind receives the right view. When a parent is given, it still supplies layout params
    // for the root. If attachToParent is true while parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.item_event_competition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventCompetitionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.vEventActivity;
      View vEventActivity = ViewBindings.findChildViewById(rootView, id);
      if (vEventActivity == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates straight out of this method and skips the
      // missingId report below.
      ItemEventActivityBinding binding_vEventActivity = ItemEventActivityBinding.bind(vEventActivity);

      // There is no lookup here: the root itself is this view, so both fields refer to the same
      // FrameLayout object.
      FrameLayout flEventCompetition = (FrameLayout) rootView;

      return new ItemEventCompetitionBinding((FrameLayout) rootView, flEventCompetition,
          binding_vEventActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
