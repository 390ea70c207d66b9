/*
 * Binds the native_open_0 layout, a NativeAdView root whose content container is a LinearLayout
 * rather than a ConstraintLayout, to typed final fields. The inflate overloads build the hierarchy
 * and pass the root to bind. bind runs seven id lookups in a fixed order and either constructs the
 * binding or throws naming the first missing id. The root is stored both as rootView and as
 * nativeAdView.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public final class NativeOpen0Binding implements ViewBinding {
    /**
     * getRoot returns this reference; it is the same view as nativeAdView.
     */
    @NonNull
    public final NativeAdView rootView;

    @NonNull
    public final ConstraintLayout background;

    @NonNull
    public final AppCompatTextView body;

    /**
     * Typed as LinearLayout, so the content view in the layout must be a LinearLayout or the cast
     * in bind fails.
     */
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final AppCompatButton cta;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MediaView mediaView;

    /**
     * Filled by casting the root view rather than by an id lookup.
     */
    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final AppCompatTextView primary;

    /**
     * Only stores its arguments; bind checks each lookup for null before it calls this.
     */
    public NativeOpen0Binding(@NonNull NativeAdView rootView,
                              @NonNull ConstraintLayout background, @NonNull AppCompatTextView body,
                              @NonNull LinearLayout content, @NonNull AppCompatButton cta,
                              @NonNull AppCompatImageView icon, @NonNull MediaView mediaView,
                              @NonNull NativeAdView nativeAdView2, @NonNull AppCompatTextView primary) {
        this.rootView = rootView;
        this.background = background;
        this.body = body;
        this.content = content;
        this.cta = cta;
        this.icon = icon;
        this.mediaView = mediaView;
        this.nativeAdView = nativeAdView2;
        this.primary = primary;
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeOpen0Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the returned root is unattached and has no parent-specific
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeOpen0Binding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives parent-typed layout params while still
        // returning the layout root to bind.
        View root = inflater.inflate(Resources2.layout.native_open_0, parent, false);
        // Requires a non-null parent when the flag is true; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeOpen0Binding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so a break leaves the missing id here.
        int id;
        // Any null result breaks past the return to the exception after the block.
        missingId:
        {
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
            // If the view with the content id is some other layout class, this cast throws
            // ClassCastException instead of the missing-view error.
            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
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

            // This cast runs before the primary lookup, so a non-NativeAdView root fails here
            // first.
            NativeAdView nativeAdView = (NativeAdView) rootView;

            id = Resources2.id.primary;
            AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (primary == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; the root fills both rootView and
            // nativeAdView.
            return new NativeOpen0Binding((NativeAdView) rootView, background, body, content, cta,
                    icon, mediaView, nativeAdView, primary);
        }
        // Converts the remembered id into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id in lookup order is reported, and it is reported as
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
