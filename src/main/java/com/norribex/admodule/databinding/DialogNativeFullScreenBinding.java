/*
 * Binds layout dialog_native_full_screen, whose only bound view is its FrameLayout root, exposed
 * both as rootView and as containerView. Both inflate overloads end in bind, which performs no id
 * lookups.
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

public final class DialogNativeFullScreenBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerView;

  public DialogNativeFullScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerView) {
    this.rootView = rootView;
    this.containerView = containerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNativeFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNativeFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Resources2.layout.dialog_native_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNativeFullScreenBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, not later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // containerView is the root itself, so views added to it become children of getRoot().
    FrameLayout containerView = (FrameLayout) rootView;

    return new DialogNativeFullScreenBinding((FrameLayout) rootView, containerView);
  }
}
