/*
 * Turns the native_view_full_splash layout into a typed holder for six ad child views under a
 * NativeAdView root. inflate creates the tree and passes it to bind. bind finds each child by id
 * in a fixed order and builds the binding only if all six are found, otherwise it throws. rootView
 * and nativeAdView hold the same object, and no field changes after construction.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.admodule.Resources2;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeViewFullSplashBinding implements ViewBinding {
    /**
     * The root, typed as NativeAdView and returned by getRoot; bind passes it for nativeAdView as
     * well.
     */
    public final NativeAdView rootView;

    @NonNull public final AppCompatTextView adNotificationView;
    @NonNull public final ConstraintLayout background;
    @NonNull public final AppCompatTextView body;
    @NonNull public final AppCompatButton cta;
    @NonNull public final MediaView mediaView;
    @NonNull public final NativeAdView nativeAdView;
    @NonNull public final AppCompatTextView primary;

    // inflate
    @NonNull
    public static NativeViewFullSplashBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is a detached root with no parent-based layout params, ready for the caller
        // to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeViewFullSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater, so inflate returns the layout's own root
        // in both cases. The parent serves only to size the layout params.
        View root = inflater.inflate(Resources2.layout.native_view_full_splash, parent, false);
        // parent must not be null when this branch runs, since addView is called on it with no
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }
    /**
     * Performs no checks of its own; bind is what ensures each argument is non-null.
     */
    public NativeViewFullSplashBinding(NativeAdView rootView,
                                   AppCompatTextView adNotificationView,
                                   ConstraintLayout background,
                                   AppCompatTextView body,
                                   AppCompatButton cta,
                                   MediaView mediaView,
                                   NativeAdView nativeAdView,
                                   AppCompatTextView primary) {
        this.rootView = rootView;
        this.adNotificationView = adNotificationView;
        this.background = background;
        this.body = body;
        this.cta = cta;
        this.mediaView = mediaView;
        this.nativeAdView = nativeAdView;
        this.primary = primary;
    }

    // Looks up every required child; throws naming the first one that is missing.
    @NonNull
    public static NativeViewFullSplashBinding bind(@NonNull View rootView) {
        // The current id is kept in one variable so the error after the nested checks can report
        // the exact lookup that failed.
        int id = Resources2.id.ad_notification_view;
        AppCompatTextView adNotificationView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (adNotificationView != null) {
            id = Resources2.id.background;
            ConstraintLayout background = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (background != null) {
                id = Resources2.id.body;
                AppCompatTextView body = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (body != null) {
                    id = Resources2.id.cta;
                    AppCompatButton cta = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                    if (cta != null) {
                        id = Resources2.id.media_view;
                        MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
                        if (mediaView != null) {
                            // Casting the root rather than searching for it means a
                            // non-NativeAdView root fails with ClassCastException, not the
                            // missing-view error.
                            NativeAdView nativeAdView = (NativeAdView) rootView;
                            id = Resources2.id.primary;
                            AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (primary != null) {
                                // Only reachable when every lookup succeeded; the root object
                                // fills two constructor slots.
                                return new NativeViewFullSplashBinding((NativeAdView) rootView,
                                        adNotificationView,
                                        background,
                                        body,
                                        cta,
                                        mediaView,
                                        nativeAdView,
                                        primary);
                            }
                        }
                    }
                }
            }
        }
        // Example: if media_view is missing, the first four checks pass, id is set to the
        // media_view id, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
