/*
 * Wraps the views of layout activity_native_show_open_fake in typed final fields, so callers reach
 * each one without their own findViewById calls. Both inflate overloads end in bind, which looks
 * up every required child by id and calls the constructor only when all of them are found. If a
 * child is missing, bind throws a NullPointerException naming it. The root must be a
 * ConstraintLayout, and main is taken from that root rather than from a lookup.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.admodule.Resources2;
import androidx.viewbinding.ViewBindings;

public final class ActivityNativeShowOpenFakeBinding implements ViewBinding {
  /**
   * Root of the hierarchy and the value of getRoot; when bind builds the object, it is the same
   * instance as main.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout containerName;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final AppCompatImageView imgDismissNative;

  @NonNull
  public final AppCompatImageView imgLogoApp;

  @NonNull
  public final AppCompatImageView imgViewClose;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final AppCompatTextView txtContinueToApp;

  @NonNull
  public final AppCompatTextView txtNameApp;

  public ActivityNativeShowOpenFakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ConstraintLayout containerName,
      @NonNull FrameLayout containerView, @NonNull AppCompatImageView imgDismissNative,
      @NonNull AppCompatImageView imgLogoApp, @NonNull AppCompatImageView imgViewClose,
      @NonNull ConstraintLayout main, @NonNull AppCompatTextView txtContinueToApp,
      @NonNull AppCompatTextView txtNameApp) {
    this.rootView = rootView;
    this.container = container;
    this.containerName = containerName;
    this.containerView = containerView;
    this.imgDismissNative = imgDismissNative;
    this.imgLogoApp = imgLogoApp;
    this.imgViewClose = imgViewClose;
    this.main = main;
    this.txtContinueToApp = txtContinueToApp;
    this.txtNameApp = txtNameApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from and attaches
   * nothing, so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityNativeShowOpenFakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNativeShowOpenFakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching
    // happens below. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(Resources2.layout.activity_native_show_open_fake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNativeShowOpenFakeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure message can name the missing view.
    int id;
    // Every failed lookup breaks out to the error path after this block, and a full set returns
    // from inside it. The block's code after the last lookup therefore runs only when a view is
    // absent. Lookups run in a fixed order, so the first absent id wins: if container exists but
    // containerName does not, id holds Resources2.id.containerName at the break.
    missingId: {
      id = Resources2.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = Resources2.id.containerName;
      ConstraintLayout containerName = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerName == null) {
        break missingId;
      }

      id = Resources2.id.container_view;
      FrameLayout containerView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = Resources2.id.imgDismissNative;
      AppCompatImageView imgDismissNative = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgDismissNative == null) {
        break missingId;
      }

      id = Resources2.id.imgLogoApp;
      AppCompatImageView imgLogoApp = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLogoApp == null) {
        break missingId;
      }

      id = Resources2.id.imgViewClose;
      AppCompatImageView imgViewClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgViewClose == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so it cannot break out and leaves id unchanged;
      // a root of another type throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = Resources2.id.txtContinueToApp;
      AppCompatTextView txtContinueToApp = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtContinueToApp == null) {
        break missingId;
      }

      id = Resources2.id.txtNameApp;
      AppCompatTextView txtNameApp = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNameApp == null) {
        break missingId;
      }

      return new ActivityNativeShowOpenFakeBinding((ConstraintLayout) rootView, container,
          containerName, containerView, imgDismissNative, imgLogoApp, imgViewClose, main,
          txtContinueToApp, txtNameApp);
    }
    // Turns the numeric id into its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
