/*
 * Binds the views of the prediction_fragment layout into one object, so callers can reach each
 * child through a typed field instead of looking it up by id. inflate builds the layout without
 * attaching it, adds it to the parent only when asked, and then hands the new root to bind. bind
 * searches the root for 56 child ids in a fixed order, casting each to its declared type. It stops
 * at the first id that is not found and throws, naming that id. If all are found, it passes them
 * to the private constructor, which only stores them. getRoot returns the outer FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.lihang.ShadowLayoutSimple;
import com.pelrorex.insider.R;
import com.pelrorex.insider.ui.views.DiagramSection;

/**
 * Holds one final reference per child view that bind resolves. Instances come only from bind or
 * inflate, so every field is set once, in the constructor, and is non-null. The fields are public
 * so callers use them directly, for example binding.teamName1.setText(name), rather than calling
 * findViewById on the root.
 */
public final class PredictionFragmentBinding implements ViewBinding {
	/**
	 * Kept private and exposed only through getRoot, as ViewBinding requires. Unlike every other
	 * field it is not looked up by id: it is the view passed to bind, cast to FrameLayout.
	 */
	@NonNull
	private final FrameLayout root;
	/**
	 * Field names follow the layout ids with underscores removed and the following letter
	 * upper-cased, keeping any capitals already in the id. So analytics_full becomes
	 * analyticsFull, team_name_1 becomes teamName1, and iv_logoCommandGuest_compare becomes
	 * ivLogoCommandGuestCompare. Renaming an id in the layout therefore means renaming the field,
	 * the constructor parameter and the lookup in bind together.
	 */
	@NonNull
	public final TextView analyticsFull;
	@NonNull
	public final TextView analyticsShort;
	@NonNull
	public final Button btnResponsibleGaming;
	@NonNull
	public final TextView description;
	/**
	 * Typed as DiagramSection, so the view carrying the diagram1 id (and diagram2 below) must be
	 * an instance of that class. Otherwise the cast in bind fails.
	 */
	@NonNull
	public final DiagramSection diagram1;
	@NonNull
	public final DiagramSection diagram2;
	/**
	 * draw, loss, win, teamName and teamScope fields come in pairs suffixed 1 and 2. Each field is
	 * filled from the id with the matching digit, so the two members of a pair are never swapped
	 * by bind.
	 */
	@NonNull
	public final TextView draw1;
	@NonNull
	public final TextView draw2;
	/**
	 * Comes from id flag_1, and flag2 from flag_2. Dropping the underscore before the digit is why
	 * the field names carry no separator.
	 */
	@NonNull
	public final AppCompatImageView flag1;
	@NonNull
	public final AppCompatImageView flag2;
	@NonNull
	public final LinearLayout foreCast;
	@NonNull
	public final LinearLayout frameInfoStandart;
	@NonNull
	public final FrameLayout frameLayout;
	@NonNull
	public final FrameLayout frameLayout2;
	@NonNull
	public final AppCompatImageView icToResponsibleGaming;
	@NonNull
	public final AppCompatImageView ivLogoCommandGuestCompare;
	@NonNull
	public final AppCompatImageView ivLogoCommandHomeCompare;
	@NonNull
	public final TextView leagueName;
	@NonNull
	public final TextView loss1;
	@NonNull
	public final TextView loss2;
	@NonNull
	public final TextView matchDay;
	@NonNull
	public final AppCompatImageView matchGradient;
	@NonNull
	public final AppCompatImageView matchImage;
	@NonNull
	public final TextView matchTime;
	@NonNull
	public final TextView newStatusText;
	@NonNull
	public final TextView own0;
	@NonNull
	public final LinearLayout predictionLinear;
	@NonNull
	public final LinearLayout rootAnalytics;
	@NonNull
	public final LinearLayout rootAnalyticsFull;
	@NonNull
	public final LinearLayout rootAnalyticsShort;
	@NonNull
	public final LinearLayout rootComparison;
	@NonNull
	public final LinearLayout rootComparisonLastGame1;
	@NonNull
	public final LinearLayout rootComparisonLastGame2;
	/**
	 * The only RelativeLayout among the fields. If the container for root_forecast_0 changes type
	 * in the layout, the field type, the constructor parameter and the cast in bind must all
	 * change together, or bind throws ClassCastException.
	 */
	@NonNull
	public final RelativeLayout rootForecast0;
	@NonNull
	public final LinearLayout rootMeeting;
	@NonNull
	public final LinearLayout rootMeetingHistory;
	@NonNull
	public final LinearLayout rootScope;
	@NonNull
	public final NestedScrollView rootScroll;
	@NonNull
	public final LinearLayout rootShowmore;
	@NonNull
	public final LinearLayout scoreGame;
	/**
	 * Declared as ShadowLayoutSimple, so the view with the shadowLayout id must be of that class
	 * for the cast in bind to succeed.
	 */
	@NonNull
	public final ShadowLayoutSimple shadowLayout;
	@NonNull
	public final FlexboxLayout statusLayout;
	/**
	 * The only field whose name is not derived from its id. bind looks up R.id.swipeRefreshLayout,
	 * and the constructor copies its swipeRefreshLayout parameter into this field. Code searching
	 * for the field by id name will not find it.
	 */
	@NonNull
	public final SwipeRefreshLayout swipeRefresh;
	@NonNull
	public final TextView teamName1;
	@NonNull
	public final TextView teamName2;
	@NonNull
	public final TextView teamScope1;
	@NonNull
	public final TextView teamScope2;
	@NonNull
	public final LinearLayout timeLayout;
	@NonNull
	public final TextView timerStr;
	@NonNull
	public final TextView timerTitle;
	@NonNull
	public final FrameLayout todayPredictionCard;
	@NonNull
	public final TextView tvCoefficient0;
	@NonNull
	public final TextView tvForecast0;
	@NonNull
	public final TextView tvNameCommandGuestCompareTittle;
	@NonNull
	public final TextView tvNameCommandHomeCompareTittle;
	@NonNull
	public final TextView win1;
	@NonNull
	public final TextView win2;
	/**
	 * Private, so only bind can create a binding, after every lookup has succeeded. Arguments are
	 * positional, and many share a type such as TextView or LinearLayout. If the order here and in
	 * the call at the end of bind ever differ, two views of the same type would be swapped with no
	 * compile error.
	 */
	private PredictionFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView analyticsFull,
			@NonNull TextView analyticsShort, @NonNull Button btnResponsibleGaming,
			@NonNull TextView description, @NonNull DiagramSection diagram1,
			@NonNull DiagramSection diagram2, @NonNull TextView draw1, @NonNull TextView draw2,
			@NonNull AppCompatImageView flag1, @NonNull AppCompatImageView flag2,
			@NonNull LinearLayout foreCast, @NonNull LinearLayout frameInfoStandart,
			@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2,
			@NonNull AppCompatImageView icToResponsibleGaming,
			@NonNull AppCompatImageView ivLogoCommandGuestCompare,
			@NonNull AppCompatImageView ivLogoCommandHomeCompare, @NonNull TextView leagueName,
			@NonNull TextView loss1, @NonNull TextView loss2, @NonNull TextView matchDay,
			@NonNull AppCompatImageView matchGradient, @NonNull AppCompatImageView matchImage,
			@NonNull TextView matchTime, @NonNull TextView newStatusText, @NonNull TextView own0,
			@NonNull LinearLayout predictionLinear, @NonNull LinearLayout rootAnalytics,
			@NonNull LinearLayout rootAnalyticsFull, @NonNull LinearLayout rootAnalyticsShort,
			@NonNull LinearLayout rootComparison, @NonNull LinearLayout rootComparisonLastGame1,
			@NonNull LinearLayout rootComparisonLastGame2, @NonNull RelativeLayout rootForecast0,
			@NonNull LinearLayout rootMeeting, @NonNull LinearLayout rootMeetingHistory,
			@NonNull LinearLayout rootScope, @NonNull NestedScrollView rootScroll,
			@NonNull LinearLayout rootShowmore, @NonNull LinearLayout scoreGame,
			@NonNull ShadowLayoutSimple shadowLayout, @NonNull FlexboxLayout statusLayout,
			@NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView teamName1,
			@NonNull TextView teamName2, @NonNull TextView teamScope1,
			@NonNull TextView teamScope2, @NonNull LinearLayout timeLayout,
			@NonNull TextView timerStr, @NonNull TextView timerTitle,
			@NonNull FrameLayout todayPredictionCard, @NonNull TextView tvCoefficient0,
			@NonNull TextView tvForecast0, @NonNull TextView tvNameCommandGuestCompareTittle,
			@NonNull TextView tvNameCommandHomeCompareTittle, @NonNull TextView win1,
			@NonNull TextView win2) {
		// rootView goes to the private root field under a different name. Each remaining
		// assignment copies one parameter into the public field of the same name, except
		// swipeRefresh.
		this.root = rootView;
		this.analyticsFull = analyticsFull;
		this.analyticsShort = analyticsShort;
		this.btnResponsibleGaming = btnResponsibleGaming;
		this.description = description;
		this.diagram1 = diagram1;
		this.diagram2 = diagram2;
		this.draw1 = draw1;
		this.draw2 = draw2;
		this.flag1 = flag1;
		this.flag2 = flag2;
		this.foreCast = foreCast;
		this.frameInfoStandart = frameInfoStandart;
		this.frameLayout = frameLayout;
		this.frameLayout2 = frameLayout2;
		this.icToResponsibleGaming = icToResponsibleGaming;
		this.ivLogoCommandGuestCompare = ivLogoCommandGuestCompare;
		this.ivLogoCommandHomeCompare = ivLogoCommandHomeCompare;
		this.leagueName = leagueName;
		this.loss1 = loss1;
		this.loss2 = loss2;
		this.matchDay = matchDay;
		this.matchGradient = matchGradient;
		this.matchImage = matchImage;
		this.matchTime = matchTime;
		this.newStatusText = newStatusText;
		this.own0 = own0;
		this.predictionLinear = predictionLinear;
		this.rootAnalytics = rootAnalytics;
		this.rootAnalyticsFull = rootAnalyticsFull;
		this.rootAnalyticsShort = rootAnalyticsShort;
		this.rootComparison = rootComparison;
		this.rootComparisonLastGame1 = rootComparisonLastGame1;
		this.rootComparisonLastGame2 = rootComparisonLastGame2;
		this.rootForecast0 = rootForecast0;
		this.rootMeeting = rootMeeting;
		this.rootMeetingHistory = rootMeetingHistory;
		this.rootScope = rootScope;
		this.rootScroll = rootScroll;
		this.rootShowmore = rootShowmore;
		this.scoreGame = scoreGame;
		this.shadowLayout = shadowLayout;
		this.statusLayout = statusLayout;
		// The parameter is named swipeRefreshLayout after the id, while the field is named
		// swipeRefresh. This is the only place the two names meet.
		this.swipeRefresh = swipeRefreshLayout;
		this.teamName1 = teamName1;
		this.teamName2 = teamName2;
		this.teamScope1 = teamScope1;
		this.teamScope2 = teamScope2;
		this.timeLayout = timeLayout;
		this.timerStr = timerStr;
		this.timerTitle = timerTitle;
		this.todayPredictionCard = todayPredictionCard;
		this.tvCoefficient0 = tvCoefficient0;
		this.tvForecast0 = tvForecast0;
		this.tvNameCommandGuestCompareTittle = tvNameCommandGuestCompareTittle;
		this.tvNameCommandHomeCompareTittle = tvNameCommandHomeCompareTittle;
		this.win1 = win1;
		this.win2 = win2;
	}
	/**
	 * Resolves every required child under rootView and returns a binding holding them, or throws
	 * if any is absent. rootView itself must be a FrameLayout, since it is cast to one when the
	 * binding is built. The lookups run in the order the fields are declared.
	 */
	@NonNull
	public static PredictionFragmentBinding bind(@NonNull View rootView) {
		// Holds the id of the view being looked up, so a missing one can be reported by name.
		int id;
		// Each step sets id before searching, so when a lookup returns null and breaks out of this
		// labeled block, id still holds the id that failed. Only the first missing view is
		// reported, even if several are absent; fixing it may reveal the next one on a later call.
		missingId: {
			id = R.id.analytics_full;
			// findChildViewById searches the descendants of rootView for the id and returns null
			// when none matches. The result is cast directly to the field type. A view found under
			// the right id but of a different class therefore throws ClassCastException here, not
			// the missing-view error below.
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
			id = R.id.description;
			TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (description == null) {
				break missingId;
			}
			id = R.id.diagram1;
			// The cast succeeds only if the layout places a DiagramSection, or a subclass of it,
			// under this id.
			DiagramSection diagram1 = (DiagramSection) ViewBindings.findChildViewById(rootView, id);
			if (diagram1 == null) {
				break missingId;
			}
			id = R.id.diagram2;
			DiagramSection diagram2 = (DiagramSection) ViewBindings.findChildViewById(rootView, id);
			if (diagram2 == null) {
				break missingId;
			}
			id = R.id.draw1;
			TextView draw1 = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (draw1 == null) {
				break missingId;
			}
			id = R.id.draw2;
			TextView draw2 = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (draw2 == null) {
				break missingId;
			}
			id = R.id.flag_1;
			AppCompatImageView flag1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
			if (flag1 == null) {
				break missingId;
			}
			id = R.id.flag_2;
			AppCompatImageView flag2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
			if (flag2 == null) {
				break missingId;
			}
			id = R.id.foreCast;
			LinearLayout foreCast = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (foreCast == null) {
				break missingId;
			}
			id = R.id.frame_info_standart;
			LinearLayout frameInfoStandart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (frameInfoStandart == null) {
				break missingId;
			}
			id = R.id.frameLayout;
			FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (frameLayout == null) {
				break missingId;
			}
			id = R.id.frameLayout2;
			FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (frameLayout2 == null) {
				break missingId;
			}
			id = R.id.ic_to_responsible_gaming;
			AppCompatImageView icToResponsibleGaming = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
			if (icToResponsibleGaming == null) {
				break missingId;
			}
			id = R.id.iv_logoCommandGuest_compare;
			AppCompatImageView ivLogoCommandGuestCompare = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivLogoCommandGuestCompare == null) {
				break missingId;
			}
			id = R.id.iv_logoCommandHome_compare;
			AppCompatImageView ivLogoCommandHomeCompare = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivLogoCommandHomeCompare == null) {
				break missingId;
			}
			id = R.id.league_name;
			TextView leagueName = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (leagueName == null) {
				break missingId;
			}
			id = R.id.loss1;
			TextView loss1 = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (loss1 == null) {
				break missingId;
			}
			id = R.id.loss2;
			TextView loss2 = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (loss2 == null) {
				break missingId;
			}
			id = R.id.match_day;
			TextView matchDay = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (matchDay == null) {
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
			id = R.id.match_time;
			TextView matchTime = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (matchTime == null) {
				break missingId;
			}
			id = R.id.new_status_text;
			TextView newStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (newStatusText == null) {
				break missingId;
			}
			id = R.id.own0;
			TextView own0 = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (own0 == null) {
				break missingId;
			}
			id = R.id.prediction_linear;
			LinearLayout predictionLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (predictionLinear == null) {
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
			id = R.id.root_comparison;
			LinearLayout rootComparison = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (rootComparison == null) {
				break missingId;
			}
			id = R.id.root_comparison_last_game1;
			LinearLayout rootComparisonLastGame1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (rootComparisonLastGame1 == null) {
				break missingId;
			}
			id = R.id.root_comparison_last_game2;
			LinearLayout rootComparisonLastGame2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (rootComparisonLastGame2 == null) {
				break missingId;
			}
			id = R.id.root_forecast_0;
			RelativeLayout rootForecast0 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
			if (rootForecast0 == null) {
				break missingId;
			}
			id = R.id.root_meeting;
			LinearLayout rootMeeting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (rootMeeting == null) {
				break missingId;
			}
			id = R.id.root_meeting_history;
			LinearLayout rootMeetingHistory = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (rootMeetingHistory == null) {
				break missingId;
			}
			id = R.id.root_scope;
			LinearLayout rootScope = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (rootScope == null) {
				break missingId;
			}
			id = R.id.root_scroll;
			NestedScrollView rootScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
			if (rootScroll == null) {
				break missingId;
			}
			id = R.id.root_showmore;
			LinearLayout rootShowmore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (rootShowmore == null) {
				break missingId;
			}
			id = R.id.scoreGame;
			LinearLayout scoreGame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (scoreGame == null) {
				break missingId;
			}
			id = R.id.shadowLayout;
			ShadowLayoutSimple shadowLayout = (ShadowLayoutSimple) ViewBindings.findChildViewById(rootView, id);
			if (shadowLayout == null) {
				break missingId;
			}
			id = R.id.status_layout;
			FlexboxLayout statusLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
			if (statusLayout == null) {
				break missingId;
			}
			id = R.id.swipeRefreshLayout;
			// Looked up by the swipeRefreshLayout id, but stored in the field named swipeRefresh.
			SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
			if (swipeRefreshLayout == null) {
				break missingId;
			}
			id = R.id.team_name_1;
			TextView teamName1 = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (teamName1 == null) {
				break missingId;
			}
			id = R.id.team_name_2;
			TextView teamName2 = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (teamName2 == null) {
				break missingId;
			}
			id = R.id.team_scope_1;
			TextView teamScope1 = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (teamScope1 == null) {
				break missingId;
			}
			id = R.id.team_scope_2;
			TextView teamScope2 = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (teamScope2 == null) {
				break missingId;
			}
			id = R.id.time_layout;
			LinearLayout timeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (timeLayout == null) {
				break missingId;
			}
			id = R.id.timer_str;
			TextView timerStr = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (timerStr == null) {
				break missingId;
			}
			id = R.id.timer_title;
			TextView timerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (timerTitle == null) {
				break missingId;
			}
			id = R.id.today_prediction_card;
			FrameLayout todayPredictionCard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (todayPredictionCard == null) {
				break missingId;
			}
			id = R.id.tv_coefficient_0;
			TextView tvCoefficient0 = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvCoefficient0 == null) {
				break missingId;
			}
			id = R.id.tv_forecast_0;
			TextView tvForecast0 = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvForecast0 == null) {
				break missingId;
			}
			id = R.id.tv_nameCommandGuest_compare_tittle;
			TextView tvNameCommandGuestCompareTittle = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvNameCommandGuestCompareTittle == null) {
				break missingId;
			}
			id = R.id.tv_nameCommandHome_compare_tittle;
			TextView tvNameCommandHomeCompareTittle = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvNameCommandHomeCompareTittle == null) {
				break missingId;
			}
			id = R.id.win1;
			TextView win1 = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (win1 == null) {
				break missingId;
			}
			id = R.id.win2;
			TextView win2 = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (win2 == null) {
				break missingId;
			}
			// Reached only when all 56 lookups returned non-null, so every argument satisfies the
			// constructor's @NonNull parameters. The cast of rootView to FrameLayout happens only
			// here, after all children are found. A root of another type therefore throws
			// ClassCastException only on this last step.
			return new PredictionFragmentBinding((FrameLayout) rootView, analyticsFull,
				analyticsShort, btnResponsibleGaming, description, diagram1, diagram2, draw1, draw2,
				flag1, flag2, foreCast, frameInfoStandart, frameLayout, frameLayout2,
				icToResponsibleGaming, ivLogoCommandGuestCompare, ivLogoCommandHomeCompare,
				leagueName, loss1, loss2, matchDay, matchGradient, matchImage, matchTime,
				newStatusText, own0, predictionLinear, rootAnalytics, rootAnalyticsFull,
				rootAnalyticsShort, rootComparison, rootComparisonLastGame1, rootComparisonLastGame2,
				rootForecast0, rootMeeting, rootMeetingHistory, rootScope, rootScroll, rootShowmore,
				scoreGame, shadowLayout, statusLayout, swipeRefreshLayout, teamName1, teamName2,
				teamScope1, teamScope2, timeLayout, timerStr, timerTitle, todayPredictionCard,
				tvCoefficient0, tvForecast0, tvNameCommandGuestCompareTittle,
				tvNameCommandHomeCompareTittle, win1, win2);
		}
		// Reached only through a break, with id set to the lookup that failed. getResourceName
		// turns the integer id into its package:type/entry form. For example, a missing draw2
		// gives a message ending in :id/draw2, which is readable where the raw integer would not
		// be.
		String missingId = rootView.getResources().getResourceName(id);
		// Absence of a required view is reported as NullPointerException, so callers catching
		// other exception types will not intercept it.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
	/**
	 * Inflates prediction_fragment and binds it. parent may be null only when attachToParent is
	 * false, since the attach step calls addView on it.
	 */
	@NonNull
	public static PredictionFragmentBinding inflate(@NonNull LayoutInflater inflater,
			ViewGroup parent, boolean attachToParent) {
		// Inflates with attachToRoot set to false even when the caller wants attachment. With
		// true, LayoutInflater returns parent rather than the layout's own root, and bind would
		// then be run on the parent. Passing parent still lets the root's layout parameters be
		// resolved against it.
		View root = inflater.inflate(R.layout.prediction_fragment, parent, false);
		// Attaches by hand so that root stays the layout's FrameLayout, while the caller still
		// gets the attached result they asked for.
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after addView. If a required view is missing, the exception is thrown with the
		// layout already added to parent when attachToParent was true.
		return bind(root);
	}
	/**
	 * Returns the FrameLayout that bind received, the outermost view of the layout, typed more
	 * narrowly than the View declared by ViewBinding.
	 */
	@Override
	@NonNull
	public FrameLayout getRoot() {
		return root;
	}
}
