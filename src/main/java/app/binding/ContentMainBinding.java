/*
 * Wraps an already inflated ConstraintLayout root and exposes no child views. bind rejects a null
 * root with a NullPointerException, and any other root type throws ClassCastException.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * There is no inflate method, so callers must supply a view built elsewhere.
 */
public final class ContentMainBinding implements ViewBinding {

  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  private ContentMainBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ContentMainBinding bind(@androidx.annotation.NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentMainBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
  }
}
