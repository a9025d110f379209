package com.talrenor.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;
import com.talrenor.app.objects.Link;

/**
 * Card of a link attached to a post, comment or training: the subclasses inflate their layout and hand over
 * its views; the link fills them (title, description and the preview image when the link has one).
 */
public class LinkBaseView extends FrameLayout {

    @Nullable
    public TextView title;
    @Nullable
    public TextView description;
    @Nullable
    public ImageView previewImage;
    @Nullable
    public MaterialCardView cvLink;

    @Nullable
    private Link link;

    public LinkBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Nullable
    public Link getLink() {
        return link;
    }

    public void setLink(@Nullable Link link) {
        this.link = link;
        if (title != null) {
            title.setText(link == null ? null : (link.getTitle() != null ? link.getTitle() : link.getUrl()));
        }
        if (description != null) {
            String text = link == null ? null : (link.getDescription() != null ? link.getDescription() : link.getText());
            description.setText(text);
            description.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (previewImage != null && link != null && link.getPreview() != null && !link.getPreview().isEmpty()) {
            Picasso.get().load(link.getPreview()).fit().centerCrop().into(previewImage);
        }
    }
}
