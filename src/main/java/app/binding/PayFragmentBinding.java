package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.R;
import com.pelrorex.insider.ui.pays.PayViewModel;
import com.pelrorex.insider.ui.views.ProfitView;
import com.pelrorex.insider.ui.views.RoundHedgehog;

/**
 * Holds one final reference per id'd view of the pay_fragment layout, filled once by the subclass
 * constructor. The only bindable variable is listener.
 */
public abstract class PayFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView PricePremiumPrediction;

  @NonNull
  public final TextView PricePremiumPredictions;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final FrameLayout btnCloseFrame;

  @NonNull
  public final LinearLayout btnFrame;

  @NonNull
  public final AppCompatButton btnVip;

  @NonNull
  public final FrameLayout btnVipFrame;

  @NonNull
  public final LinearLayout forecastRate;

  @NonNull
  public final ImageView headImagePay;

  @NonNull
  public final AppCompatImageView icSavedForAll;

  @NonNull
  public final AppCompatImageView icSavedForOne;

  @NonNull
  public final TextView koef;

  @NonNull
  public final TextView labelDayFree;

  @NonNull
  public final ImageView panel_1;

  @NonNull
  public final AppCompatImageView panel_1Ic;

  @NonNull
  public final RoundHedgehog panel_1_sale_ic;

  @NonNull
  public final ImageView panel_2;

  @NonNull
  public final AppCompatImageView panel_2Ic;

  @NonNull
  public final RoundHedgehog panel_2_sale_ic;

  @NonNull
  public final LinearLayout panels;

  @NonNull
  public final ProfitView profits;

  @NonNull
  public final AppCompatImageView shadowLightBtBackground;

  @NonNull
  public final FrameLayout spaceNav;

  @NonNull
  public final FrameLayout statusSpacePays;

  @NonNull
  public final AppCompatTextView timerSaleTv;

  @NonNull
  public final TextView titlePanelItem;

  @NonNull
  public final TextView titlePanelSub;

  @NonNull
  public final TextView titletext;

  @NonNull
  public final AppCompatTextView hintGoogle;

  @NonNull
  public final AppCompatTextView hintTrial;

  /**
   * Written only through setListener. No view on this screen reads it during binding.
   */
  protected PayViewModel listener;

  /**
   * Parameter order must match the argument order in PayFragmentBindingImpl, because views are
   * passed by position. Fields are assigned by name, so panel_1SaleIc lands in panel_1_sale_ic and
   * panel_2SaleIc in panel_2_sale_ic.
   */
  protected PayFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView PricePremiumPrediction, TextView PricePremiumPredictions, AppCompatButton btn,
      FrameLayout btnCloseFrame, LinearLayout btnFrame, AppCompatButton btnVip,
      FrameLayout btnVipFrame, LinearLayout forecastRate, ImageView headImagePay,
      AppCompatTextView hintGoogle, AppCompatTextView hintTrial, AppCompatImageView icSavedForAll,
      AppCompatImageView icSavedForOne, TextView koef, TextView labelDayFree, ImageView panel_1,
      AppCompatImageView panel_1Ic, RoundHedgehog panel_1SaleIc, ImageView panel_2,
      AppCompatImageView panel_2Ic, RoundHedgehog panel_2SaleIc, LinearLayout panels,
      ProfitView profits, AppCompatImageView shadowLightBtBackground, FrameLayout spaceNav,
      FrameLayout statusSpacePays, AppCompatTextView timerSaleTv, TextView titlePanelItem,
      TextView titlePanelSub, TextView titletext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.PricePremiumPrediction = PricePremiumPrediction;
    this.PricePremiumPredictions = PricePremiumPredictions;
    this.btn = btn;
    this.btnCloseFrame = btnCloseFrame;
    this.btnFrame = btnFrame;
    this.btnVip = btnVip;
    this.btnVipFrame = btnVipFrame;
    this.forecastRate = forecastRate;
    this.headImagePay = headImagePay;
    this.hintGoogle = hintGoogle;
    this.hintTrial = hintTrial;
    this.icSavedForAll = icSavedForAll;
    this.icSavedForOne = icSavedForOne;
    this.koef = koef;
    this.labelDayFree = labelDayFree;
    this.panel_1 = panel_1;
    this.panel_1Ic = panel_1Ic;
    this.panel_1_sale_ic = panel_1SaleIc;
    this.panel_2 = panel_2;
    this.panel_2Ic = panel_2Ic;
    this.panel_2_sale_ic = panel_2SaleIc;
    this.panels = panels;
    this.profits = profits;
    this.shadowLightBtBackground = shadowLightBtBackground;
    this.spaceNav = spaceNav;
    this.statusSpacePays = statusSpacePays;
    this.timerSaleTv = timerSaleTv;
    this.titlePanelItem = titlePanelItem;
    this.titlePanelSub = titlePanelSub;
    this.titletext = titletext;
  }

  /**
   * Uses the default binding component, so callers that have no component of their own go through
   * here.
   */
  @NonNull
  public static PayFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component.
   */
  @Deprecated
  @NonNull
  public static PayFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object _bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.pay_fragment, root, attachToRoot, _bindingComponent);
  }

  /**
   * Each subclass decides whether setting the listener marks the binding dirty.
   */
  public abstract void setListener(PayViewModel listener);
}
