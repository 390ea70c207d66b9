/*
 * Wraps an inflated native_show_fake_open_view layout, whose root is a NativeAdView, and exposes
 * its child views as typed final fields so callers can put ad content into them without looking
 * views up. Both inflate methods inflate the layout and then hand the root to bind. Callers that
 * already hold an inflated root can call bind directly. bind checks eight child ids in a fixed
 * order and builds the instance only when every one of them is found.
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

public final class NativeShowFakeOpenViewBinding implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final AppCompatTextView adNotificationView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatTextView body;

  @NonNull
  public final AppCompatButton cta;

  @NonNull
  public final MediaView mediaView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself into this field
   * instead of finding a child.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final AppCompatTextView primary;

  @NonNull
  public final AppCompatTextView txtAdvertisement;

  @NonNull
  public final ConstraintLayout viewContent1;

  /**
   * Stores the arguments as given, with no null or type checks; only bind makes sure each view was
   * actually found.
   */
  public NativeShowFakeOpenViewBinding(@NonNull NativeAdView rootView,
      @NonNull AppCompatTextView adNotificationView, @NonNull ConstraintLayout background,
      @NonNull AppCompatTextView body, @NonNull AppCompatButton cta, @NonNull MediaView mediaView,
      @NonNull NativeAdView nativeAdView, @NonNull AppCompatTextView primary,
      @NonNull AppCompatTextView txtAdvertisement, @NonNull ConstraintLayout viewContent1) {
    this.rootView = rootView;
    this.adNotificationView = adNotificationView;
    this.background = background;
    this.body = body;
    this.cta = cta;
    this.mediaView = mediaView;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
    this.txtAdvertisement = txtAdvertisement;
    this.viewContent1 = viewContent1;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeShowFakeOpenViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeShowFakeOpenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent only supplies layout params and
    // attaching is done by hand below; parent must be non-null when attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(Resources2.layout.native_show_fake_open_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeShowFakeOpenViewBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // A null from any lookup breaks out of this block, which skips the return and reaches the
    // throw. For example, if body is absent, id still equals Resources2.id.body when the break
    // lands.
    missingId: {
      id = Resources2.id.ad_notification_view;
      AppCompatTextView adNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (adNotificationView == null) {
        break missingId;
      }

      id = Resources2.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = Resources2.id.body;
      AppCompatTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = Resources2.id.cta;
      AppCompatButton cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = Resources2.id.media_view;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // The root must itself be a NativeAdView, otherwise this cast throws ClassCastException
      // before primary is looked up.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = Resources2.id.primary;
      AppCompatTextView primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = Resources2.id.txtAdvertisement;
      AppCompatTextView txtAdvertisement = ViewBindings.findChildViewById(rootView, id);
      if (txtAdvertisement == null) {
        break missingId;
      }

      id = Resources2.id.viewContent1;
      ConstraintLayout viewContent1 = ViewBindings.findChildViewById(rootView, id);
      if (viewContent1 == null) {
        break missingId;
      }

      return new NativeShowFakeOpenViewBinding((NativeAdView) rootView, adNotificationView,
          background, body, cta, mediaView, nativeAdView, primary, txtAdvertisement, viewContent1);
    }
    // Converts the int id to its resource name, so the message shows the layout's id name rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
