/*
 * Binds the views of the sub_live_fragment layout to typed final fields so callers reach them
 * without repeated lookups. inflate builds the view tree without attaching it, adds it to a parent
 * on request, then hands it to bind. bind looks up each required child by id in a fixed order. It
 * either builds the binding through the private constructor or throws, naming the first id it
 * could not find. Once built, the object only holds references, and getRoot returns the
 * ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.insider.R;
import com.pelrorex.insider.ui.views.ProfitView;
import com.pelrorex.insider.ui.views.RoundHedgehog;

/**
 * Every field is assigned once in the constructor and none can be null, because bind constructs
 * the object only after all 24 child lookups succeed.
 */
public final class LiveFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the ConstraintLayout that
   * bind cast the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pricePremiumPrediction;

  @NonNull
  public final TextView pricePremiumPredictions;

  /**
   * Filled from the view whose id is appCompatImageView, so the field name and the layout id
   * differ.
   */
  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final AppCompatButton button;

  /**
   * A FrameLayout found under the id btnClose, not a button widget.
   */
  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final LinearLayout buttonFrame;

  @NonNull
  public final FrameLayout headFrame;

  @NonNull
  public final TextView hintGoogle;

  @NonNull
  public final TextView hintTrial;

  /**
   * Bound from the layout id linearLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView panel1;

  @NonNull
  public final AppCompatImageView panel1Icon;

  /**
   * A RoundHedgehog view that bind requires under panel_1_sale_ic, exactly like the plain views.
   */
  @NonNull
  public final RoundHedgehog panel1SaleIcon;

  @NonNull
  public final ImageView panel2;

  @NonNull
  public final AppCompatImageView panel2Icon;

  @NonNull
  public final RoundHedgehog panel2SaleIcon;

  @NonNull
  public final AppCompatImageView panelVipIcon;

  @NonNull
  public final LinearLayout panels;

  @NonNull
  public final LinearLayout panelsPrice;

  @NonNull
  public final ProfitView profits;

  @NonNull
  public final FrameLayout spaceNavLive;

  @NonNull
  public final FrameLayout statusSpaceLive;

  @NonNull
  public final TextView titlePanelItem;

  @NonNull
  public final TextView titlePanelSub;

  /**
   * Private, so the only way to get an instance is bind, called directly or through inflate; bind
   * passes only non-null views found under one root.
   */
  private LiveFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pricePremiumPrediction, @NonNull TextView pricePremiumPredictions,
      @NonNull AppCompatImageView headerImage, @NonNull AppCompatButton button,
      @NonNull FrameLayout closeButton, @NonNull LinearLayout buttonFrame,
      @NonNull FrameLayout headFrame, @NonNull TextView hintGoogle, @NonNull TextView hintTrial,
      @NonNull LinearLayout contentLayout, @NonNull ImageView panel1,
      @NonNull AppCompatImageView panel1Icon, @NonNull RoundHedgehog panel1SaleIcon,
      @NonNull ImageView panel2, @NonNull AppCompatImageView panel2Icon,
      @NonNull RoundHedgehog panel2SaleIcon, @NonNull AppCompatImageView panelVipIcon,
      @NonNull LinearLayout panels, @NonNull LinearLayout panelsPrice,
      @NonNull ProfitView profits, @NonNull FrameLayout spaceNavLive,
      @NonNull FrameLayout statusSpaceLive, @NonNull TextView titlePanelItem,
      @NonNull TextView titlePanelSub) {
    this.rootView = rootView;
    this.pricePremiumPrediction = pricePremiumPrediction;
    this.pricePremiumPredictions = pricePremiumPredictions;
    this.headerImage = headerImage;
    this.button = button;
    this.closeButton = closeButton;
    this.buttonFrame = buttonFrame;
    this.headFrame = headFrame;
    this.hintGoogle = hintGoogle;
    this.hintTrial = hintTrial;
    this.contentLayout = contentLayout;
    this.panel1 = panel1;
    this.panel1Icon = panel1Icon;
    this.panel1SaleIcon = panel1SaleIcon;
    this.panel2 = panel2;
    this.panel2Icon = panel2Icon;
    this.panel2SaleIcon = panel2SaleIcon;
    this.panelVipIcon = panelVipIcon;
    this.panels = panels;
    this.panelsPrice = panelsPrice;
    this.profits = profits;
    this.spaceNavLive = spaceNavLive;
    this.statusSpaceLive = statusSpaceLive;
    this.titlePanelItem = titlePanelItem;
    this.titlePanelSub = titlePanelSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call; nothing here inflates again.
    return rootView;
  }

  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, given layout params from
    // parent. Passing true would return parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.sub_live_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each step stores the id, searches rootView's children for it and breaks out on null. The
    // order of the steps decides which id is reported when several are absent: with both btn and
    // hintTrial missing, the exception names btn, the earlier one.
    missingId: {
      id = R.id.PricePremiumPrediction;
      TextView pricePremiumPrediction = ViewBindings.findChildViewById(rootView, id);
      if (pricePremiumPrediction == null) {
        break missingId;
      }

      id = R.id.PricePremiumPredictions;
      TextView pricePremiumPredictions = ViewBindings.findChildViewById(rootView, id);
      if (pricePremiumPredictions == null) {
        break missingId;
      }

      id = R.id.appCompatImageView;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.btnClose;
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_frame;
      LinearLayout buttonFrame = ViewBindings.findChildViewById(rootView, id);
      if (buttonFrame == null) {
        break missingId;
      }

      id = R.id.head;
      FrameLayout headFrame = ViewBindings.findChildViewById(rootView, id);
      if (headFrame == null) {
        break missingId;
      }

      id = R.id.hintGoogle;
      TextView hintGoogle = ViewBindings.findChildViewById(rootView, id);
      if (hintGoogle == null) {
        break missingId;
      }

      id = R.id.hintTrial;
      TextView hintTrial = ViewBindings.findChildViewById(rootView, id);
      if (hintTrial == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.panel_1;
      ImageView panel1 = ViewBindings.findChildViewById(rootView, id);
      if (panel1 == null) {
        break missingId;
      }

      id = R.id.panel_1_ic;
      AppCompatImageView panel1Icon = ViewBindings.findChildViewById(rootView, id);
      if (panel1Icon == null) {
        break missingId;
      }

      id = R.id.panel_1_sale_ic;
      RoundHedgehog panel1SaleIcon = ViewBindings.findChildViewById(rootView, id);
      if (panel1SaleIcon == null) {
        break missingId;
      }

      id = R.id.panel_2;
      ImageView panel2 = ViewBindings.findChildViewById(rootView, id);
      if (panel2 == null) {
        break missingId;
      }

      id = R.id.panel_2_ic;
      AppCompatImageView panel2Icon = ViewBindings.findChildViewById(rootView, id);
      if (panel2Icon == null) {
        break missingId;
      }

      id = R.id.panel_2_sale_ic;
      RoundHedgehog panel2SaleIcon = ViewBindings.findChildViewById(rootView, id);
      if (panel2SaleIcon == null) {
        break missingId;
      }

      id = R.id.panel_vip;
      AppCompatImageView panelVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (panelVipIcon == null) {
        break missingId;
      }

      id = R.id.panels;
      LinearLayout panels = ViewBindings.findChildViewById(rootView, id);
      if (panels == null) {
        break missingId;
      }

      id = R.id.panelsPrice;
      LinearLayout panelsPrice = ViewBindings.findChildViewById(rootView, id);
      if (panelsPrice == null) {
        break missingId;
      }

      id = R.id.profits;
      ProfitView profits = ViewBindings.findChildViewById(rootView, id);
      if (profits == null) {
        break missingId;
      }

      id = R.id.space_nav_live;
      FrameLayout spaceNavLive = ViewBindings.findChildViewById(rootView, id);
      if (spaceNavLive == null) {
        break missingId;
      }

      id = R.id.status_space_live;
      FrameLayout statusSpaceLive = ViewBindings.findChildViewById(rootView, id);
      if (statusSpaceLive == null) {
        break missingId;
      }

      id = R.id.title_panel_item;
      TextView titlePanelItem = ViewBindings.findChildViewById(rootView, id);
      if (titlePanelItem == null) {
        break missingId;
      }

      id = R.id.title_panel_sub;
      TextView titlePanelSub = ViewBindings.findChildViewById(rootView, id);
      if (titlePanelSub == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type fails with
      // ClassCastException even after every child was found.
      return new LiveFragmentBinding((ConstraintLayout) rootView, pricePremiumPrediction,
          pricePremiumPredictions, headerImage, button, closeButton, buttonFrame, headFrame,
          hintGoogle, hintTrial, contentLayout, panel1, panel1Icon, panel1SaleIcon, panel2,
          panel2Icon, panel2SaleIcon, panelVipIcon, panels, panelsPrice, profits, spaceNavLive,
          statusSpaceLive, titlePanelItem, titlePanelSub);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
