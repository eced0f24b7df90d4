/*
 * Wraps an inflated express_fragment layout and hands out typed, non-null references to twenty-one
 * of its views plus the FrameLayout root. Callers can go through inflate, which builds the view
 * tree and then calls bind, or they can pass an existing tree straight to bind. bind looks up
 * every view by resource ID in a fixed order and builds the object only when all of them are
 * found. If one is absent, it throws with the name of the first missing ID. Every field is final,
 * so once the binding is built its references never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayoutSimple;
import com.pelrorex.insider.R;

public final class ExpressFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to FrameLayout, so a layout whose
   * top element is some other type fails there with a ClassCastException instead of the missing-ID
   * message.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is guaranteed non-null, because bind refuses to construct the binding
   * when any lookup returns null.
   */
  @NonNull
  public final TextView analyticsFull;

  @NonNull
  public final TextView analyticsShort;

  @NonNull
  public final Button btnResponsibleGaming;

  @NonNull
  public final TextView expK;

  @NonNull
  public final TextView expMatchDay;

  @NonNull
  public final AppCompatImageView icResponsibleGaming;

  @NonNull
  public final AppCompatImageView matchGradient;

  @NonNull
  public final AppCompatImageView matchImage;

  @NonNull
  public final TextView newStatusText;

  @NonNull
  public final LinearLayout predictionLinearExp;

  @NonNull
  public final LinearLayout rootAnalytics;

  @NonNull
  public final LinearLayout rootAnalyticsFull;

  @NonNull
  public final LinearLayout rootAnalyticsShort;

  @NonNull
  public final LinearLayout rootGameInfo;

  @NonNull
  public final NestedScrollView rootScroll;

  @NonNull
  public final ShadowLayoutSimple shadowLayout;

  @NonNull
  public final LinearLayout statusLayoutExp;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView timerStrExp;

  @NonNull
  public final TextView timerTitleExp;

  @NonNull
  public final FrameLayout todayPredictionCard;

  /**
   * Private, so every instance comes from bind, which has already checked each argument. The
   * constructor only stores the arguments.
   */
  private ExpressFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView analyticsFull,
      @NonNull TextView analyticsShort, @NonNull Button btnResponsibleGaming,
      @NonNull TextView expK, @NonNull TextView expMatchDay,
      @NonNull AppCompatImageView icToResponsibleGaming,
      @NonNull AppCompatImageView matchGradient, @NonNull AppCompatImageView matchImage,
      @NonNull TextView newStatusText, @NonNull LinearLayout predictionLinearExp,
      @NonNull LinearLayout rootAnalytics, @NonNull LinearLayout rootAnalyticsFull,
      @NonNull LinearLayout rootAnalyticsShort, @NonNull LinearLayout rootGameInfo,
      @NonNull NestedScrollView rootScroll, @NonNull ShadowLayoutSimple shadowLayout,
      @NonNull LinearLayout statusLayoutExp, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView timerStrExp, @NonNull TextView timerTitleExp,
      @NonNull FrameLayout todayPredictionCard) {
    this.rootView = rootView;
    this.analyticsFull = analyticsFull;
    this.analyticsShort = analyticsShort;
    this.btnResponsibleGaming = btnResponsibleGaming;
    this.expK = expK;
    this.expMatchDay = expMatchDay;
    this.icResponsibleGaming = icToResponsibleGaming;
    this.matchGradient = matchGradient;
    this.matchImage = matchImage;
    this.newStatusText = newStatusText;
    this.predictionLinearExp = predictionLinearExp;
    this.rootAnalytics = rootAnalytics;
    this.rootAnalyticsFull = rootAnalyticsFull;
    this.rootAnalyticsShort = rootAnalyticsShort;
    this.rootGameInfo = rootGameInfo;
    this.rootScroll = rootScroll;
    this.shadowLayout = shadowLayout;
    this.statusLayoutExp = statusLayoutExp;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.timerStrExp = timerStrExp;
    this.timerTitleExp = timerTitleExp;
    this.todayPredictionCard = todayPredictionCard;
  }

  /**
   * Returns the FrameLayout that was passed to bind, never the parent given to inflate, even when
   * attachToParent is true.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds in one step. When attachToParent is true the parent must be non-null,
   * because it is used for addView.
   */
  @NonNull
  public static ExpressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root instead of the parent,
    // which is what bind needs. Passing the parent still lets the inflater create matching layout
    // params for the root.
    View root = inflater.inflate(R.layout.express_fragment, parent, false);
    if (attachToParent) {
      // Attachment is done by hand after inflation, so bind receives the same root view whether or
      // not the view is attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view tree that already exists. It performs all twenty-one lookups before allocating
   * anything and creates the binding only when every lookup succeeds.
   */
  @NonNull
  public static ExpressFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup being tried, so after a break it still names the view that was
    // missing.
    int id;
    // The labeled block lets any failed lookup jump past the remaining lookups and the constructor
    // call, straight to the error path below.
    missingId: {
      id = R.id.analytics_full;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The cast assumes the layout declares a TextView under this ID, so a type mismatch
      // surfaces as a ClassCastException, not as a null.
      TextView analyticsFull = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (analyticsFull == null) {
        break missingId;
      }

      id = R.id.analytics_short;
      TextView analyticsShort = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (analyticsShort == null) {
        break missingId;
      }

      id = R.id.btn_responsible_gaming;
      Button btnResponsibleGaming = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnResponsibleGaming == null) {
        break missingId;
      }

      id = R.id.exp_k;
      TextView expK = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expK == null) {
        break missingId;
      }

      id = R.id.exp_match_day;
      TextView expMatchDay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expMatchDay == null) {
        break missingId;
      }

      id = R.id.ic_to_responsible_gaming;
      AppCompatImageView icToResponsibleGaming = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icToResponsibleGaming == null) {
        break missingId;
      }

      id = R.id.match_gradient;
      AppCompatImageView matchGradient = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (matchGradient == null) {
        break missingId;
      }

      id = R.id.match_image;
      AppCompatImageView matchImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (matchImage == null) {
        break missingId;
      }

      id = R.id.new_status_text;
      TextView newStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newStatusText == null) {
        break missingId;
      }

      id = R.id.prediction_linear_exp;
      LinearLayout predictionLinearExp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (predictionLinearExp == null) {
        break missingId;
      }

      id = R.id.root_analytics;
      LinearLayout rootAnalytics = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootAnalytics == null) {
        break missingId;
      }

      id = R.id.root_analytics_full;
      LinearLayout rootAnalyticsFull = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootAnalyticsFull == null) {
        break missingId;
      }

      id = R.id.root_analytics_short;
      LinearLayout rootAnalyticsShort = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootAnalyticsShort == null) {
        break missingId;
      }

      id = R.id.root_game_info;
      LinearLayout rootGameInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootGameInfo == null) {
        break missingId;
      }

      id = R.id.root_scroll;
      NestedScrollView rootScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (rootScroll == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      ShadowLayoutSimple shadowLayout = (ShadowLayoutSimple) ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.status_layout_exp;
      LinearLayout statusLayoutExp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayoutExp == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.timer_str_exp;
      TextView timerStrExp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerStrExp == null) {
        break missingId;
      }

      id = R.id.timer_title_exp;
      TextView timerTitleExp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerTitleExp == null) {
        break missingId;
      }

      id = R.id.today_prediction_card;
      FrameLayout todayPredictionCard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (todayPredictionCard == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast of the root to FrameLayout
      // happens here, after all the child checks.
      return new ExpressFragmentBinding((FrameLayout) rootView, analyticsFull, analyticsShort,
          btnResponsibleGaming, expK, expMatchDay, icToResponsibleGaming, matchGradient,
          matchImage, newStatusText, predictionLinearExp, rootAnalytics, rootAnalyticsFull,
          rootAnalyticsShort, rootGameInfo, rootScroll, shadowLayout, statusLayoutExp,
          swipeRefreshLayout, timerStrExp, timerTitleExp, todayPredictionCard);
    }
    // Turns the numeric ID into its resource name in the package:id/name form, so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path. For example, if match_image is absent, the lookups stop
    // there and the NullPointerException message ends with id/match_image.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
