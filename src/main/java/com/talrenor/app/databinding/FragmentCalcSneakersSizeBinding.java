/*
 * Holds final typed references to the views of the fragment_calc_sneakers_size layout: gender
 * toggle buttons, brand-size stacks and a SneakersSizesGridView. The inflate overloads inflate the
 * layout and call bind, which resolves each required child in a fixed order and builds the
 * instance through the private constructor. The root serves twice, as the private rootView
 * returned by getRoot() and as the public container field. A missing child stops bind with a
 * NullPointerException naming its resource, so no partly filled binding is ever returned.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.talrenor.app.R;
import com.talrenor.app.components.SneakersSizesGridView;

public final class FragmentCalcSneakersSizeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ContentLoadingProgressBar addBrandProgressBar;

  @NonNull
  public final MaterialButton btnAddBrand;

  @NonNull
  public final MaterialButton btnFemale;

  @NonNull
  public final MaterialButton btnMale;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by looking it up.
   */
  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final LinearLayoutCompat llBrandsSizesStackView;

  @NonNull
  public final SneakersSizesGridView llSneakersSizesGridView;

  @NonNull
  public final LinearLayoutCompat llStaticPartnerBannerStackView;

  @NonNull
  public final MaterialButtonToggleGroup tgGender;

  /**
   * Takes rootView and container as separate parameters, although bind passes the same view for
   * both.
   */
  private FragmentCalcSneakersSizeBinding(@NonNull NestedScrollView rootView,
      @NonNull ContentLoadingProgressBar addBrandProgressBar, @NonNull MaterialButton btnAddBrand,
      @NonNull MaterialButton btnFemale, @NonNull MaterialButton btnMale,
      @NonNull NestedScrollView container, @NonNull LinearLayoutCompat llBrandsSizesStackView,
      @NonNull SneakersSizesGridView llSneakersSizesGridView,
      @NonNull LinearLayoutCompat llStaticPartnerBannerStackView,
      @NonNull MaterialButtonToggleGroup tgGender) {
    this.rootView = rootView;
    this.addBrandProgressBar = addBrandProgressBar;
    this.btnAddBrand = btnAddBrand;
    this.btnFemale = btnFemale;
    this.btnMale = btnMale;
    this.container = container;
    this.llBrandsSizesStackView = llBrandsSizesStackView;
    this.llSneakersSizesGridView = llSneakersSizesGridView;
    this.llStaticPartnerBannerStackView = llStaticPartnerBannerStackView;
    this.tgGender = tgGender;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached to a view nor given a parent's layout
   * params.
   */
  @NonNull
  public static FragmentCalcSneakersSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, a null parent makes addView throw a NullPointerException. When it
   * is false, parent only supplies the root's layout params.
   */
  @NonNull
  public static FragmentCalcSneakersSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calc_sneakers_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalcSneakersSizeBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // The return inside the block is the only success path; each break skips it and lands on the
    // error-reporting code below.
    missingId: {
      id = R.id.addBrandProgressBar;
      ContentLoadingProgressBar addBrandProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (addBrandProgressBar == null) {
        break missingId;
      }

      id = R.id.btnAddBrand;
      MaterialButton btnAddBrand = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBrand == null) {
        break missingId;
      }

      id = R.id.btnFemale;
      MaterialButton btnFemale = ViewBindings.findChildViewById(rootView, id);
      if (btnFemale == null) {
        break missingId;
      }

      id = R.id.btnMale;
      MaterialButton btnMale = ViewBindings.findChildViewById(rootView, id);
      if (btnMale == null) {
        break missingId;
      }

      // container comes from casting the root itself, so it has no null check and is never the id
      // reported. A root that is not a NestedScrollView throws a ClassCastException here, before
      // the remaining lookups run.
      NestedScrollView container = (NestedScrollView) rootView;

      id = R.id.llBrandsSizesStackView;
      LinearLayoutCompat llBrandsSizesStackView = ViewBindings.findChildViewById(rootView, id);
      if (llBrandsSizesStackView == null) {
        break missingId;
      }

      id = R.id.llSneakersSizesGridView;
      // The result of the lookup is cast to the local variable's type. If the view under that id
      // has another class, the assignment throws a ClassCastException instead of taking the
      // missing-id path.
      SneakersSizesGridView llSneakersSizesGridView = ViewBindings.findChildViewById(rootView, id);
      if (llSneakersSizesGridView == null) {
        break missingId;
      }

      id = R.id.llStaticPartnerBannerStackView;
      LinearLayoutCompat llStaticPartnerBannerStackView = ViewBindings.findChildViewById(rootView, id);
      if (llStaticPartnerBannerStackView == null) {
        break missingId;
      }

      id = R.id.tgGender;
      MaterialButtonToggleGroup tgGender = ViewBindings.findChildViewById(rootView, id);
      if (tgGender == null) {
        break missingId;
      }

      return new FragmentCalcSneakersSizeBinding((NestedScrollView) rootView, addBrandProgressBar,
          btnAddBrand, btnFemale, btnMale, container, llBrandsSizesStackView,
          llSneakersSizesGridView, llStaticPartnerBannerStackView, tgGender);
    }
    // Reached only through a break, so id holds the first lookup that returned null. For example,
    // if only tgGender is absent, every earlier check passes and the message names the tgGender
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
