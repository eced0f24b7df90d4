/*
 * Holds typed references to the views of the fragment_live_list layout, whose root is a
 * SwipeRefreshLayout. inflate builds the view tree and hands it to bind. bind looks up each child
 * by id in a fixed order, so the caller gets either a binding with every field set or an exception
 * naming the first view that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelrorex.insider.R;

public final class FragmentLiveListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout emptySelection;

  @NonNull
  public final TextView emptySelectionText;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView recycler;

  /**
   * bind does not find this view by lookup. It casts the root itself, so getRoot() and this field
   * return one object.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentLiveListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout emptySelection, @NonNull TextView emptySelectionText,
      @NonNull FloatingActionButton fab, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptySelection = emptySelection;
    this.emptySelectionText = emptySelectionText;
    this.fab = fab;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and addView is called only when attachToParent is true, so
    // a null parent fails at that point. The view is attached before bind runs, so if bind throws,
    // the view stays in the parent.
    View root = inflater.inflate(R.layout.fragment_live_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_selection_live;
      LinearLayout emptySelection = ViewBindings.findChildViewById(rootView, id);
      if (emptySelection == null) {
        break missingId;
      }

      id = R.id.empty_selection_tv_text_live;
      TextView emptySelectionText = ViewBindings.findChildViewById(rootView, id);
      if (emptySelectionText == null) {
        break missingId;
      }

      // Field names here differ from the layout ids: fab comes from fabBottomLive and recycler
      // from rvLive.
      id = R.id.fabBottomLive;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.rvLive;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a SwipeRefreshLayout.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentLiveListBinding((SwipeRefreshLayout) rootView, emptySelection,
          emptySelectionText, fab, recycler, refreshLayout);
    }
    // This line is reached only through a break, so id holds the first id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
