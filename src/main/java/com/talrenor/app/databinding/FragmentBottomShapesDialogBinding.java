/*
 * Binds the thirteen views of the fragment_bottom_shapes_dialog layout below a ConstraintLayout
 * root: five MaterialRadioButtons, a RadioGroup, a RecyclerView, two SeekBars and four TextViews.
 * inflate builds the view tree, optionally attaches it, and passes the root to bind. bind finds
 * each view by id in a fixed order and builds the instance only when all thirteen exist. The
 * exception names only the first id that was absent, so when several are gone, each fix reveals
 * the next one. Fields are final and set once, so a binding always refers to the tree it was built
 * from.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.talrenor.app.R;

public final class FragmentBottomShapesDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each radio button is found by its own id. bind does not check that the buttons sit inside
   * shapeRadioGroup, only that each exists somewhere below the root.
   */
  @NonNull
  public final MaterialRadioButton arrowRadioButton;

  @NonNull
  public final MaterialRadioButton brushRadioButton;

  @NonNull
  public final MaterialRadioButton lineRadioButton;

  @NonNull
  public final MaterialRadioButton ovalRadioButton;

  @NonNull
  public final MaterialRadioButton rectRadioButton;

  @NonNull
  public final RecyclerView shapeColors;

  @NonNull
  public final SeekBar shapeOpacity;

  @NonNull
  public final RadioGroup shapeRadioGroup;

  @NonNull
  public final SeekBar shapeSize;

  @NonNull
  public final TextView shapeType;

  @NonNull
  public final TextView txtColor;

  @NonNull
  public final TextView txtOpacity;

  @NonNull
  public final TextView txtShapeSize;

  /**
   * Private and reached only from bind after every lookup has succeeded, so none of the thirteen
   * arguments is null when stored.
   */
  private FragmentBottomShapesDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialRadioButton arrowRadioButton,
      @NonNull MaterialRadioButton brushRadioButton, @NonNull MaterialRadioButton lineRadioButton,
      @NonNull MaterialRadioButton ovalRadioButton, @NonNull MaterialRadioButton rectRadioButton,
      @NonNull RecyclerView shapeColors, @NonNull SeekBar shapeOpacity,
      @NonNull RadioGroup shapeRadioGroup, @NonNull SeekBar shapeSize, @NonNull TextView shapeType,
      @NonNull TextView txtColor, @NonNull TextView txtOpacity, @NonNull TextView txtShapeSize) {
    this.rootView = rootView;
    this.arrowRadioButton = arrowRadioButton;
    this.brushRadioButton = brushRadioButton;
    this.lineRadioButton = lineRadioButton;
    this.ovalRadioButton = ovalRadioButton;
    this.rectRadioButton = rectRadioButton;
    this.shapeColors = shapeColors;
    this.shapeOpacity = shapeOpacity;
    this.shapeRadioGroup = shapeRadioGroup;
    this.shapeSize = shapeSize;
    this.shapeType = shapeType;
    this.txtColor = txtColor;
    this.txtOpacity = txtOpacity;
    this.txtShapeSize = txtShapeSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomShapesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomShapesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, not parent, which bind requires as its
    // search origin. The manual addView that follows needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottom_shapes_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomShapesDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The thirteen lookups run in field order, and id always holds the one being tried. For
      // example, if arrowRadioButton and brushRadioButton are found but lineRadioButton is not,
      // the block exits with id equal to R.id.lineRadioButton, and the ten later ids are not
      // searched.
      id = R.id.arrowRadioButton;
      MaterialRadioButton arrowRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowRadioButton == null) {
        break missingId;
      }

      id = R.id.brushRadioButton;
      MaterialRadioButton brushRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (brushRadioButton == null) {
        break missingId;
      }

      id = R.id.lineRadioButton;
      MaterialRadioButton lineRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (lineRadioButton == null) {
        break missingId;
      }

      id = R.id.ovalRadioButton;
      MaterialRadioButton ovalRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (ovalRadioButton == null) {
        break missingId;
      }

      id = R.id.rectRadioButton;
      MaterialRadioButton rectRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (rectRadioButton == null) {
        break missingId;
      }

      id = R.id.shapeColors;
      RecyclerView shapeColors = ViewBindings.findChildViewById(rootView, id);
      if (shapeColors == null) {
        break missingId;
      }

      id = R.id.shapeOpacity;
      SeekBar shapeOpacity = ViewBindings.findChildViewById(rootView, id);
      if (shapeOpacity == null) {
        break missingId;
      }

      id = R.id.shapeRadioGroup;
      RadioGroup shapeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (shapeRadioGroup == null) {
        break missingId;
      }

      id = R.id.shapeSize;
      SeekBar shapeSize = ViewBindings.findChildViewById(rootView, id);
      if (shapeSize == null) {
        break missingId;
      }

      id = R.id.shapeType;
      TextView shapeType = ViewBindings.findChildViewById(rootView, id);
      if (shapeType == null) {
        break missingId;
      }

      id = R.id.txtColor;
      TextView txtColor = ViewBindings.findChildViewById(rootView, id);
      if (txtColor == null) {
        break missingId;
      }

      id = R.id.txtOpacity;
      TextView txtOpacity = ViewBindings.findChildViewById(rootView, id);
      if (txtOpacity == null) {
        break missingId;
      }

      id = R.id.txtShapeSize;
      TextView txtShapeSize = ViewBindings.findChildViewById(rootView, id);
      if (txtShapeSize == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type throws ClassCastException here,
      // after all thirteen lookups have passed.
      return new FragmentBottomShapesDialogBinding((ConstraintLayout) rootView, arrowRadioButton,
          brushRadioButton, lineRadioButton, ovalRadioButton, rectRadioButton, shapeColors,
          shapeOpacity, shapeRadioGroup, shapeSize, shapeType, txtColor, txtOpacity, txtShapeSize);
    }
    // getResourceName maps the stored int id back to its package:type/name string, so the message
    // names the view by id name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
