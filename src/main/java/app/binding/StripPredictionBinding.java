/*
 * Holds typed references to the strip_prediction layout. It is a ConstraintLayout holding an
 * empty-state block (a container, a title and a text), a floating action button and a
 * RecyclerView. bind resolves the five child ids in order and either builds the binding or throws,
 * naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelrorex.insider.R;

public final class StripPredictionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptySelection;

  @NonNull
  public final TextView emptySelectionText;

  @NonNull
  public final TextView emptySelectionTitle;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * The field is named predictionsRecyclerStrip, while the constructor parameter and bind's local
   * are named predictionsRecycler. All three refer to the view with id predictions_recycler_strip.
   */
  @NonNull
  public final RecyclerView predictionsRecyclerStrip;

  /**
   * Only bind reaches this, once all five lookups have succeeded.
   */
  private StripPredictionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptySelection, @NonNull TextView emptySelectionText,
      @NonNull TextView emptySelectionTitle, @NonNull FloatingActionButton fab,
      @NonNull RecyclerView predictionsRecycler) {
    this.rootView = rootView;
    this.emptySelection = emptySelection;
    this.emptySelectionText = emptySelectionText;
    this.emptySelectionTitle = emptySelectionTitle;
    this.fab = fab;
    this.predictionsRecyclerStrip = predictionsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StripPredictionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. When attachToParent is true, the view is added before bind
    // runs, so if bind throws, the view remains in the parent.
    View root = inflater.inflate(R.layout.strip_prediction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StripPredictionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // These ids differ from the _live-suffixed ids that FragmentLiveListBinding looks up, so
      // each binding matches only its own layout's empty-state views.
      id = R.id.empty_selection;
      LinearLayout emptySelection = ViewBindings.findChildViewById(rootView, id);
      if (emptySelection == null) {
        break missingId;
      }

      id = R.id.empty_selection_tv_text;
      TextView emptySelectionText = ViewBindings.findChildViewById(rootView, id);
      if (emptySelectionText == null) {
        break missingId;
      }

      id = R.id.empty_selection_tv_title;
      TextView emptySelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySelectionTitle == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.predictions_recycler_strip;
      RecyclerView predictionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (predictionsRecycler == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a ConstraintLayout; all children have
      // been found by this point.
      return new StripPredictionBinding((ConstraintLayout) rootView, emptySelection,
          emptySelectionText, emptySelectionTitle, fab, predictionsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
