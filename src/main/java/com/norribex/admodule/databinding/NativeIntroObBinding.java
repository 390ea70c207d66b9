/*
 * Holds typed references to the views of the native_intro_ob layout, whose root is a NativeAdView.
 * The two inflate overloads build that hierarchy and pass its root to bind. bind looks up each
 * required child by id and then either constructs the binding or throws, naming the first id it
 * could not find. All fields are final and set once in the constructor, and rootView and
 * nativeAdView hold the same root object.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;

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
import androidx.viewbinding.ViewBindings;

public final class NativeIntroObBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as nativeAdView, so either reference can be used
     * wherever the ad view itself is needed.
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

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MediaView mediaView;

    @NonNull
    public final ConstraintLayout middle;

    /**
     * Not found by id: bind fills this slot by casting the root view itself.
     */
    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final AppCompatTextView primary;

    public NativeIntroObBinding(@NonNull NativeAdView rootView,
                                @NonNull AppCompatTextView adNotificationView,
                                @NonNull ConstraintLayout background, @NonNull AppCompatTextView body,
                                @NonNull ConstraintLayout content, @NonNull AppCompatButton cta,
                                @NonNull AppCompatImageView icon, @NonNull MediaView mediaView,
                                @NonNull ConstraintLayout middle,
                                @NonNull NativeAdView nativeAdView2,
                                @NonNull AppCompatTextView primary) {
        this.rootView = rootView;
        this.adNotificationView = adNotificationView;
        this.background = background;
        this.body = body;
        this.content = content;
        this.cta = cta;
        this.icon = icon;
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
    public static NativeIntroObBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is returned unattached, so the caller has to add it to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeIntroObBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for the parent's type
        // without attaching, so bind always receives the layout's own root rather than the parent
        // that a true flag would return.
        View root = inflater.inflate(Resources2.layout.native_intro_ob, parent, false);
        // When attachToParent is true, parent must be non-null or the addView call below throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeIntroObBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was missing.
        int id;
        // Any failed lookup breaks out of this block, skipping the return and falling through to
        // the exception after it; because the nine lookups run in a fixed order, only the first
        // missing view is reported.
        missingId:
        {
            id = Resources2.id.ad_notification_view;
            // findChildViewById searches beneath the root, and the cast throws ClassCastException
            // if a view with this id exists but has a different type.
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

            id = Resources2.id.icon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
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

            // This cast runs before the primary lookup, so a root that is not a NativeAdView fails
            // here with ClassCastException even when primary is also missing.
            NativeAdView nativeAdView = (NativeAdView) rootView;

            id = Resources2.id.primary;
            AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (primary == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; the root is passed twice, once as
            // rootView and once as nativeAdView.
            return new NativeIntroObBinding((NativeAdView) rootView, adNotificationView, background,
                    body, content, cta, icon, mediaView, middle, nativeAdView, primary);
        }
        // Converts the numeric id that was left in id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, so code guarding against a mismatched
        // layout has to catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
