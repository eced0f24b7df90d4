/*
 * Wraps an inflated follow_predictions_layout so callers reach its empty-selection panel and its
 * RecyclerView through fields. inflate builds the view tree and hands it to bind, which finds both
 * children and builds the holder. If a child is absent, bind throws a NullPointerException naming
 * that view's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.insider.R;

public final class FollowPredictionsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptySelection;

  @NonNull
  public final RecyclerView followPredictionsRecycler;

  private FollowPredictionsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptySelection, @NonNull RecyclerView followPredictionsRecycler) {
    this.rootView = rootView;
    this.emptySelection = emptySelection;
    this.followPredictionsRecycler = followPredictionsRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowPredictionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs; attaching is done by hand afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.follow_predictions_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowPredictionsLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found, and
    // getResourceName below can name it.
    int id;
    missingId: {
      id = R.id.empty_selection;
      LinearLayout emptySelection = ViewBindings.findChildViewById(rootView, id);
      if (emptySelection == null) {
        break missingId;
      }

      id = R.id.follow_predictions_recycler;
      RecyclerView followPredictionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (followPredictionsRecycler == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose root is not a FrameLayout fails here with a
      // ClassCastException even when both children exist.
      return new FollowPredictionsLayoutBinding((FrameLayout) rootView, emptySelection,
          followPredictionsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
