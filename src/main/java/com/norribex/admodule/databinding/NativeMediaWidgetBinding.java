/*
 * Binds the native_media_widget layout, a NativeAdView root carrying an icon, a media view and an
 * ad notification label, to typed final fields. inflate creates the hierarchy and forwards its
 * root to bind. bind performs nine id lookups in order, stopping at the first that returns null
 * and throwing with that id's name. When every lookup succeeds it builds the binding, and rootView
 * and nativeAdView point to the same root.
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

public final class NativeMediaWidgetBinding implements ViewBinding {
    /**
     * Same object as nativeAdView; exposed through getRoot.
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
     * Required here, unlike in the media banner layout, so bind fails if the layout lacks the icon
     * id.
     */
    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MediaView mediaView;

    @NonNull
    public final ConstraintLayout middle;

    /**
     * Set from the root by a cast, with no id lookup.
     */
    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final AppCompatTextView primary;

    /**
     * Assigns the eleven arguments unchanged and checks none of them; bind guarantees that each
     * value is non-null before it calls this.
     */
    public NativeMediaWidgetBinding(@NonNull NativeAdView rootView,
                                    @NonNull AppCompatTextView adNotificationView,
                                    @NonNull ConstraintLayout background,
                                    @NonNull AppCompatTextView body,
                                    @NonNull ConstraintLayout content,
                                    @NonNull AppCompatButton cta,
                                    @NonNull AppCompatImageView icon,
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
    public static NativeMediaWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a root with no parent, which the caller must attach before it is shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeMediaWidgetBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Giving parent but not attaching yields layout params for the parent's type while bind
        // still receives the layout's own root.
        View root = inflater.inflate(Resources2.layout.native_media_widget, parent, false);
        // If this is true, parent must not be null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeMediaWidgetBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so that the thrown message can name it after a break.
        int id;
        // Every failed lookup breaks to the code after this block, so the return is skipped and
        // the exception is thrown instead.
        missingId:
        {
            id = Resources2.id.ad_notification_view;
            // Searches beneath the root; if the id matches a view of a different class, the cast
            // throws ClassCastException.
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

            // Because this cast comes before the primary lookup, a root of the wrong class fails
            // here with ClassCastException even when primary is missing as well.
            NativeAdView nativeAdView = (NativeAdView) rootView;

            id = Resources2.id.primary;
            AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (primary == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the root is supplied twice, as rootView
            // and as nativeAdView.
            return new NativeMediaWidgetBinding((NativeAdView) rootView, adNotificationView,
                    background, body, content, cta, icon, mediaView, middle, nativeAdView, primary);
        }
        // Maps the failed numeric id back to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout mismatch is raised as NullPointerException, and only the first missing id in
        // lookup order is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
