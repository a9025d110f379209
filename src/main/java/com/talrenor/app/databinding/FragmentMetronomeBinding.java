/*
 * Holds typed references to the views of the fragment_metronome layout so callers reach them as
 * fields instead of repeated lookups. Callers get an instance either through inflate, which builds
 * the view tree from the layout resource and hands its root to bind, or by calling bind directly
 * on an existing tree. bind looks up each required child by ID in a fixed order and constructs the
 * object only when all ten are present. Otherwise it throws, naming the first absent ID. The
 * fields are final, so the binding holds exactly the views found at bind time.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.talrenor.app.R;
import com.talrenor.app.components.MetronomeModeView;

public final class FragmentMetronomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from View to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnPlayPause;

  @NonNull
  public final AppCompatImageButton btnSpeakerMode;

  @NonNull
  public final MaterialCardView cvMetronomeSound;

  @NonNull
  public final LinearLayout llMetronomeBpm;

  @NonNull
  public final RecyclerView rvMetronomePresets;

  @NonNull
  public final Slider sbRateSeekBar;

  @NonNull
  public final TextView tvMetronomeBpm;

  @NonNull
  public final TextView tvMetronomeModeTitle;

  @NonNull
  public final TextView tvMetronomeSound;

  @NonNull
  public final MetronomeModeView vMetronomeModeSlider;

  private FragmentMetronomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnPlayPause, @NonNull AppCompatImageButton btnSpeakerMode,
      @NonNull MaterialCardView cvMetronomeSound, @NonNull LinearLayout llMetronomeBpm,
      @NonNull RecyclerView rvMetronomePresets, @NonNull Slider sbRateSeekBar,
      @NonNull TextView tvMetronomeBpm, @NonNull TextView tvMetronomeModeTitle,
      @NonNull TextView tvMetronomeSound, @NonNull MetronomeModeView vMetronomeModeSlider) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.btnSpeakerMode = btnSpeakerMode;
    this.cvMetronomeSound = cvMetronomeSound;
    this.llMetronomeBpm = llMetronomeBpm;
    this.rvMetronomePresets = rvMetronomePresets;
    this.sbRateSeekBar = sbRateSeekBar;
    this.tvMetronomeBpm = tvMetronomeBpm;
    this.tvMetronomeModeTitle = tvMetronomeModeTitle;
    this.tvMetronomeSound = tvMetronomeSound;
    this.vMetronomeModeSlider = vMetronomeModeSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetronomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the inflated root gets no layout params from a parent
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetronomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment so the returned view is the layout's own root,
    // which bind needs; attaching is done separately below. Passing the parent still lets the
    // inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_metronome, parent, false);
    // With attachToParent true, a null parent reaches addView and throws NullPointerException, so
    // callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetronomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break out of this labeled block leaves id
    // holding the ID of the view that was not found. Lookups stop at the first miss: for example,
    // if btnSpeakerMode is absent, the later eight IDs are never searched.
    missingId: {
      id = R.id.btnPlayPause;
      AppCompatImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnSpeakerMode;
      AppCompatImageButton btnSpeakerMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeakerMode == null) {
        break missingId;
      }

      id = R.id.cvMetronomeSound;
      MaterialCardView cvMetronomeSound = ViewBindings.findChildViewById(rootView, id);
      if (cvMetronomeSound == null) {
        break missingId;
      }

      id = R.id.llMetronomeBpm;
      LinearLayout llMetronomeBpm = ViewBindings.findChildViewById(rootView, id);
      if (llMetronomeBpm == null) {
        break missingId;
      }

      id = R.id.rvMetronomePresets;
      RecyclerView rvMetronomePresets = ViewBindings.findChildViewById(rootView, id);
      if (rvMetronomePresets == null) {
        break missingId;
      }

      id = R.id.sbRateSeekBar;
      Slider sbRateSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sbRateSeekBar == null) {
        break missingId;
      }

      id = R.id.tvMetronomeBpm;
      TextView tvMetronomeBpm = ViewBindings.findChildViewById(rootView, id);
      if (tvMetronomeBpm == null) {
        break missingId;
      }

      id = R.id.tvMetronomeModeTitle;
      TextView tvMetronomeModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMetronomeModeTitle == null) {
        break missingId;
      }

      id = R.id.tvMetronomeSound;
      TextView tvMetronomeSound = ViewBindings.findChildViewById(rootView, id);
      if (tvMetronomeSound == null) {
        break missingId;
      }

      id = R.id.vMetronomeModeSlider;
      MetronomeModeView vMetronomeModeSlider = ViewBindings.findChildViewById(rootView, id);
      if (vMetronomeModeSlider == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new FragmentMetronomeBinding((ConstraintLayout) rootView, btnPlayPause,
          btnSpeakerMode, cvMetronomeSound, llMetronomeBpm, rvMetronomePresets, sbRateSeekBar,
          tvMetronomeBpm, tvMetronomeModeTitle, tvMetronomeSound, vMetronomeModeSlider);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name so the
    // exception message identifies the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
