/*
 * Binds the bonuses_layout view tree to typed fields. inflate builds the tree without attaching
 * it, optionally adds it to a parent, and passes the root to bind. bind looks up four child views
 * by id. It either returns a binding that holds the root LinearLayout, the two TextViews and the
 * two LinearLayouts, or throws naming the first id it could not find. The fields are final and set
 * once, so a binding always points at the views of the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.insider.R;

/**
 * Holds direct references to the views so callers avoid repeated id lookups; the constructor is
 * private, so instances come only from bind.
 */
public final class BonusesLayoutBinding implements ViewBinding {

  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.TextView expressCount;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout expressFrame;

  @androidx.annotation.NonNull
  public final android.widget.TextView premCount;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout premFrame;

  private BonusesLayoutBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
      @androidx.annotation.NonNull android.widget.TextView expressCount,
      @androidx.annotation.NonNull android.widget.LinearLayout expressFrame,
      @androidx.annotation.NonNull android.widget.TextView premCount,
      @androidx.annotation.NonNull android.widget.LinearLayout premFrame) {
    this.rootView = rootView;
    this.expressCount = expressCount;
    this.expressFrame = expressFrame;
    this.premCount = premCount;
    this.premFrame = premFrame;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static BonusesLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params while this method
    // decides on attachment; parent must be non-null when attachToParent is true, because addView
    // is then called on it.
    View root = inflater.inflate(R.layout.bonuses_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static BonusesLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view id looked up last, so a failed lookup can name it
    int id;
    // Any failed lookup breaks out of this block to the error path below, carrying the last id
    // assigned; for example, if express_count and express_frame are found but prem_count is not,
    // id still holds prem_count and the message names it.
    missingId: {
      id = R.id.express_count;
      android.widget.TextView expressCount = ViewBindings.findChildViewById(rootView, id);
      if (expressCount == null) {
        break missingId;
      }

      id = R.id.express_frame;
      android.widget.LinearLayout expressFrame = ViewBindings.findChildViewById(rootView, id);
      if (expressFrame == null) {
        break missingId;
      }

      id = R.id.prem_count;
      android.widget.TextView premCount = ViewBindings.findChildViewById(rootView, id);
      if (premCount == null) {
        break missingId;
      }

      id = R.id.prem_frame;
      android.widget.LinearLayout premFrame = ViewBindings.findChildViewById(rootView, id);
      if (premFrame == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException here.
      return new BonusesLayoutBinding((android.widget.LinearLayout) rootView, expressCount,
          expressFrame, premCount, premFrame);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
