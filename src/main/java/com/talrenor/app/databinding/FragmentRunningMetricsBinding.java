/*
 * Holds typed references to the views of the fragment_running_metrics layout: the start/stop
 * button, the metric cards with their text views, and the three tracker component views. An
 * instance comes either from inflate, which builds the view tree from the layout and passes its
 * root to bind, or from bind called on a tree that already exists. bind resolves every required
 * view by id and either returns a fully populated binding or throws, so a returned instance never
 * holds a null field. getRoot returns the FrameLayout at the top of the tree, which is also
 * exposed as container.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.talrenor.app.R;
import com.talrenor.app.components.SelectTrackerTrainingTypeView;
import com.talrenor.app.components.TrackerPlannedTrainingView;
import com.talrenor.app.components.TrackerPlannedTrainingWithTimerView;

/**
 * Instances are created only through bind, since the constructor is private, and every field is
 * final and set exactly once.
 */
public final class FragmentRunningMetricsBinding implements ViewBinding {
  /**
   * Top of the inflated tree. The same object is also published as container, so the two fields
   * always refer to one view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnStartStop;

  /**
   * Not looked up by id: bind assigns the root itself here, cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialCardView cvCadence;

  @NonNull
  public final MaterialCardView cvDistance;

  /**
   * Bound from the resource id cvDistance_m, so search the layout for that underscored name when
   * renaming.
   */
  @NonNull
  public final MaterialCardView cvDistanceM;

  @NonNull
  public final MaterialCardView cvPace;

  @NonNull
  public final MaterialCardView cvPace100m;

  @NonNull
  public final MaterialCardView cvSpeed;

  @NonNull
  public final MaterialCardView cvTime;

  @NonNull
  public final LinearLayout llActualSpeed;

  @NonNull
  public final LinearLayout llActualTempo;

  @NonNull
  public final MaterialTextView tvActualSpeed;

  @NonNull
  public final MaterialTextView tvActualTempo;

  @NonNull
  public final MaterialTextView tvCadence;

  @NonNull
  public final MaterialTextView tvDistance;

  /**
   * Bound from the resource id tvDistance_m.
   */
  @NonNull
  public final MaterialTextView tvDistanceM;

  @NonNull
  public final MaterialTextView tvPace100m;

  @NonNull
  public final MaterialTextView tvSpeed;

  @NonNull
  public final MaterialTextView tvTempo;

  @NonNull
  public final MaterialTextView tvTime;

  @NonNull
  public final TrackerPlannedTrainingView vPlannedTraining;

  @NonNull
  public final TrackerPlannedTrainingWithTimerView vPlannedTrainingWithTimer;

  @NonNull
  public final SelectTrackerTrainingTypeView vSelectTrackerTrainingType;

