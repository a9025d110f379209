/*
 * Binds the fragment_bottom_sticker_emoji_dialog layout below a LinearLayout root. It has four
 * views, using the same lineView, rvEmoji, txtClose and txtDone ids as
 * FragmentBottomStickerDialogBinding, but neither image view. inflate creates the tree and
 * optionally attaches it, and bind resolves the four ids in order, then either builds the binding
 * or throws, naming the first id not found. Fields are final and set only through the private
 * constructor, so every instance has all four views present.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class FragmentBottomStickerEmojiDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View lineView;

  @NonNull
  public final RecyclerView rvEmoji;

  @NonNull
  public final TextView txtClose;

  @NonNull
  public final TextView txtDone;

  private FragmentBottomStickerEmojiDialogBinding(@NonNull LinearLayout rootView,
      @NonNull View lineView, @NonNull RecyclerView rvEmoji, @NonNull TextView txtClose,
      @NonNull TextView txtDone) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.rvEmoji = rvEmoji;
    this.txtClose = txtClose;
    this.txtDone = txtDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomStickerEmojiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomStickerEmojiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false returns the layout root, which bind searches from. Attaching
    // afterwards uses parent directly, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom_sticker_emoji_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomStickerEmojiDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups stop at the first absent view. For example, if lineView and rvEmoji are found but
    // txtClose is not, id stays R.id.txtClose and txtDone is never searched.
    missingId: {
      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.rvEmoji;
      RecyclerView rvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rvEmoji == null) {
        break missingId;
      }

      id = R.id.txtClose;
      TextView txtClose = ViewBindings.findChildViewById(rootView, id);
      if (txtClose == null) {
        break missingId;
      }

      id = R.id.txtDone;
      TextView txtDone = ViewBindings.findChildViewById(rootView, id);
      if (txtDone == null) {
        break missingId;
      }

      return new FragmentBottomStickerEmojiDialogBinding((LinearLayout) rootView, lineView,
          rvEmoji, txtClose, txtDone);
    }
    // The int id is turned into its package:type/name string only here, so the exception message
    // names the absent view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
