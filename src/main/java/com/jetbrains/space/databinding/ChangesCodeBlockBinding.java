/*
 * Pairs a FrameLayout container, which getRoot returns, with a CodeViewer. Both come in through
 * the constructor, since there is no inflate or bind here.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.codeblock.CodeViewer;

public final class ChangesCodeBlockBinding implements ViewBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CodeViewer codeViewer;

  public ChangesCodeBlockBinding(@NonNull FrameLayout container, @NonNull CodeViewer codeViewer) {
    this.container = container;
    this.codeViewer = codeViewer;
  }

  @NonNull
  @Override
  public View getRoot() {
    return container;
  }

}
