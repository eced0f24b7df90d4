/*
 * Wraps a layout whose root FrameLayout holds a WebView, and gives both out as typed fields.
 * Callers either inflate the layout, which then calls bind, or pass an existing root to bind
 * directly. bind either returns a complete binding or throws when the WebView is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrorex.insider.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentViewPageBinding implements ViewBinding {

  /** The root view */
  @NonNull private final FrameLayout root;

  @NonNull public final FrameLayout container;

  @NonNull public final WebView webView;

  private FragmentViewPageBinding(@NonNull FrameLayout root, @NonNull FrameLayout container,
      @NonNull WebView webView) {
    this.root = root;
    this.container = container;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentViewPageBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params without adding
    // the view. The add happens on the next line, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_view_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewPageBinding bind(@NonNull View rootView) {
    int id;
    // container and root are the same FrameLayout cast from rootView. The labelled block lets a
    // failed webView lookup jump to the error path with id still holding that view's id.
    missingId: {
      // The root view doubles as the container
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentViewPageBinding((FrameLayout) rootView, container, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
