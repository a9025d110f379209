/*
 * Binds the item_event layout: a LinearLayoutCompat root, two buttons, a MaterialCardView and a
 * nested title binding. bind finds the three direct views, then finds the view with ID
 * vEventTitle. It wraps that view with ItemEventTitleViewBinding.bind and stores the nested
 * binding, not the raw view. inflate creates the tree and delegates to bind.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnEventMore;

  @NonNull
  public final AppCompatImageButton btnHideEventItem;

  /**
   * Looked up and required like the other children; bind throws if the layout lacks it.
   */
  @NonNull
  public final MaterialCardView cvUnknownItemType;

  /**
   * Holds the result of ItemEventTitleViewBinding.bind for the vEventTitle view, not the view
   * itself.
   */
  @NonNull
  public final ItemEventTitleViewBinding vEventTitle;

  private ItemEventBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnEventMore, @NonNull AppCompatImageButton btnHideEventItem,
      @NonNull MaterialCardView cvUnknownItemType,
      @NonNull ItemEventTitleViewBinding vEventTitle) {
    this.rootView = rootView;
    this.btnEventMore = btnEventMore;
    this.btnHideEventItem = btnHideEventItem;
    this.cvUnknownItemType = cvUnknownItemType;
    this.vEventTitle = vEventTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only. Attaching is left to addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnEventMore;
      MaterialButton btnEventMore = ViewBindings.findChildViewById(rootView, id);
      if (btnEventMore == null) {
        break missingId;
      }

      id = R.id.btnHideEventItem;
      AppCompatImageButton btnHideEventItem = ViewBindings.findChildViewById(rootView, id);
      if (btnHideEventItem == null) {
        break missingId;
      }

      id = R.id.cvUnknownItemType;
      MaterialCardView cvUnknownItemType = ViewBindings.findChildViewById(rootView, id);
      if (cvUnknownItemType == null) {
        break missingId;
      }

      id = R.id.vEventTitle;
      // Found as a plain View since it is only handed to the nested bind. A missing one breaks out
      // with id set to vEventTitle.
      View vEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (vEventTitle == null) {
        break missingId;
      }
      // Called last, after all direct children are found, so the nested bind runs only for a
      // layout that has all four IDs.
      ItemEventTitleViewBinding binding_vEventTitle = ItemEventTitleViewBinding.bind(vEventTitle);

      return new ItemEventBinding((LinearLayoutCompat) rootView, btnEventMore, btnHideEventItem,
          cvUnknownItemType, binding_vEventTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
