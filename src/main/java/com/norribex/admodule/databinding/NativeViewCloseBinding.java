/*
 * Turns the native_view_close layout into a typed holder for its ad views, with a NativeAdView as
 * the root. Callers either inflate the layout, which builds the view tree and passes it to bind,
 * or call bind on a tree they already have. bind finds ten children by id in a fixed order, casts
 * each one to its widget type, and passes them with the root to the constructor. A binding built
 * through bind therefore holds every child non-null. All fields are final and set once, and
 * rootView and nativeAdView refer to the same root object.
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

public final class NativeViewCloseBinding implements ViewBinding {
    /**
     * The root returned by getRoot; bind passes the same object here and to nativeAdView.
     */
    public final NativeAdView rootView;

    @NonNull public final AppCompatTextView adNotificationView;
    @NonNull public final ConstraintLayout background;
    @NonNull public final AppCompatTextView body;
    @NonNull public final ConstraintLayout content;
    @NonNull public final AppCompatButton cta;
    @NonNull public final AppCompatImageView icon;
    @NonNull public final AppCompatImageView imvDismiss;
    @NonNull public final MediaView mediaView;
    @NonNull public final ConstraintLayout middle;
    @NonNull public final NativeAdView nativeAdView;
    @NonNull public final AppCompatTextView primary;

    // inflate
    @NonNull
    public static NativeViewCloseBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the inflated root stays detached and its layout_ attributes have
        // no parent to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeViewCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with false even when attaching is requested, so the returned view is the
        // layout's own root and not the parent. The parent is still passed so the root gets layout
        // params that suit it, and attaching is done by hand just below.
        View root = inflater.inflate(Resources2.layout.native_view_close, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflate goes through bind, so a layout without a required id fails here and not
        // later when a field is read.
        return bind(root);
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        // Narrows ViewBinding's View return type to NativeAdView, so callers can use the ad view
        // without a cast.
        return rootView;
    }
    public NativeViewCloseBinding(NativeAdView rootView,
                                  AppCompatTextView adNotificationView,
                                  ConstraintLayout background,
                                  AppCompatTextView body,
                                  ConstraintLayout content,
                                  AppCompatButton cta,
                                  AppCompatImageView icon,
                                  AppCompatImageView imvDismiss,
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
        this.imvDismiss = imvDismiss;
        this.mediaView = mediaView;
        this.middle = middle;
        this.nativeAdView = nativeAdView;
        this.primary = primary;
    }

    // Looks up every required child; throws naming the first one that is missing.
    @NonNull
    public static NativeViewCloseBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when a null check fails and control
        // drops to the throw, the message names that view.
        int id = Resources2.id.ad_notification_view;
        // If a view with this id exists but has another class, the cast throws ClassCastException
        // instead of the missing-view error.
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
                                id = Resources2.id.imvDismiss;
                                AppCompatImageView imvDismiss = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                if (imvDismiss != null) {
                                    id = Resources2.id.media_view;
                                    MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
                                    if (mediaView != null) {
                                        id = Resources2.id.middle;
                                        ConstraintLayout middle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (middle != null) {
                                            // The root is cast rather than looked up, so a root
                                            // that is not a NativeAdView throws ClassCastException
                                            // only after the nine lookups before it succeed.
                                            NativeAdView nativeAdView = (NativeAdView) rootView;
                                            id = Resources2.id.primary;
                                            AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (primary != null) {
                                                return new NativeViewCloseBinding((NativeAdView) rootView,
                                                        adNotificationView,
                                                        background,
                                                        body,
                                                        content,
                                                        cta,
                                                        icon,
                                                        imvDismiss,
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
        }
        // Example: if cta is absent, the checks from adNotificationView through content pass, id
        // is set to the cta id, and that null check fails. The message is then "Missing required
        // view with ID: " plus the full resource name in package:id/cta form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
