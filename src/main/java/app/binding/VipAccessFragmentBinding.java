/*
 * Holds typed references to the twelve child views of a screen whose root is a ConstraintLayout,
 * among them a ProfitView, a price text, a close frame and several image and frame views. inflate
 * builds the tree and passes it to bind. bind looks up every child by id in a fixed order and
 * either returns the full binding or throws on the first missing view. All fields are final and
 * set once, so they keep pointing at the views found when bind ran.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrorex.insider.R;
import com.pelrorex.insider.ui.views.ProfitView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipAccessFragmentBinding implements ViewBinding {

  /** The root view */
  @NonNull private final ConstraintLayout root;

  @NonNull public final AppCompatImageView appCompatImageView;

  @NonNull public final FrameLayout btnClose;

  @NonNull public final FrameLayout btnFrame;

  @NonNull public final FrameLayout head;

  @NonNull public final TextView hintGoogle;

  @NonNull public final AppCompatImageView panelVip;

  @NonNull public final ProfitView profits;

  @NonNull public final AppCompatImageView shadowLightBtBackground;

  @NonNull public final FrameLayout spaceNav;

  @NonNull public final FrameLayout statusSpaceDiamond;

  @NonNull public final LinearLayout titleLayout;

  @NonNull public final AppCompatTextView tvPrice;

  private VipAccessFragmentBinding(
      @NonNull ConstraintLayout root,
      @NonNull AppCompatImageView appCompatImageView,
      @NonNull FrameLayout btnClose,
      @NonNull FrameLayout btnFrame,
      @NonNull FrameLayout head,
      @NonNull TextView hintGoogle,
      @NonNull AppCompatImageView panelVip,
      @NonNull ProfitView profits,
      @NonNull AppCompatImageView shadowLightBtBackground,
      @NonNull FrameLayout spaceNav,
      @NonNull FrameLayout statusSpaceDiamond,
      @NonNull LinearLayout titleLayout,
      @NonNull AppCompatTextView tvPrice) {
    this.root = root;
    this.appCompatImageView = appCompatImageView;
    this.btnClose = btnClose;
    this.btnFrame = btnFrame;
    this.head = head;
    this.hintGoogle = hintGoogle;
    this.panelVip = panelVip;
    this.profits = profits;
    this.shadowLightBtBackground = shadowLightBtBackground;
    this.spaceNav = spaceNav;
    this.statusSpaceDiamond = statusSpaceDiamond;
    this.titleLayout = titleLayout;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VipAccessFragmentBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the parent build layout params for the root.
    // The view is then added here only when attachToParent is true.
    View root = inflater.inflate(R.layout.vip_access_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipAccessFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break carries the id of the first missing
    // view. For example, if btn_frame and head are both absent, the exception names btn_frame
    // because the search stops there.
    missingId: {
      id = R.id.appCompatImageView;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The result is cast to the declared type at the assignment, so a view of another
      // class fails with a ClassCastException rather than becoming null.
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.btnClose;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_frame;
      FrameLayout btnFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnFrame == null) {
        break missingId;
      }

      id = R.id.head;
      FrameLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.hintGoogle;
      TextView hintGoogle = ViewBindings.findChildViewById(rootView, id);
      if (hintGoogle == null) {
        break missingId;
      }

      id = R.id.panel_vip;
      AppCompatImageView panelVip = ViewBindings.findChildViewById(rootView, id);
      if (panelVip == null) {
        break missingId;
      }

      id = R.id.profits;
      // profits must be a ProfitView, not just any view carrying that id.
      ProfitView profits = ViewBindings.findChildViewById(rootView, id);
      if (profits == null) {
        break missingId;
      }

      id = R.id.shadow_light_bt_background;
      AppCompatImageView shadowLightBtBackground = ViewBindings.findChildViewById(rootView, id);
      if (shadowLightBtBackground == null) {
        break missingId;
      }

      id = R.id.space_nav;
      FrameLayout spaceNav = ViewBindings.findChildViewById(rootView, id);
      if (spaceNav == null) {
        break missingId;
      }

      id = R.id.status_space_diamond;
      FrameLayout statusSpaceDiamond = ViewBindings.findChildViewById(rootView, id);
      if (statusSpaceDiamond == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found. A root of another
      // type therefore fails here with a ClassCastException.
      return new VipAccessFragmentBinding((ConstraintLayout) rootView, appCompatImageView, btnClose,
          btnFrame, head, hintGoogle, panelVip, profits, shadowLightBtBackground, spaceNav,
          statusSpaceDiamond, titleLayout, tvPrice);
    }
    // getResourceName converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
