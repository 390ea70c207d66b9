/*
 * Binds layout applovin_native_view_ads, whose root is itself the viewNative FrameLayout. bind
 * does no child lookups, so it never reports a missing view; it fails only on a null or
 * non-FrameLayout root.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norribex.admodule.Resources2;

public final class ApplovinNativeViewAdsBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout viewNative;

  public ApplovinNativeViewAdsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout viewNative) {
    this.rootView = rootView;
    this.viewNative = viewNative;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplovinNativeViewAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplovinNativeViewAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Resources2.layout.applovin_native_view_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplovinNativeViewAdsBinding bind(@NonNull View rootView) {
    // Explicit check, since there is no lookup that would otherwise fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // viewNative and rootView end up as the same object; changes through either field affect the
    // one root view.
    FrameLayout viewNative = (FrameLayout) rootView;

    return new ApplovinNativeViewAdsBinding((FrameLayout) rootView, viewNative);
  }
}