  /**
   * Only stores references and performs no checks. It relies on bind to pass non-null views in
   * exactly this parameter order.
   */
  private FragmentRunningMetricsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnStartStop, @NonNull FrameLayout container,
      @NonNull MaterialCardView cvCadence, @NonNull MaterialCardView cvDistance,
      @NonNull MaterialCardView cvDistanceM, @NonNull MaterialCardView cvPace,
      @NonNull MaterialCardView cvPace100m, @NonNull MaterialCardView cvSpeed,
      @NonNull MaterialCardView cvTime, @NonNull LinearLayout llActualSpeed,
      @NonNull LinearLayout llActualTempo, @NonNull MaterialTextView tvActualSpeed,
      @NonNull MaterialTextView tvActualTempo, @NonNull MaterialTextView tvCadence,
      @NonNull MaterialTextView tvDistance, @NonNull MaterialTextView tvDistanceM,
      @NonNull MaterialTextView tvPace100m, @NonNull MaterialTextView tvSpeed,
      @NonNull MaterialTextView tvTempo, @NonNull MaterialTextView tvTime,
      @NonNull TrackerPlannedTrainingView vPlannedTraining,
      @NonNull TrackerPlannedTrainingWithTimerView vPlannedTrainingWithTimer,
      @NonNull SelectTrackerTrainingTypeView vSelectTrackerTrainingType) {
    this.rootView = rootView;
    this.btnStartStop = btnStartStop;
    this.container = container;
    this.cvCadence = cvCadence;
    this.cvDistance = cvDistance;
    this.cvDistanceM = cvDistanceM;
    this.cvPace = cvPace;
    this.cvPace100m = cvPace100m;
    this.cvSpeed = cvSpeed;
    this.cvTime = cvTime;
    this.llActualSpeed = llActualSpeed;
    this.llActualTempo = llActualTempo;
    this.tvActualSpeed = tvActualSpeed;
    this.tvActualTempo = tvActualTempo;
    this.tvCadence = tvCadence;
    this.tvDistance = tvDistance;
    this.tvDistanceM = tvDistanceM;
    this.tvPace100m = tvPace100m;
    this.tvSpeed = tvSpeed;
    this.tvTempo = tvTempo;
    this.tvTime = tvTime;
    this.vPlannedTraining = vPlannedTraining;
    this.vPlannedTrainingWithTimer = vPlannedTrainingWithTimer;
    this.vSelectTrackerTrainingType = vSelectTrackerTrainingType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received, not a copy or a lookup.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not applied against
   * a container and the root is not attached anywhere. The caller must add getRoot() to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentRunningMetricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRunningMetricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout parameters here.
    // The returned view is the layout's own root rather than parent, and attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.fragment_running_metrics, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and returns a binding only if all of them are
   * found. The first missing id ends the search, and its resource name is reported in a
   * NullPointerException. rootView must be a FrameLayout, because it is cast both for container
   * and for the root field.
   */
  @NonNull
  public static FragmentRunningMetricsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that was not found. Reaching the return inside the block is the only way to
    // skip the throw.
    missingId: {
      // id is updated before every lookup, so at any break it names the view that was just
      // searched for.
      id = R.id.btnStartStop;
      MaterialButton btnStartStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStartStop == null) {
        break missingId;
      }

      // The root itself is the container, so no lookup or null check is needed. A root that is not
      // a FrameLayout fails here with a ClassCastException, after btnStartStop is found but before
      // any later view is checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.cvCadence;
      MaterialCardView cvCadence = ViewBindings.findChildViewById(rootView, id);
      if (cvCadence == null) {
        break missingId;
      }

      id = R.id.cvDistance;
      MaterialCardView cvDistance = ViewBindings.findChildViewById(rootView, id);
      if (cvDistance == null) {
        break missingId;
      }

      // Uses the underscored resource name cvDistance_m, which maps to the cvDistanceM field.
      id = R.id.cvDistance_m;
      MaterialCardView cvDistanceM = ViewBindings.findChildViewById(rootView, id);
      if (cvDistanceM == null) {
        break missingId;
      }

      id = R.id.cvPace;
      MaterialCardView cvPace = ViewBindings.findChildViewById(rootView, id);
      if (cvPace == null) {
        break missingId;
      }

      id = R.id.cvPace100m;
      MaterialCardView cvPace100m = ViewBindings.findChildViewById(rootView, id);
      if (cvPace100m == null) {
        break missingId;
      }

      id = R.id.cvSpeed;
      MaterialCardView cvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (cvSpeed == null) {
        break missingId;
      }

      id = R.id.cvTime;
      MaterialCardView cvTime = ViewBindings.findChildViewById(rootView, id);
      if (cvTime == null) {
        break missingId;
      }

      id = R.id.llActualSpeed;
      LinearLayout llActualSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llActualSpeed == null) {
        break missingId;
      }

      id = R.id.llActualTempo;
      LinearLayout llActualTempo = ViewBindings.findChildViewById(rootView, id);
      if (llActualTempo == null) {
        break missingId;
      }

      id = R.id.tvActualSpeed;
      MaterialTextView tvActualSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvActualSpeed == null) {
        break missingId;
      }

      id = R.id.tvActualTempo;
      MaterialTextView tvActualTempo = ViewBindings.findChildViewById(rootView, id);
      if (tvActualTempo == null) {
        break missingId;
      }

      id = R.id.tvCadence;
      MaterialTextView tvCadence = ViewBindings.findChildViewById(rootView, id);
      if (tvCadence == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      MaterialTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistance_m;
      MaterialTextView tvDistanceM = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceM == null) {
        break missingId;
      }

      id = R.id.tvPace100m;
      MaterialTextView tvPace100m = ViewBindings.findChildViewById(rootView, id);
      if (tvPace100m == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      MaterialTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTempo;
      MaterialTextView tvTempo = ViewBindings.findChildViewById(rootView, id);
      if (tvTempo == null) {
        break missingId;
      }

      id = R.id.tvTime;
      MaterialTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vPlannedTraining;
      TrackerPlannedTrainingView vPlannedTraining = ViewBindings.findChildViewById(rootView, id);
      if (vPlannedTraining == null) {
        break missingId;
      }

      id = R.id.vPlannedTrainingWithTimer;
      TrackerPlannedTrainingWithTimerView vPlannedTrainingWithTimer = ViewBindings.findChildViewById(rootView, id);
      if (vPlannedTrainingWithTimer == null) {
        break missingId;
      }

      // This is the last lookup. If it succeeds, every field has a non-null value and control
      // reaches the constructor call below.
      id = R.id.vSelectTrackerTrainingType;
      SelectTrackerTrainingTypeView vSelectTrackerTrainingType = ViewBindings.findChildViewById(rootView, id);
      if (vSelectTrackerTrainingType == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Many neighbouring arguments
      // share a type, so a swap would still compile and silently bind the wrong view.
      return new FragmentRunningMetricsBinding((FrameLayout) rootView, btnStartStop, container,
          cvCadence, cvDistance, cvDistanceM, cvPace, cvPace100m, cvSpeed, cvTime, llActualSpeed,
          llActualTempo, tvActualSpeed, tvActualTempo, tvCadence, tvDistance, tvDistanceM,
          tvPace100m, tvSpeed, tvTempo, tvTime, vPlannedTraining, vPlannedTrainingWithTimer,
          vSelectTrackerTrainingType);
    }
    // Reached only through a break, so id is the first view in lookup order that was missing. For
    // example, if cvCadence and tvTime were both absent, cvCadence is checked first, and only its
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate get either a complete
    // binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
