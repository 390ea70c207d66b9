/*
 * Binds the views of the native_view_popup layout, whose root is a NativeAdView, into one object
 * of final fields so callers reach each child without their own lookups. Both inflate overloads
 * inflate the layout and hand the root to bind. bind looks up each required child by ID in a fixed
 * order and builds the instance. If a lookup returns null, bind throws a NullPointerException
 * naming that resource. getRoot and the nativeAdView field both return the same inflated root, and
 * no field changes after construction.
 */
package com.norribex.admodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norribex.admodule.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.viewbinding.ViewBindings;

public final class NativeViewPopupBinding implements ViewBinding {
    /**
     * Same object as nativeAdView: bind casts the one root view to fill both.
     */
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

    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final AppCompatTextView primary;

    /**
     * Stores the references as given, with no checks of its own; bind is the path that ensures
     * every argument was found.
     */
    public NativeViewPopupBinding(
            @NonNull NativeAdView rootView,
            @NonNull AppCompatTextView adNotificationView,
            @NonNull ConstraintLayout background,
            @NonNull AppCompatTextView body,
            @NonNull ConstraintLayout content,
            @NonNull AppCompatButton cta,
            @NonNull AppCompatImageView icon,
            @NonNull MediaView mediaView,
            @NonNull ConstraintLayout middle,
            @NonNull NativeAdView nativeAdView,
            @NonNull AppCompatTextView primary
    ) {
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

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeViewPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater ignores the root's layout_ attributes until the caller adds
        // the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeViewPopupBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to
        // parent while this method does the attaching itself. attachToParent true therefore needs
        // a non-null parent, because addView is then called on it.
        View root = inflater.inflate(R.layout.native_view_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeViewPopupBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with viewId set to the missing view.
        int viewId = R.id.ad_notification_view;
        // Each successful lookup falls through to the next, and only the final return leaves the
        // block normally. Reaching the code after the block therefore means one lookup failed.
        missingView: {
        // findChildViewById searches beneath rootView, not rootView itself. The cast assumes the
        // layout gives this ID to a view of this type.
        AppCompatTextView adNotificationView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId);
        if (adNotificationView == null) {
            break missingView;
        }

        viewId = R.id.background;
        ConstraintLayout background = (ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (background == null) {
            break missingView;
        }

        viewId = R.id.body;
        AppCompatTextView body = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId);
        if (body == null) {
            break missingView;
        }

        viewId = R.id.content;
        ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (content == null) {
            break missingView;
        }

        viewId = R.id.cta;
        AppCompatButton cta = (AppCompatButton) ViewBindings.findChildViewById(rootView, viewId);
        if (cta == null) {
            break missingView;
        }

        viewId = R.id.icon;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId);
        if (icon == null) {
            break missingView;
        }

        viewId = R.id.media_view;
        MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, viewId);
        if (mediaView == null) {
            break missingView;
        }

        viewId = R.id.middle;
        ConstraintLayout middle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (middle == null) {
            break missingView;
        }

        // The root is used directly, so viewId is not updated here. rootView must be a
        // NativeAdView, or this cast throws ClassCastException.
        NativeAdView nativeAdView = (NativeAdView) rootView;

        viewId = R.id.primary;
        AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId);
        if (primary == null) {
            break missingView;
        }

        return new NativeViewPopupBinding((NativeAdView) rootView, adNotificationView, background,
                body, content, cta, icon, mediaView, middle, nativeAdView, primary);
        }
        // viewId still holds the first ID that failed. For example, if icon is absent while every
        // earlier view is present, the message names the icon resource.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
