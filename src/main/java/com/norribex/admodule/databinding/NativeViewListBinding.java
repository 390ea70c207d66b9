/*
 * Turns the native_view_list layout into a typed holder for nine ad child views under a
 * NativeAdView root. inflate builds the tree and passes it to bind. bind finds each child by id in
 * a fixed order, casts it, and constructs the binding only when all nine are present, so a bound
 * instance never holds a null child. rootView and nativeAdView point to the same root, and all
 * fields are final.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.admodule.Resources2;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeViewListBinding implements ViewBinding {
    /**
     * The root returned by getRoot; it is the same instance as nativeAdView.
     */
    public final NativeAdView rootView;

    @NonNull public final AppCompatTextView adNotificationView;
    @NonNull public final ConstraintLayout background;
    @NonNull public final AppCompatTextView body;
    @NonNull public final ConstraintLayout content;
    @NonNull public final AppCompatButton cta;
    @NonNull public final AppCompatImageView icon;
    @NonNull public final MediaView mediaView;
    @NonNull public final ConstraintLayout middle;
    @NonNull public final NativeAdView nativeAdView;
    @NonNull public final AppCompatTextView primary;

    // inflate
    @NonNull
    public static NativeViewListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is returned detached and without parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeViewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the returned view as the layout root even when attaching. The
        // parent still lets the inflater build layout params for it.
        View root = inflater.inflate(Resources2.layout.native_view_list, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since it is used without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        // Running bind right after inflation means a layout without a required id fails
        // immediately.
        return bind(root);
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        // Returns the root already typed as NativeAdView.
        return rootView;
    }
    /**
     * Assigns the arguments as given; the guarantee that each view is non-null and correctly typed
     * comes from bind.
     */
    public NativeViewListBinding(NativeAdView rootView,
                                        AppCompatTextView adNotificationView,
                                        ConstraintLayout background,
                                        AppCompatTextView body,
                                        ConstraintLayout content,
                                        AppCompatButton cta,
                                        AppCompatImageView icon,
                                        MediaView mediaView,
                                        ConstraintLayout middle,
                                        NativeAdView nativeAdView,
                                        AppCompatTextView primary) {
        this.rootView = rootView;
        this.adNotificationView = adNotificationView;
        this.background = background;
        this.body = body;
        this.content = content;
        this.cta = cta;
        this.icon = icon;
        this.mediaView = mediaView;
        this.middle = middle;
        this.nativeAdView = nativeAdView;
        this.primary = primary;
    }

    // Looks up every required child; throws naming the first one that is missing.
    @NonNull
    public static NativeViewListBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the code after the nested checks can name the view
        // that was not found.
        int id = Resources2.id.ad_notification_view;
        // A view that has the id but another class fails the cast with ClassCastException instead
        // of the missing-view error.
        AppCompatTextView adNotificationView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (adNotificationView != null) {
            id = Resources2.id.background;
            ConstraintLayout background = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (background != null) {
                id = Resources2.id.body;
                AppCompatTextView body = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (body != null) {
                    id = Resources2.id.content;
                    ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (content != null) {
                        id = Resources2.id.cta;
                        AppCompatButton cta = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                        if (cta != null) {
                            id = Resources2.id.icon;
                            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (icon != null) {
                                id = Resources2.id.media_view;
                                MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
                                if (mediaView != null) {
                                    id = Resources2.id.middle;
                                    ConstraintLayout middle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (middle != null) {
                                        // The root is the ad view itself. It is cast only after
                                        // the eight lookups before it succeed, and a root of
                                        // another type throws ClassCastException here.
                                        NativeAdView nativeAdView = (NativeAdView) rootView;
                                        id = Resources2.id.primary;
                                        AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (primary != null) {
                                            // Built only after all nine lookups return a view; the
                                            // root is passed as both rootView and nativeAdView.
                                            return new NativeViewListBinding((NativeAdView) rootView,
                                                    adNotificationView,
                                                    background,
                                                    body,
                                                    content,
                                                    cta,
                                                    icon,
                                                    mediaView,
                                                    middle,
                                                    nativeAdView,
                                                    primary);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if content is missing, the first three checks pass, id becomes the content id,
        // and the exception names content's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
