/*
 * Holds typed references to the views of the fragment_running_track layout: two map control
 * buttons, the LinearLayoutCompat rows for each track metric, and the TextViews that show the
 * values. inflate builds the tree from the layout and passes its root to bind, and bind can also
 * be called on a tree that already exists. bind resolves every required view by id, returning a
 * binding with no null fields or throwing if any view is missing. getRoot returns the top
 * FrameLayout, which is not also exposed as a separate field.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

/**
 * Created only through bind, since the constructor is private. All view fields are final.
 */
public final class FragmentRunningTrackBinding implements ViewBinding {
  /**
   * Top of the tree. bind casts the passed root to FrameLayout, so a layout whose root is another
   * type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnMyLocation;

  @NonNull
  public final MaterialButton btnToggleMapType;

  @NonNull
  public final LinearLayoutCompat llActualPace;

  @NonNull
  public final LinearLayoutCompat llDistance;

  /**
   * Bound from the resource id llDistance_m.
   */
  @NonNull
  public final LinearLayoutCompat llDistanceM;

  @NonNull
  public final LinearLayoutCompat llMetricsView;

  @NonNull
  public final LinearLayoutCompat llPace;

  @NonNull
  public final LinearLayoutCompat llPace100m;

  @NonNull
  public final LinearLayoutCompat llTime;

  @NonNull
  public final LinearLayoutCompat llTrackActualSpeed;

  @NonNull
  public final TextView tvTrackActualPace;

  @NonNull
  public final TextView tvTrackActualSpeed;

  @NonNull
  public final TextView tvTrackDistance;

  /**
   * Bound from the resource id tvTrackDistance_m.
   */
  @NonNull
  public final TextView tvTrackDistanceM;

  @NonNull
  public final TextView tvTrackPace;

  @NonNull
  public final TextView tvTrackPace100m;

  @NonNull
  public final TextView tvTrackTime;

  /**
   * Stores references only. bind is responsible for passing non-null views in this exact parameter
   * order.
   */
  private FragmentRunningTrackBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnMyLocation, @NonNull MaterialButton btnToggleMapType,
      @NonNull LinearLayoutCompat llActualPace, @NonNull LinearLayoutCompat llDistance,
      @NonNull LinearLayoutCompat llDistanceM, @NonNull LinearLayoutCompat llMetricsView,
      @NonNull LinearLayoutCompat llPace, @NonNull LinearLayoutCompat llPace100m,
      @NonNull LinearLayoutCompat llTime, @NonNull LinearLayoutCompat llTrackActualSpeed,
      @NonNull TextView tvTrackActualPace, @NonNull TextView tvTrackActualSpeed,
      @NonNull TextView tvTrackDistance, @NonNull TextView tvTrackDistanceM,
      @NonNull TextView tvTrackPace, @NonNull TextView tvTrackPace100m,
      @NonNull TextView tvTrackTime) {
    this.rootView = rootView;
    this.btnMyLocation = btnMyLocation;
    this.btnToggleMapType = btnToggleMapType;
    this.llActualPace = llActualPace;
    this.llDistance = llDistance;
    this.llDistanceM = llDistanceM;
    this.llMetricsView = llMetricsView;
    this.llPace = llPace;
    this.llPace100m = llPace100m;
    this.llTime = llTime;
    this.llTrackActualSpeed = llTrackActualSpeed;
    this.tvTrackActualPace = tvTrackActualPace;
    this.tvTrackActualSpeed = tvTrackActualSpeed;
    this.tvTrackDistance = tvTrackDistance;
    this.tvTrackDistanceM = tvTrackDistanceM;
    this.tvTrackPace = tvTrackPace;
    this.tvTrackPace100m = tvTrackPace100m;
    this.tvTrackTime = tvTrackTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that was handed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentRunningTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRunningTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent, so root is the layout's own top
    // view and parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_running_track, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws. The attachment
    // happens before bind, so it remains even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in the order listed below and stops at the first one that is not found. rootView
   * must be a FrameLayout, because the root is cast when the binding is constructed.
   */
  @NonNull
  public static FragmentRunningTrackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id set to the view just searched for. The
    // return inside the block is the only path that skips the throw.
    missingId: {
      id = R.id.btnMyLocation;
      MaterialButton btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.btnToggleMapType;
      MaterialButton btnToggleMapType = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleMapType == null) {
        break missingId;
      }

      id = R.id.llActualPace;
      LinearLayoutCompat llActualPace = ViewBindings.findChildViewById(rootView, id);
      if (llActualPace == null) {
        break missingId;
      }

      id = R.id.llDistance;
      LinearLayoutCompat llDistance = ViewBindings.findChildViewById(rootView, id);
      if (llDistance == null) {
        break missingId;
      }

      // Uses the underscored resource name llDistance_m, which maps to the llDistanceM field.
      id = R.id.llDistance_m;
      LinearLayoutCompat llDistanceM = ViewBindings.findChildViewById(rootView, id);
      if (llDistanceM == null) {
        break missingId;
      }

      id = R.id.llMetricsView;
      LinearLayoutCompat llMetricsView = ViewBindings.findChildViewById(rootView, id);
      if (llMetricsView == null) {
        break missingId;
      }

      id = R.id.llPace;
      LinearLayoutCompat llPace = ViewBindings.findChildViewById(rootView, id);
      if (llPace == null) {
        break missingId;
      }

      id = R.id.llPace100m;
      LinearLayoutCompat llPace100m = ViewBindings.findChildViewById(rootView, id);
      if (llPace100m == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayoutCompat llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.llTrackActualSpeed;
      LinearLayoutCompat llTrackActualSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llTrackActualSpeed == null) {
        break missingId;
      }

      id = R.id.tvTrackActualPace;
      TextView tvTrackActualPace = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackActualPace == null) {
        break missingId;
      }

      id = R.id.tvTrackActualSpeed;
      TextView tvTrackActualSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackActualSpeed == null) {
        break missingId;
      }

      id = R.id.tvTrackDistance;
      TextView tvTrackDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDistance == null) {
        break missingId;
      }

      id = R.id.tvTrackDistance_m;
      TextView tvTrackDistanceM = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDistanceM == null) {
        break missingId;
      }

      id = R.id.tvTrackPace;
      TextView tvTrackPace = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackPace == null) {
        break missingId;
      }

      id = R.id.tvTrackPace100m;
      TextView tvTrackPace100m = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackPace100m == null) {
        break missingId;
      }

      id = R.id.tvTrackTime;
      TextView tvTrackTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackTime == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a root of the wrong type shows up only
      // when every id is present. Argument order must match the constructor, since most arguments
      // share a type and a swap would still compile.
      return new FragmentRunningTrackBinding((FrameLayout) rootView, btnMyLocation, btnToggleMapType,
          llActualPace, llDistance, llDistanceM, llMetricsView, llPace, llPace100m, llTime,
          llTrackActualSpeed, tvTrackActualPace, tvTrackActualSpeed, tvTrackDistance,
          tvTrackDistanceM, tvTrackPace, tvTrackPace100m, tvTrackTime);
    }
    // Reached only through a break. For example, if llPace and tvTrackTime were both missing,
    // llPace is checked first, so only its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a complete binding or this exception, never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
