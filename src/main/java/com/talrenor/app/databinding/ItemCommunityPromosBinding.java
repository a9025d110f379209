/*
 * Binds the item_community_promos layout: a FrameLayout root containing a linear container, a page
 * indicator, a TabLayout and a ViewPager2. The root is exposed twice, as getRoot and as
 * bannerContainer, because bind assigns the root itself to that field. bind checks the other four
 * children in order and throws a NullPointerException naming the first one absent. Only after all
 * four are found does it build the binding through the private constructor.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.rd.PageIndicatorView;
import com.talrenor.app.R;

/**
 * Layout for community promos item.
 */
public final class ItemCommunityPromosBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView: bind stores the root itself here, so bannerContainer and getRoot()
     * refer to one FrameLayout.
     */
    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final LinearLayoutCompat llBannerContainer;

    /**
     * PageIndicatorView comes from the com.rd library; bind requires it just like the platform and
     * AndroidX children.
     */
    @NonNull
    public final PageIndicatorView piPromos;

    @NonNull
    public final TabLayout tlPromos;

    @NonNull
    public final ViewPager2 vpPromos;

    /**
     * Receives the root twice, as rootView and as bannerContainer, both already checked by bind.
     */
    private ItemCommunityPromosBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout bannerContainer, @NonNull LinearLayoutCompat llBannerContainer,
            @NonNull PageIndicatorView piPromos, @NonNull TabLayout tlPromos,
            @NonNull ViewPager2 vpPromos) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.llBannerContainer = llBannerContainer;
        this.piPromos = piPromos;
        this.tlPromos = tlPromos;
        this.vpPromos = vpPromos;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommunityPromosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunityPromosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params; attachment happens below so bind gets this
        // layout's root, not the parent.
        View root = inflater.inflate(R.layout.item_community_promos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up llBannerContainer, piPromos, tlPromos and vpPromos in that order after taking the
     * root as bannerContainer.
     */
    @NonNull
    public static ItemCommunityPromosBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a FrameLayout throws
        // ClassCastException even when every child is present.
        FrameLayout bannerContainer = (FrameLayout) rootView;

        // Keeps the id of the current lookup so a missing view can be named in the error.
        int id;
        missingId: {
            // id is set before each lookup so a break leaves it naming the view that was not
            // found.
            id = R.id.llBannerContainer;
            LinearLayoutCompat llBannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBannerContainer == null) {
                break missingId;
            }

            id = R.id.piPromos;
            PageIndicatorView piPromos = ViewBindings.findChildViewById(rootView, id);
            if (piPromos == null) {
                break missingId;
            }

            id = R.id.tlPromos;
            TabLayout tlPromos = ViewBindings.findChildViewById(rootView, id);
            if (tlPromos == null) {
                break missingId;
            }

            id = R.id.vpPromos;
            ViewPager2 vpPromos = ViewBindings.findChildViewById(rootView, id);
            if (vpPromos == null) {
                break missingId;
            }

            // The root appears twice here because bannerContainer is the root itself rather than a
            // separate child.
            return new ItemCommunityPromosBinding((FrameLayout) rootView, bannerContainer,
                    llBannerContainer, piPromos, tlPromos, vpPromos);
        }
        // Only reached via a break; turns the stored id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
