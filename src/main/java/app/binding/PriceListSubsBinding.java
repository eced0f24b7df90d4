/*
 * Holds typed references to the views of the fragment_list_price_subs layout, whose root is a
 * NestedScrollView. Most views form groups by name prefix: diamond, express, live and premium.
 * Each group has at least one frame of the custom FrameGradientWithHead type, plus description
 * text. inflate builds the tree and passes it to bind, which resolves all 24 child ids in a fixed
 * order. bind returns a binding only when every lookup succeeds, and throws on the first missing
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.insider.R;
import com.pelrorex.insider.ui.views.FrameGradientWithHead;

public final class PriceListSubsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView diamondDesc;

  /**
   * FrameGradientWithHead is a custom view. bind assigns it from a generic lookup, so a view of
   * another class at this id fails with ClassCastException.
   */
  @NonNull
  public final FrameGradientWithHead diamondFrame;

  @NonNull
  public final TextView diamondFreePeriod;

  @NonNull
  public final TextView diamondOldPrice;

  @NonNull
  public final TextView diamondPrice;

  @NonNull
  public final TextView diamondTitle;

  @NonNull
  public final TextView expressDesc;

  @NonNull
  public final FrameGradientWithHead expressFrame;

  /**
   * Diamond, express and premium each have free-period, old-price and price views, and bind
   * requires every one of them.
   */
  @NonNull
  public final TextView expressFreePeriod;

  @NonNull
  public final TextView expressOldPrice;

  @NonNull
  public final TextView expressPrice;

  @NonNull
  public final TextView expressTitle;

  /**
   * Like desc and spaceNav, this view sits outside the prefixed groups.
   */
  @NonNull
  public final TextView hintGoogle;

  @NonNull
  public final TextView liveDesc;

  /**
   * The live group has two frames, month and week, and a liveFreeDesc text in place of price
   * views.
   */
  @NonNull
  public final FrameGradientWithHead liveFrameMonth;

  @NonNull
  public final FrameGradientWithHead liveFrameWeek;

  @NonNull
  public final TextView liveFreeDesc;

  @NonNull
  public final TextView premiumDesc;

  @NonNull
  public final FrameGradientWithHead premiumFrame;

  @NonNull
  public final TextView premiumFreePeriod;

  @NonNull
  public final TextView premiumOldPrice;

  @NonNull
  public final TextView premiumPrice;

  /**
   * This is the only field whose name differs from its id, space_nav.
   */
  @NonNull
  public final FrameLayout spaceNav;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   */
  private PriceListSubsBinding(@NonNull NestedScrollView rootView, @NonNull TextView desc,
      @NonNull TextView diamondDesc, @NonNull FrameGradientWithHead diamondFrame,
      @NonNull TextView diamondFreePeriod, @NonNull TextView diamondOldPrice,
      @NonNull TextView diamondPrice, @NonNull TextView diamondTitle, @NonNull TextView expressDesc,
      @NonNull FrameGradientWithHead expressFrame, @NonNull TextView expressFreePeriod,
      @NonNull TextView expressOldPrice, @NonNull TextView expressPrice,
      @NonNull TextView expressTitle, @NonNull TextView hintGoogle, @NonNull TextView liveDesc,
      @NonNull FrameGradientWithHead liveFrameMonth, @NonNull FrameGradientWithHead liveFrameWeek,
      @NonNull TextView liveFreeDesc, @NonNull TextView premiumDesc,
      @NonNull FrameGradientWithHead premiumFrame, @NonNull TextView premiumFreePeriod,
      @NonNull TextView premiumOldPrice, @NonNull TextView premiumPrice,
      @NonNull FrameLayout spaceNav) {
    this.rootView = rootView;
    this.desc = desc;
    this.diamondDesc = diamondDesc;
    this.diamondFrame = diamondFrame;
    this.diamondFreePeriod = diamondFreePeriod;
    this.diamondOldPrice = diamondOldPrice;
    this.diamondPrice = diamondPrice;
    this.diamondTitle = diamondTitle;
    this.expressDesc = expressDesc;
    this.expressFrame = expressFrame;
    this.expressFreePeriod = expressFreePeriod;
    this.expressOldPrice = expressOldPrice;
    this.expressPrice = expressPrice;
    this.expressTitle = expressTitle;
    this.hintGoogle = hintGoogle;
    this.liveDesc = liveDesc;
    this.liveFrameMonth = liveFrameMonth;
    this.liveFrameWeek = liveFrameWeek;
    this.liveFreeDesc = liveFreeDesc;
    this.premiumDesc = premiumDesc;
    this.premiumFrame = premiumFrame;
    this.premiumFreePeriod = premiumFreePeriod;
    this.premiumOldPrice = premiumOldPrice;
    this.premiumPrice = premiumPrice;
    this.spaceNav = spaceNav;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceListSubsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and addView follows only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_list_price_subs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already attached when bind runs, so if bind throws, the view stays in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static PriceListSubsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup jumps out of this labeled block to the error path, with id still set to
    // the id that failed.
    missingId: {
      // Lookups follow the alphabetical order of their ids, and only the first missing view is
      // reported. For example, if desc and premiumPrice are both absent, the message names desc.
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.diamondDesc;
      TextView diamondDesc = ViewBindings.findChildViewById(rootView, id);
      if (diamondDesc == null) {
        break missingId;
      }

      // The generic lookup's return type is inferred from the local variable's type, here the
      // custom frame class.
      id = R.id.diamondFrame;
      FrameGradientWithHead diamondFrame = ViewBindings.findChildViewById(rootView, id);
      if (diamondFrame == null) {
        break missingId;
      }

      id = R.id.diamondFreePeriod;
      TextView diamondFreePeriod = ViewBindings.findChildViewById(rootView, id);
      if (diamondFreePeriod == null) {
        break missingId;
      }

      id = R.id.diamondOldPrice;
      TextView diamondOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (diamondOldPrice == null) {
        break missingId;
      }

      id = R.id.diamondPrice;
      TextView diamondPrice = ViewBindings.findChildViewById(rootView, id);
      if (diamondPrice == null) {
        break missingId;
      }

      id = R.id.diamondTitle;
      TextView diamondTitle = ViewBindings.findChildViewById(rootView, id);
      if (diamondTitle == null) {
        break missingId;
      }

      id = R.id.expressDesc;
      TextView expressDesc = ViewBindings.findChildViewById(rootView, id);
      if (expressDesc == null) {
        break missingId;
      }

      id = R.id.expressFrame;
      FrameGradientWithHead expressFrame = ViewBindings.findChildViewById(rootView, id);
      if (expressFrame == null) {
        break missingId;
      }

      id = R.id.expressFreePeriod;
      TextView expressFreePeriod = ViewBindings.findChildViewById(rootView, id);
      if (expressFreePeriod == null) {
        break missingId;
      }

      id = R.id.expressOldPrice;
      TextView expressOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (expressOldPrice == null) {
        break missingId;
      }

      id = R.id.expressPrice;
      TextView expressPrice = ViewBindings.findChildViewById(rootView, id);
      if (expressPrice == null) {
        break missingId;
      }

      id = R.id.expressTitle;
      TextView expressTitle = ViewBindings.findChildViewById(rootView, id);
      if (expressTitle == null) {
        break missingId;
      }

      id = R.id.hintGoogle;
      TextView hintGoogle = ViewBindings.findChildViewById(rootView, id);
      if (hintGoogle == null) {
        break missingId;
      }

      id = R.id.liveDesc;
      TextView liveDesc = ViewBindings.findChildViewById(rootView, id);
      if (liveDesc == null) {
        break missingId;
      }

      id = R.id.liveFrameMonth;
      FrameGradientWithHead liveFrameMonth = ViewBindings.findChildViewById(rootView, id);
      if (liveFrameMonth == null) {
        break missingId;
      }

      id = R.id.liveFrameWeek;
      FrameGradientWithHead liveFrameWeek = ViewBindings.findChildViewById(rootView, id);
      if (liveFrameWeek == null) {
        break missingId;
      }

      id = R.id.liveFreeDesc;
      TextView liveFreeDesc = ViewBindings.findChildViewById(rootView, id);
      if (liveFreeDesc == null) {
        break missingId;
      }

      id = R.id.premiumDesc;
      TextView premiumDesc = ViewBindings.findChildViewById(rootView, id);
      if (premiumDesc == null) {
        break missingId;
      }

      id = R.id.premiumFrame;
      FrameGradientWithHead premiumFrame = ViewBindings.findChildViewById(rootView, id);
      if (premiumFrame == null) {
        break missingId;
      }

      id = R.id.premiumFreePeriod;
      TextView premiumFreePeriod = ViewBindings.findChildViewById(rootView, id);
      if (premiumFreePeriod == null) {
        break missingId;
      }

      id = R.id.premiumOldPrice;
      TextView premiumOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (premiumOldPrice == null) {
        break missingId;
      }

      id = R.id.premiumPrice;
      TextView premiumPrice = ViewBindings.findChildViewById(rootView, id);
      if (premiumPrice == null) {
        break missingId;
      }

      id = R.id.space_nav;
      FrameLayout spaceNav = ViewBindings.findChildViewById(rootView, id);
      if (spaceNav == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a NestedScrollView. The check
      // runs only after all 24 children are found.
      return new PriceListSubsBinding((NestedScrollView) rootView, desc, diamondDesc, diamondFrame,
          diamondFreePeriod, diamondOldPrice, diamondPrice, diamondTitle, expressDesc, expressFrame,
          expressFreePeriod, expressOldPrice, expressPrice, expressTitle, hintGoogle, liveDesc,
          liveFrameMonth, liveFrameWeek, liveFreeDesc, premiumDesc, premiumFrame, premiumFreePeriod,
          premiumOldPrice, premiumPrice, spaceNav);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
