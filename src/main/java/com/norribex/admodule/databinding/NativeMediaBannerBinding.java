/*
 * Binds the native_media_banner layout, a NativeAdView root with a media view and an ad
 * notification label but no icon, to typed final fields. Both inflate overloads end in bind, which
 * runs eight id lookups in a fixed order. bind returns a fully populated binding only when every
 * lookup succeeds, and otherwise throws naming the first missing id. The root object is stored
 * both as rootView and as nativeAdView.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;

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
import androidx.viewbinding.ViewBindings;

public final class NativeMediaBannerBinding implements ViewBinding {
    /**
     * getRoot returns this reference, which points to the same view as nativeAdView.
     */
    @NonNull
    public final NativeAdView rootView;

    @NonNull
    public final AppCompatTextView adNotificationView;

    @NonNull
    public final ConstraintLayout background;

    @NonNull
    public final AppCompatTextView body;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final AppCompatButton cta;

    /**
     * Required: bind throws if the layout has no view with the media_view id.
     */
    @NonNull
    public final MediaView mediaView;

    @NonNull
    public final ConstraintLayout middle;

    /**
     * Taken from the root by a cast rather than found among its children.
     */
    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final AppCompatTextView primary;

    /**
     * Only copies the references; it does not verify that the views share one hierarchy, which
     * holds when bind is the caller.
     */
    public NativeMediaBannerBinding(@NonNull NativeAdView rootView,
                                    @NonNull AppCompatTextView adNotificationView,
                                    @NonNull ConstraintLayout background,
                                    @NonNull AppCompatTextView body,
                                    @NonNull ConstraintLayout content,
                                    @NonNull AppCompatButton cta,
                                    @NonNull MediaView mediaView,
                                    @NonNull ConstraintLayout middle,
                                    @NonNull NativeAdView nativeAdView2,
                                    @NonNull AppCompatTextView primary) {
        this.rootView = rootView;
        this.adNotificationView = adNotificationView;
        this.background = background;
        this.body = body;
        this.content = content;
        this.cta = cta;
        this.mediaView = mediaView;
        this.middle = middle;
        this.nativeAdView = nativeAdView2;
        this.primary = primary;
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeMediaBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the returned root has no container yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeMediaBannerBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params suited to that
        // parent while keeping the layout root as the value handed to bind.
        View root = inflater.inflate(Resources2.layout.native_media_banner, parent, false);
        // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeMediaBannerBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the error message can use it after a break.
        int id;
        // Each null lookup breaks out here, past the return, to the exception that follows the
        // block.
        missingId:
        {
            id = Resources2.id.ad_notification_view;
            // findChildViewById looks beneath the root; a view with this id but of another class
            // makes the cast throw ClassCastException.
            AppCompatTextView adNotificationView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (adNotificationView == null) {
                break missingId;
            }

            id = Resources2.id.background;
            ConstraintLayout background = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = Resources2.id.body;
            AppCompatTextView body = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = Resources2.id.content;
            ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = Resources2.id.cta;
            AppCompatButton cta = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (cta == null) {
                break missingId;
            }

            id = Resources2.id.media_view;
            MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
            if (mediaView == null) {
                break missingId;
            }

            id = Resources2.id.middle;
            ConstraintLayout middle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (middle == null) {
                break missingId;
            }

            // The cast precedes the primary lookup, so a root that is not a NativeAdView throws
            // ClassCastException before a missing primary could be reported.
            NativeAdView nativeAdView = (NativeAdView) rootView;

            id = Resources2.id.primary;
            AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (primary == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed, with the root passed as both rootView
            // and nativeAdView.
            return new NativeMediaBannerBinding((NativeAdView) rootView, adNotificationView,
                    background, body, content, cta, mediaView, middle, nativeAdView, primary);
        }
        // Resolves the id left from the failed lookup to its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException, so only the first missing view in lookup order appears
        // in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
