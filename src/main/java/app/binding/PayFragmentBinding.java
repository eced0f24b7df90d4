/*
 * Exposes the payment screen's views as final fields and holds a single PayViewModel variable
 * named listener. The constructor receives the views from the subclass in a fixed positional
 * order. It stores several of them under names that differ from their layout ids. inflate builds
 * the screen from the pay_fragment layout, and setViewModel and getViewModel are other names for
 * setting and reading the listener variable.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.R;
import com.pelrorex.insider.ui.pays.PayViewModel;
import com.pelrorex.insider.ui.views.ProfitView;
import com.pelrorex.insider.ui.views.RoundHedgehog;

public abstract class PayFragmentBinding extends ViewDataBinding {
  /**
   * Comes from the view with layout id PricePremiumPrediction, which is the first view argument of
   * the constructor.
   */
  @NonNull
  public final TextView panel1Price;

  /**
   * Comes from the view with id PricePremiumPredictions, whose name differs by one letter from the
   * source of panel1Price.
   */
  @NonNull
  public final TextView panel2Price;

  @NonNull
  public final AppCompatButton btn;

  /**
   * Holds the FrameLayout with id btnClose. Its constructor parameter is named btnCloseFrame.
   */
  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final LinearLayout btnFrame;

  @NonNull
  public final AppCompatButton btnVip;

  @NonNull
  public final FrameLayout btnVipFrame;

  @NonNull
  public final LinearLayout forecastRate;

  /**
   * Comes from the view with id head_image_pay.
   */
  @NonNull
  public final ImageView topImage;

  @NonNull
  public final AppCompatImageView icSavedForAll;

  @NonNull
  public final AppCompatImageView icSavedForOne;

  /**
   * Comes from the view with id koef.
   */
  @NonNull
  public final TextView odds;

  /**
   * Comes from the view with id label_day_free.
   */
  @NonNull
  public final TextView panel2Trial;

  @NonNull
  public final ImageView panel1;

  @NonNull
  public final AppCompatImageView panel1Ic;

  @NonNull
  public final RoundHedgehog panel1SaleIc;

  @NonNull
  public final ImageView panel2;

  @NonNull
  public final AppCompatImageView panel2Ic;

  @NonNull
  public final RoundHedgehog panel2SaleIc;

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

  /**
   * Comes from the view with id titletext, which is written all in lower case.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView hintGoogle;

  @NonNull
  public final AppCompatTextView hintTrial;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView trialText;

  /**
   * Written only through setListener in the subclass. getViewModel returns it as is, so it is null
   * until a listener or view model is set.
   */
  protected PayViewModel listener;

  /**
   * Parameter order must match the argument order in PayFragmentBindingImpl, because views are
   * passed by position. Fields are assigned by name, so panel_1SaleIc lands in panel1SaleIc and
   * panel_2SaleIc in panel2SaleIc.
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
      TextView titlePanelSub, TextView titletext, ImageView backgroundImage, TextView trialText) {
    // The subclass passes 0 as the local field count because this layout has no observable fields
    // to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.panel1Price = PricePremiumPrediction;
    this.panel2Price = PricePremiumPredictions;
    this.btn = btn;
    this.btnClose = btnCloseFrame;
    this.btnFrame = btnFrame;
    this.btnVip = btnVip;
    this.btnVipFrame = btnVipFrame;
    this.forecastRate = forecastRate;
    this.topImage = headImagePay;
    this.hintGoogle = hintGoogle;
    this.hintTrial = hintTrial;
    this.icSavedForAll = icSavedForAll;
    this.icSavedForOne = icSavedForOne;
    this.odds = koef;
    this.panel2Trial = labelDayFree;
    this.panel1 = panel_1;
    this.panel1Ic = panel_1Ic;
    this.panel1SaleIc = panel_1SaleIc;
    this.panel2 = panel_2;
    this.panel2Ic = panel_2Ic;
    this.panel2SaleIc = panel_2SaleIc;
    this.panels = panels;
    this.profits = profits;
    this.shadowLightBtBackground = shadowLightBtBackground;
    this.spaceNav = spaceNav;
    this.statusSpacePays = statusSpacePays;
    this.timerSaleTv = timerSaleTv;
    this.titlePanelItem = titlePanelItem;
    this.titlePanelSub = titlePanelSub;
    this.titleText = titletext;
    this.backgroundImage = backgroundImage;
    this.trialText = trialText;
  }

  @NonNull
  public static PayFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, which is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component.
   */
  @Deprecated
  @NonNull
  public static PayFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object _bindingComponent) {
    // Inflates the whole payment screen, including the custom RoundHedgehog and ProfitView views,
    // in a single call.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pay_fragment, root, attachToRoot, _bindingComponent);
  }

  public abstract void setListener(PayViewModel listener);

  /**
   * The screen's name for the listener variable.
   */
  public void setViewModel(PayViewModel viewModel) {
    // Keeps no state of its own. Because setListener stores its argument in listener, the object
    // set here is the one getViewModel returns later.
    setListener(viewModel);
  }

  public PayViewModel getViewModel() {
    // Returns whatever setListener or setViewModel stored last, or null before either call.
    return listener;
  }
}
