/*
 * Gives typed access to the strip_predictions layout: a SwipeRefreshLayout root holding a
 * ViewPager2 under viewPagerStrip. bind casts the root, looks up the pager and throws with the
 * id's name if the pager is absent. inflate builds the tree without attaching it and can add it to
 * a parent first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelrorex.insider.R;

public final class StripPredictionsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ViewPager2 viewPager;

  private StripPredictionsBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StripPredictionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the inflated root as the return value; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.strip_predictions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StripPredictionsBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a wrong root type fails with ClassCastException
    // rather than the missing-view message.
    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.viewPagerStrip;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new StripPredictionsBinding((SwipeRefreshLayout) rootView, swipeRefresh, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
