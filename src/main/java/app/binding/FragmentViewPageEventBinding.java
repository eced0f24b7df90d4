/*
 * Wraps the event page layout, exposing its root FrameLayout, a close FrameLayout and a WebView as
 * typed fields. inflate builds the view tree and hands it to bind. bind looks up each child in a
 * fixed order and either returns the full binding or throws on the first id it cannot find.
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

public final class FragmentViewPageEventBinding implements ViewBinding {

  /** The root view */
  @NonNull private final FrameLayout root;

  @NonNull public final FrameLayout btnClose;

  @NonNull public final FrameLayout container;

  @NonNull public final WebView webView;

  private FragmentViewPageEventBinding(
      @NonNull FrameLayout root,
      @NonNull FrameLayout btnClose,
      @NonNull FrameLayout container,
      @NonNull WebView webView) {
    this.root = root;
    this.btnClose = btnClose;
    this.container = container;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentViewPageEventBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is passed only so it can supply layout params. The view is added afterwards, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_view_page_event_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewPageEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnClose is looked up first, then webView, and id is reassigned before each lookup. So if
      // both are absent, the exception names btnClose.
      id = R.id.btnClose;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The root view doubles as the container
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentViewPageEventBinding((FrameLayout) rootView, btnClose, container, webView);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
