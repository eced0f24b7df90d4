/*
 * Holds typed references to the views of the fragment_news_read layout, whose root must be a
 * SwipeRefreshLayout. inflate creates the tree without attaching it, adds it to the parent on
 * request and passes it to bind. bind looks up four children by id and throws, naming the first
 * one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.insider.R;

public final class NewsReadFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final NestedScrollView rootScroll;

  /**
   * Same object as rootView: bind assigns the root to both fields, so calls on swipeRefresh and on
   * getRoot reach one view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  private NewsReadFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull TextView dateText,
      @NonNull NestedScrollView rootScroll, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView contentText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.dateText = dateText;
    this.rootScroll = rootScroll;
    this.swipeRefresh = swipeRefresh;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsReadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the layout root, not parent, comes back for bind;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_news_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsReadFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bgnImg;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.root_scroll;
      NestedScrollView rootScroll = ViewBindings.findChildViewById(rootView, id);
      if (rootScroll == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a SwipeRefreshLayout throws
      // ClassCastException here, before the remaining lookups.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // This id comes from another library's R class rather than the app's, so the layout must
      // hold a view with that exact id value.
      id = com.appsflyer.R.id.text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new NewsReadFragmentBinding((SwipeRefreshLayout) rootView, backgroundImage, dateText,
          rootScroll, swipeRefresh, contentText, titleText);
    }
    // id still holds the failed lookup, for example R.id.titleText if only the title is missing,
    // and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
