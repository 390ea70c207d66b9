/*
 * Binds the native_full_detail layout, whose first required child is an ad_notification_view text
 * view and which has no middle container. inflate builds the views and passes the root to bind.
 * bind resolves the children in nested order and constructs the holder only when all of them are
 * present; otherwise it throws for the first absent one. getRoot returns the NativeAdView that
 * bind cast from the root.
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

public final class NativeFullDetailBinding implements ViewBinding {
    /**
     * First child bind searches for, so a layout lacking it fails before any other view is
     * checked.
     */
    @NonNull
    public final AppCompatTextView adNotificationView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout background;
    @NonNull
    public final AppCompatTextView body;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout content;
    @NonNull
    public final AppCompatButton cta;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final MediaView mediaView;

    /**
     * Refers to the same NativeAdView as nativeAdView, since bind passes one cast root for both.
     */
    public final com.google.android.gms.ads.nativead.NativeAdView rootAdView;

    @NonNull
    public final com.google.android.gms.ads.nativead.NativeAdView nativeAdView;

    @NonNull
    public final AppCompatTextView primary;

    /**
     * Parameter order differs from field declaration order: the root comes first, then
     * adNotificationView, and the root again near the end as nativeAdView.
     */
    public NativeFullDetailBinding(@NonNull com.google.android.gms.ads.nativead.NativeAdView rootAdView,
                                    @NonNull AppCompatTextView adNotificationView,
                                    @NonNull androidx.constraintlayout.widget.ConstraintLayout background,
                                    @NonNull AppCompatTextView body,
                                    @NonNull androidx.constraintlayout.widget.ConstraintLayout content,
                                    @NonNull AppCompatButton cta, @NonNull AppCompatImageView icon,
                                    @NonNull MediaView mediaView, @NonNull NativeAdView nativeAdView,
                                    @NonNull AppCompatTextView primary) {
        this.rootAdView = rootAdView;
        this.adNotificationView = adNotificationView;
        this.background = background;
        this.body = body;
        this.content = content;
        this.cta = cta;
        this.icon = icon;
        this.mediaView = mediaView;
        this.nativeAdView = nativeAdView;
        this.primary = primary;
    }

    /**
     * Delegates with a null parent and no attaching, so the caller gets a detached root.
     */
    @NonNull
    public static NativeFullDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeFullDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Keeping attachToRoot false makes the inflater return the layout root, not parent, while
        // still using parent for the root's layout params.
        View root = inflater.inflate(Resources2.layout.native_full_detail, parent, false);
        // Attaching here, after inflation, means the binding is built from the root even when it
        // has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootAdView;
    }

    /**
     * Order of checks is ad_notification_view, background, body, content, cta, icon, media_view,
     * then the root cast, then primary; each step runs only if the one before found its view.
     */
    @NonNull
    public static NativeFullDetailBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        id = Resources2.id.ad_notification_view;
        AppCompatTextView adNotificationView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (adNotificationView != null) {
            id = Resources2.id.background;
            androidx.constraintlayout.widget.ConstraintLayout background = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (background != null) {
                id = Resources2.id.body;
                AppCompatTextView body = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (body != null) {
                    id = Resources2.id.content;
                    androidx.constraintlayout.widget.ConstraintLayout content = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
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
                                    // Placed after media_view, so with no middle container in this
                                    // layout the cast directly follows the media lookup; a
                                    // non-NativeAdView root throws ClassCastException only when
                                    // the seven earlier views exist.
                                    NativeAdView nativeAdView = (NativeAdView) rootView;
                                    id = Resources2.id.primary;
                                    AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (primary != null) {
                                        return new NativeFullDetailBinding(nativeAdView, adNotificationView, background, body, content,
                                                cta, icon, mediaView, nativeAdView, primary);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the failed lookup; for a layout without an ad_notification_view child the
        // message names that resource, since no later lookup was reached.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

    }

}
