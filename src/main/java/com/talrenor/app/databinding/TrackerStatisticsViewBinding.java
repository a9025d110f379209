/*
 * Holds typed references to the views of the tracker_statistics_view layout, whose root is a
 * LinearLayoutCompat. Both inflate overloads end in bind. bind looks up twelve child views by id
 * in a fixed order and passes them, with the cast root, to the private constructor. Instances come
 * only from these static methods, and each public field points at a view inside the single tree
 * returned by getRoot. If any of the twelve ids is absent from the tree, bind throws rather than
 * returning a partial binding.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.talrenor.app.R;

public final class TrackerStatisticsViewBinding implements ViewBinding {
  /**
   * Top of the inflated tree, exposed only through getRoot; it is the view passed to bind itself,
   * not the result of an id lookup.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ChipGroup cgTrainingTypeGroups;

  @NonNull
  public final ConstraintLayout clStatisticChart;

  @NonNull
  public final MaterialCardView cvTrainingTypes;

  @NonNull
  public final LineChart lcStatisticChart;

  /**
   * Has the same type as rootView but is a different field: bind looks it up by its own id rather
   * than taking it from the root.
   */
  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final ContentLoadingProgressBar pbProgress;

  @NonNull
  public final ContentLoadingProgressBar pbTrainingTypesProgress;

  @NonNull
  public final TextView tvNumOfRaces;

  @NonNull
  public final TextView tvStatisticsTitle;

  @NonNull
  public final TextView tvTrainingGroupType;

  @NonNull
  public final TextView tvTrainingsDistance;

  @NonNull
  public final TextView tvTrainingsDuration;

  private TrackerStatisticsViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ChipGroup cgTrainingTypeGroups, @NonNull ConstraintLayout clStatisticChart,
      @NonNull MaterialCardView cvTrainingTypes, @NonNull LineChart lcStatisticChart,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull ContentLoadingProgressBar pbProgress,
      @NonNull ContentLoadingProgressBar pbTrainingTypesProgress, @NonNull TextView tvNumOfRaces,
      @NonNull TextView tvStatisticsTitle, @NonNull TextView tvTrainingGroupType,
      @NonNull TextView tvTrainingsDistance, @NonNull TextView tvTrainingsDuration) {
    this.rootView = rootView;
    this.cgTrainingTypeGroups = cgTrainingTypeGroups;
    this.clStatisticChart = clStatisticChart;
    this.cvTrainingTypes = cvTrainingTypes;
    this.lcStatisticChart = lcStatisticChart;
    this.linearLayoutCompat = linearLayoutCompat;
    this.pbProgress = pbProgress;
    this.pbTrainingTypesProgress = pbTrainingTypesProgress;
    this.tvNumOfRaces = tvNumOfRaces;
    this.tvStatisticsTitle = tvStatisticsTitle;
    this.tvTrainingGroupType = tvTrainingGroupType;
    this.tvTrainingsDistance = tvTrainingsDistance;
    this.tvTrainingsDuration = tvTrainingsDuration;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout root get no container to turn
   * them into layout params; use the three-argument form when the view will live in a known
   * ViewGroup.
   */
  @NonNull
  public static TrackerStatisticsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackerStatisticsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params from it. attachToRoot stays false
    // so the returned view is the layout root rather than parent, which is what bind must receive.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.tracker_statistics_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an existing tree from this layout and creates no views. rootView must be a
   * LinearLayoutCompat, or the cast before the constructor throws ClassCastException.
   */
  @NonNull
  public static TrackerStatisticsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this block, skipping the return, so control reaches
    // the throw with id still holding the failing view's id. Only the path where all twelve views
    // are found returns.
    missingId: {
      id = R.id.cgTrainingTypeGroups;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // of another class fails here with ClassCastException; only null is checked.
      ChipGroup cgTrainingTypeGroups = ViewBindings.findChildViewById(rootView, id);
      if (cgTrainingTypeGroups == null) {
        break missingId;
      }

      id = R.id.clStatisticChart;
      ConstraintLayout clStatisticChart = ViewBindings.findChildViewById(rootView, id);
      if (clStatisticChart == null) {
        break missingId;
      }

      id = R.id.cvTrainingTypes;
      MaterialCardView cvTrainingTypes = ViewBindings.findChildViewById(rootView, id);
      if (cvTrainingTypes == null) {
        break missingId;
      }

      id = R.id.lcStatisticChart;
      LineChart lcStatisticChart = ViewBindings.findChildViewById(rootView, id);
      if (lcStatisticChart == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ContentLoadingProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.pbTrainingTypesProgress;
      ContentLoadingProgressBar pbTrainingTypesProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbTrainingTypesProgress == null) {
        break missingId;
      }

      id = R.id.tvNumOfRaces;
      TextView tvNumOfRaces = ViewBindings.findChildViewById(rootView, id);
      if (tvNumOfRaces == null) {
        break missingId;
      }

      id = R.id.tvStatisticsTitle;
      TextView tvStatisticsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticsTitle == null) {
        break missingId;
      }

      id = R.id.tvTrainingGroupType;
      TextView tvTrainingGroupType = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingGroupType == null) {
        break missingId;
      }

      id = R.id.tvTrainingsDistance;
      TextView tvTrainingsDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingsDistance == null) {
        break missingId;
      }

      id = R.id.tvTrainingsDuration;
      TextView tvTrainingsDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingsDuration == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root is cast here, after the child
      // checks, so a missing child is reported before a wrong root type.
      return new TrackerStatisticsViewBinding((LinearLayoutCompat) rootView, cgTrainingTypeGroups,
          clStatisticChart, cvTrainingTypes, lcStatisticChart, linearLayoutCompat, pbProgress,
          pbTrainingTypesProgress, tvNumOfRaces, tvStatisticsTitle, tvTrainingGroupType,
          tvTrainingsDistance, tvTrainingsDuration);
    }
    // Trace: if tvNumOfRaces is absent, the eighth check breaks out with id equal to
    // R.id.tvNumOfRaces, and the message ends with that id's full resource name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps any binding that is returned from holding a null in one of its @NonNull
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
