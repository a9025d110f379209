/*
 * Binds a layout with a LinearLayoutCompat root to seven children: a MaterialButton, a
 * LinearProgressIndicator and five TextViews, each held in a final field. Both inflate overloads
 * create the root from the layout resource, attach it only when asked, and hand it to bind. bind
 * looks the children up by id in a fixed order and builds the binding only when all seven are
 * found. A missing child stops the search at once and is reported by a NullPointerException
 * carrying its resource name, so a returned binding never holds a null view.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.talrenor.app.R;

public final class TrackerPlannedTrainingWithTimerBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnSpeakerMode;

  @NonNull
  public final LinearProgressIndicator pIntervalProgressBar;

  @NonNull
  public final TextView tvCurrentInterval;

  @NonNull
  public final TextView tvPlannedTrainingTitle;

  @NonNull
  public final TextView tvTimerIntervalTime;

  @NonNull
  public final TextView tvTimerIntervalTitle;

  @NonNull
  public final TextView tvTimerTrainingTotalTime;

  /**
   * Private; bind calls it with the seven children in the same order as its lookups.
   */
  private TrackerPlannedTrainingWithTimerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnSpeakerMode,
      @NonNull LinearProgressIndicator pIntervalProgressBar,
      @NonNull TextView tvCurrentInterval, @NonNull TextView tvPlannedTrainingTitle,
      @NonNull TextView tvTimerIntervalTime, @NonNull TextView tvTimerIntervalTitle,
      @NonNull TextView tvTimerTrainingTotalTime) {
    this.rootView = rootView;
    this.btnSpeakerMode = btnSpeakerMode;
    this.pIntervalProgressBar = pIntervalProgressBar;
    this.tvCurrentInterval = tvCurrentInterval;
    this.tvPlannedTrainingTitle = tvPlannedTrainingTitle;
    this.tvTimerIntervalTime = tvTimerIntervalTime;
    this.tvTimerIntervalTitle = tvTimerIntervalTitle;
    this.tvTimerTrainingTotalTime = tvTimerTrainingTotalTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackerPlannedTrainingWithTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackerPlannedTrainingWithTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params; the addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.tracker_planned_training_with_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackerPlannedTrainingWithTimerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its resource id left in id.
    int id;
    missingId: {
      // Children are resolved in this order, and the first missing one decides the error; for
      // example, if tvTimerIntervalTime is absent, the four lookups before it succeed, id is set
      // to its id, and the last two are never searched.
      id = R.id.btnSpeakerMode;
      MaterialButton btnSpeakerMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeakerMode == null) {
        break missingId;
      }

      id = R.id.pIntervalProgressBar;
      LinearProgressIndicator pIntervalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pIntervalProgressBar == null) {
        break missingId;
      }

      id = R.id.tvCurrentInterval;
      TextView tvCurrentInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentInterval == null) {
        break missingId;
      }

      id = R.id.tvPlannedTrainingTitle;
      TextView tvPlannedTrainingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlannedTrainingTitle == null) {
        break missingId;
      }

      id = R.id.tvTimerIntervalTime;
      TextView tvTimerIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerIntervalTime == null) {
        break missingId;
      }

      id = R.id.tvTimerIntervalTitle;
      TextView tvTimerIntervalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerIntervalTitle == null) {
        break missingId;
      }

      id = R.id.tvTimerTrainingTotalTime;
      TextView tvTimerTrainingTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerTrainingTotalTime == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; another type makes this cast throw
      // ClassCastException once all children have been found.
      return new TrackerPlannedTrainingWithTimerBinding((LinearLayoutCompat) rootView,
          btnSpeakerMode, pIntervalProgressBar, tvCurrentInterval, tvPlannedTrainingTitle,
          tvTimerIntervalTime, tvTimerIntervalTitle, tvTimerTrainingTotalTime);
    }
    // getResourceName returns the package:type/entry form, so in the example above the message
    // ends in id/tvTimerIntervalTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
