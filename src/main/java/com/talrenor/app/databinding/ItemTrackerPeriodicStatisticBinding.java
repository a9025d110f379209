/*
 * Gives typed access to a statistics row: a title, distance, duration and race count text, plus an
 * image. inflate builds R.layout.item_tracker_periodic_statistic and passes its root to bind. bind
 * finds the five children in order, builds the object from them, or throws NullPointerException
 * naming the first missing view.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ItemTrackerPeriodicStatisticBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot as a LinearLayoutCompat so callers need no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivAnnualDetailStatistics;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvNumOfRaces;

  @NonNull
  public final TextView tvStatisticTitle;

  private ItemTrackerPeriodicStatisticBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView ivAnnualDetailStatistics, @NonNull TextView tvDistance, @NonNull TextView tvDuration, @NonNull TextView tvNumOfRaces, @NonNull TextView tvStatisticTitle) {
    this.rootView = rootView;
    this.ivAnnualDetailStatistics = ivAnnualDetailStatistics;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvNumOfRaces = tvNumOfRaces;
    this.tvStatisticTitle = tvStatisticTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackerPeriodicStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackerPeriodicStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from returning the parent; the row's own root is needed for bind.
    View root = inflater.inflate(R.layout.item_tracker_periodic_statistic, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackerPeriodicStatisticBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The image is checked first and the title last, so if several views are absent, the exception
    // names the one earliest in this sequence.
    missingId: {
      id = R.id.ivAnnualDetailStatistics;
      AppCompatImageView ivAnnualDetailStatistics = ViewBindings.findChildViewById(rootView, id);
      if (ivAnnualDetailStatistics == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvNumOfRaces;
      TextView tvNumOfRaces = ViewBindings.findChildViewById(rootView, id);
      if (tvNumOfRaces == null) {
        break missingId;
      }

      id = R.id.tvStatisticTitle;
      TextView tvStatisticTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a view whose root is not a LinearLayoutCompat.
      return new ItemTrackerPeriodicStatisticBinding((LinearLayoutCompat) rootView, ivAnnualDetailStatistics, tvDistance, tvDuration, tvNumOfRaces, tvStatisticTitle);
    }
    // Resolves the id to its resource name so the message names the absent view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
