/*
 * Builds the NavDirections objects that fire global navigation actions, with one static factory
 * per action. Actions without arguments are wrapped in ActionOnlyNavDirections, which carries only
 * the action id and an empty argument Bundle. The other factories return a nested builder. It
 * records each argument the caller sets in a private HashMap and returns itself from every setter,
 * so calls can be chained. When getArguments is read, the builder turns that map into a new Bundle
 * and writes a fixed default for any optional key left unset. Equality and hashing cover the
 * action id, each argument value and whether each key was set.
 */
package app.navigation.directions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelrorex.insider.R;

import java.util.HashMap;

/**
 * Holds only static factories; no instance state is kept, so each call returns a new, independent
 * directions object.
 */
public class Directions {
	/**
	 * Returns a builder with no destination recorded; unless setDestination is called, the target
	 * screen receives a null "destination".
	 */
	@NonNull
	public static ActionGlobalFaqContentFragment faqContent() {
		return new ActionGlobalFaqContentFragment();
	}

	/**
	 * authScreen and the other ActionOnlyNavDirections factories in this class pass no arguments,
	 * so the target screen sees an empty Bundle.
	 */
	@NonNull
	public static NavDirections authScreen() {
		return new ActionOnlyNavDirections(R.id.action_global_authScreenFragment);
	}

	@NonNull
	public static NavDirections bonusesInfo() {
		return new ActionOnlyNavDirections(R.id.action_global_bonusesInfo);
	}

	@NonNull
	public static NavDirections faq() {
		return new ActionOnlyNavDirections(R.id.action_global_faqFragment);
	}

	@NonNull
	public static NavDirections allPredictions() {
		return new ActionOnlyNavDirections(R.id.action_global_allPredictionsFragment);
	}

	@NonNull
	public static NavDirections savedPredictions() {
		return new ActionOnlyNavDirections(R.id.action_global_savedPredictionsFragment);
	}

	@NonNull
	public static NavDirections academy() {
		return new ActionOnlyNavDirections(R.id.action_global_academyFragment);
	}

	/**
	 * Same shape as faqContent: the builder's only argument is "destination", which defaults to
	 * null in the Bundle.
	 */
	@NonNull
	public static ActionGlobalAcademyContentFragment academyContent() {
		return new ActionGlobalAcademyContentFragment();
	}

	/**
	 * If setAnnouncementId is never called, the Bundle carries announcementId -1.
	 */
	@NonNull
	public static ActionGlobalListSubsFragment listSubs() {
		return new ActionGlobalListSubsFragment();
	}

	@NonNull
	public static NavDirections live() {
		return new ActionOnlyNavDirections(R.id.action_global_liveFragment);
	}

	@NonNull
	public static NavDirections news() {
		return new ActionOnlyNavDirections(R.id.action_global_newsFragment);
	}

	/**
	 * If setNewsId is never called, the Bundle carries newsId 0, which the receiver cannot tell
	 * apart from an explicit 0.
	 */
	@NonNull
	public static ActionGlobalShowNewsFragment showNews() {
		return new ActionGlobalShowNewsFragment();
	}

	/**
	 * If setId is never called, the Bundle carries id 0.
	 */
	@NonNull
	public static ActionGlobalPremiumFragment premium() {
		return new ActionGlobalPremiumFragment();
	}

	@NonNull
	public static NavDirections settings() {
		return new ActionOnlyNavDirections(R.id.action_global_settingFragment);
	}

	/**
	 * If setErrorCode is never called, the Bundle carries errorCode -1.
	 */
	@NonNull
	public static ActionGlobalSupportChatFragment supportChat() {
		return new ActionGlobalSupportChatFragment();
	}

	/**
	 * Uses the same "errorCode" key and -1 default as supportChat but a different action id, so
	 * the two lead to different destinations.
	 */
	@NonNull
	public static ActionGlobalSupportMailFragment supportMail() {
		return new ActionGlobalSupportMailFragment();
	}

	@NonNull
	public static ActionGlobalViewCloudFragment viewCloud(@NonNull String str) {
		return new ActionGlobalViewCloudFragment(str);
	}

	/**
	 * If setId is never called, the Bundle carries id 0.
	 */
	@NonNull
	public static ActionGlobalPredictionFragment prediction() {
		return new ActionGlobalPredictionFragment();
	}

	@NonNull
	public static NavDirections viewPageEvent() {
		return new ActionOnlyNavDirections(R.id.action_global_viewPageEventFragment);
	}

	/**
	 * The Bundle defaults are id 0, event null and announcementId -1 for whichever setters were
	 * not called.
	 */
	@NonNull
	public static ActionGlobalVipAccessFragment vipAccess() {
		return new ActionGlobalVipAccessFragment();
	}

	/**
	 * If setAnnouncementId is never called, the Bundle carries announcementId -1.
	 */
	@NonNull
	public static ActionGlobalLivePayFragment livePay() {
		return new ActionGlobalLivePayFragment();
	}

	@NonNull
	public static NavDirections viewPage() {
		return new ActionOnlyNavDirections(R.id.action_global_viewPageFragment);
	}

	/**
	 * The Bundle defaults are id 0, announcementId -1 and type 1, which is the only default in
	 * this class that is neither 0, -1 nor null.
	 */
	@NonNull
	public static ActionGlobalPayFragment pay() {
		return new ActionGlobalPayFragment();
	}

	/**
	 * If setId is never called, the Bundle carries id 0.
	 */
	@NonNull
	public static ActionGlobalExpressFragment express() {
		return new ActionGlobalExpressFragment();
	}

	/**
	 * Mutable builder for the FAQ content action; its instances come only from faqContent because
	 * the constructor is private.
	 */
	public static class ActionGlobalFaqContentFragment implements NavDirections {
		/**
		 * Holds only the keys a setter has written. The presence of a key, not its value, decides
		 * whether getArguments uses the stored value or the default, so a key explicitly set to
		 * null still counts as set.
		 */
		private final HashMap arguments;

		@Override
		public int getActionId() {
			return R.id.action_global_faqContentFragment;
		}

		/**
		 * Builds a new Bundle on each call, so changing the builder afterwards does not alter a
		 * Bundle already handed out; "destination" is always present, as null when unset.
		 */
		@Override
		@NonNull
		public Bundle getArguments() {
			Bundle bundle = new Bundle();
			if (this.arguments.containsKey("destination")) {
				bundle.putString("destination", (String) this.arguments.get("destination"));
			} else {
				bundle.putString("destination", null);
			}
			return bundle;
		}

		/**
		 * Returns null both when the value was never set and when it was set to null; equals tells
		 * these two cases apart through containsKey.
		 */
		@Nullable
		public String getDestination() {
			return (String) this.arguments.get("destination");
		}

		private ActionGlobalFaqContentFragment() {
			this.arguments = new HashMap();
		}

		/**
		 * Checks in order: whether each side set the key, then the destination values with null
		 * treated as equal to null, then the action id. Example: a fresh builder against one given
		 * setDestination(null) returns false at the key check, even though both produce the same
		 * Bundle.
		 */
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			ActionGlobalFaqContentFragment actionGlobalFaqContentFragment = (ActionGlobalFaqContentFragment) obj;
			if (this.arguments.containsKey("destination") != actionGlobalFaqContentFragment.arguments.containsKey("destination")) {
				return false;
			}
			if (getDestination() == null ? actionGlobalFaqContentFragment.getDestination() != null : !getDestination().equals(actionGlobalFaqContentFragment.getDestination())) {
				return false;
			}
			return getActionId() == actionGlobalFaqContentFragment.getActionId();
		}

		/**
		 * Ignores whether the key was set. For example, with no destination the result is (0 + 31)
		 * * 31 + actionId = 961 + actionId, the same value as for setDestination(null), which is
		 * allowed because equal objects still get equal hashes.
		 */
		public int hashCode() {
			return ((getDestination() != null ? getDestination().hashCode() : 0) + 31) * 31 + getActionId();
		}

		/**
		 * Stores the value as given, null included, which marks the key as set; it returns this so
		 * calls can be chained.
		 */
		@NonNull
		public ActionGlobalFaqContentFragment setDestination(@Nullable String str) {
			this.arguments.put("destination", str);
			return this;
		}

		public String toString() {
			return "ActionGlobalFaqContentFragment(actionId=" + getActionId() + "){destination=" + getDestination() + "}";
		}
	}

	/**
	 * Builder for the academy content action; it behaves the same way as the FAQ content builder
	 * but carries its own action id.
	 */
	public static class ActionGlobalAcademyContentFragment implements NavDirections {
		private final HashMap arguments;

		@Override
		public int getActionId() {
			return R.id.action_global_academyContentFragment;
		}

		@Override
		@NonNull
		public Bundle getArguments() {
			Bundle bundle = new Bundle();
			// When no destination was recorded, the key is still written as null so the receiver
			// always finds it.
			if (this.arguments.containsKey("destination")) {
				bundle.putString("destination", (String) this.arguments.get("destination"));
			} else {
				bundle.putString("destination", null);
			}
			return bundle;
		}

		@Nullable
		public String getDestination() {
			return (String) this.arguments.get("destination");
		}

		private ActionGlobalAcademyContentFragment() {
			this.arguments = new HashMap();
		}

		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			// Equal only when both sides agree on whether destination was set, on its value and on
			// the action id.
			ActionGlobalAcademyContentFragment actionGlobalAcademyContentFragment = (ActionGlobalAcademyContentFragment) obj;
			if (this.arguments.containsKey("destination") != actionGlobalAcademyContentFragment.arguments.containsKey("destination")) {
				return false;
			}
			if (getDestination() == null ? actionGlobalAcademyContentFragment.getDestination() != null : !getDestination().equals(actionGlobalAcademyContentFragment.getDestination())) {
				return false;
			}
			return getActionId() == actionGlobalAcademyContentFragment.getActionId();
		}

		public int hashCode() {
			return ((getDestination() != null ? getDestination().hashCode() : 0) + 31) * 31 + getActionId();
		}

		@NonNull
		public ActionGlobalAcademyContentFragment setDestination(@Nullable String str) {
			this.arguments.put("destination", str);
			return this;
		}

		public String toString() {
			return "ActionGlobalAcademyContentFragment(actionId=" + getActionId() + "){destination=" + getDestination() + "}";
		}
	}

	/**
	 * Builder for the subscription list action; its single int argument is boxed into the map as
	 * an Integer.
	 */
	public static class ActionGlobalListSubsFragment implements NavDirections {
		private final HashMap arguments;

		@Override
		public int getActionId() {
			return R.id.action_global_listSubsFragment;
		}

		@Override
		@NonNull
		public Bundle getArguments() {
			Bundle bundle = new Bundle();
			// Unboxes the stored Integer when present; otherwise writes -1.
			if (this.arguments.containsKey("announcementId")) {
				bundle.putInt("announcementId", ((Integer) this.arguments.get("announcementId")).intValue());
			} else {
				bundle.putInt("announcementId", -1);
			}
			return bundle;
		}

		/**
		 * Unboxes the map value with no fallback, so it needs setAnnouncementId to have been
		 * called first; an absent key yields null and unboxing it throws NullPointerException.
		 */
		public int getAnnouncementId() {
			return ((Integer) this.arguments.get("announcementId")).intValue();
		}

		private ActionGlobalListSubsFragment() {
			this.arguments = new HashMap();
		}

		/**
		 * When only one side set the key, this returns false before any unboxing; when both set
		 * it, the values and action ids are compared. equals, hashCode and toString all read
		 * through getAnnouncementId, so they share its need for the value to be set.
		 */
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			ActionGlobalListSubsFragment actionGlobalListSubsFragment = (ActionGlobalListSubsFragment) obj;
			if (this.arguments.containsKey("announcementId") != actionGlobalListSubsFragment.arguments.containsKey("announcementId")) {
				return false;
			}
			return getAnnouncementId() == actionGlobalListSubsFragment.getAnnouncementId() && getActionId() == actionGlobalListSubsFragment.getActionId();
		}

		/**
		 * Example: announcementId 5 gives (5 + 31) * 31 = 1116, plus the action id; int overflow
		 * simply wraps.
		 */
		public int hashCode() {
			return ((getAnnouncementId() + 31) * 31) + getActionId();
		}

		/**
		 * Boxes the int so the shared map can hold it; calling it again replaces the earlier
		 * value.
		 */
		@NonNull
		public ActionGlobalListSubsFragment setAnnouncementId(int i) {
			this.arguments.put("announcementId", Integer.valueOf(i));
			return this;
		}

		public String toString() {
			return "ActionGlobalListSubsFragment(actionId=" + getActionId() + "){announcementId=" + getAnnouncementId() + "}";
		}
	}

	/**
	 * Builder for the news detail action; the newsId argument defaults to 0 in the Bundle.
	 */
	public static class ActionGlobalShowNewsFragment implements NavDirections {
		private final HashMap arguments;

		@Override
		public int getActionId() {
			return R.id.action_global_showNewsFragment;
		}

		@Override
		@NonNull
		public Bundle getArguments() {
			Bundle bundle = new Bundle();
			if (this.arguments.containsKey("newsId")) {
				bundle.putInt("newsId", ((Integer) this.arguments.get("newsId")).intValue());
			} else {
				bundle.putInt("newsId", 0);
			}
			return bundle;
		}

		/**
		 * Like the other int getters, it unboxes directly and needs setNewsId to have been called
		 * first.
		 */
		public int getNewsId() {
			return ((Integer) this.arguments.get("newsId")).intValue();
		}

		private ActionGlobalShowNewsFragment() {
			this.arguments = new HashMap();
		}

		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			ActionGlobalShowNewsFragment actionGlobalShowNewsFragment = (ActionGlobalShowNewsFragment) obj;
			if (this.arguments.containsKey("newsId") != actionGlobalShowNewsFragment.arguments.containsKey("newsId")) {
				return false;
			}
			return getNewsId() == actionGlobalShowNewsFragment.getNewsId() && getActionId() == actionGlobalShowNewsFragment.getActionId();
		}

		public int hashCode() {
			return ((getNewsId() + 31) * 31) + getActionId();
		}

		@NonNull
		public ActionGlobalShowNewsFragment setNewsId(int i) {
			this.arguments.put("newsId", Integer.valueOf(i));
			return this;
		}

		public String toString() {
			return "ActionGlobalShowNewsFragment(actionId=" + getActionId() + "){newsId=" + getNewsId() + "}";
		}
	}

	/**
	 * Builder for the premium action, with a single int id that defaults to 0.
	 */
	public static class ActionGlobalPremiumFragment implements NavDirections {
		private final HashMap arguments;

		@Override
		public int getActionId() {
			return R.id.action_global_premiumFragment;
		}

		@Override
		@NonNull
		public Bundle getArguments() {
			Bundle bundle = new Bundle();
			if (this.arguments.containsKey("id")) {
				bundle.putInt("id", ((Integer) this.arguments.get("id")).intValue());
			} else {
				bundle.putInt("id", 0);
			}
			return bundle;
		}

		public int getId() {
			return ((Integer) this.arguments.get("id")).intValue();
		}

		private ActionGlobalPremiumFragment() {
			this.arguments = new HashMap();
		}

		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			ActionGlobalPremiumFragment actionGlobalPremiumFragment = (ActionGlobalPremiumFragment) obj;
			if (this.arguments.containsKey("id") != actionGlobalPremiumFragment.arguments.containsKey("id")) {
				return false;
			}
			return getId() == actionGlobalPremiumFragment.getId() && getActionId() == actionGlobalPremiumFragment.getActionId();
		}

		public int hashCode() {
			return ((getId() + 31) * 31) + getActionId();
		}

		@NonNull
		public ActionGlobalPremiumFragment setId(int i) {
			this.arguments.put("id", Integer.valueOf(i));
			return this;
		}

		public String toString() {
			return "ActionGlobalPremiumFragment(actionId=" + getActionId() + "){id=" + getId() + "}";
		}
	}

	/**
	 * Builder for the support chat action, with an int errorCode that defaults to -1.
	 */
	public static class ActionGlobalSupportChatFragment implements NavDirections {
		private final HashMap arguments;

		@Override
		public int getActionId() {
			return R.id.action_global_supportChat;
		}

		@Override
		@NonNull
		public Bundle getArguments() {
			Bundle bundle = new Bundle();
			if (this.arguments.containsKey("errorCode")) {
				bundle.putInt("errorCode", ((Integer) this.arguments.get("errorCode")).intValue());
			} else {
				bundle.putInt("errorCode", -1);
			}
			return bundle;
		}

		public int getErrorCode() {
			return ((Integer) this.arguments.get("errorCode")).intValue();
		}

		private ActionGlobalSupportChatFragment() {
			this.arguments = new HashMap();
		}

		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			ActionGlobalSupportChatFragment actionGlobalSupportChatFragment = (ActionGlobalSupportChatFragment) obj;
			if (this.arguments.containsKey("errorCode") != actionGlobalSupportChatFragment.arguments.containsKey("errorCode")) {
				return false;
			}
			return getErrorCode() == actionGlobalSupportChatFragment.getErrorCode() && getActionId() == actionGlobalSupportChatFragment.getActionId();
		}

		public int hashCode() {
			return ((getErrorCode() + 31) * 31) + getActionId();
		}

		@NonNull
		public ActionGlobalSupportChatFragment setErrorCode(int i) {
			this.arguments.put("errorCode", Integer.valueOf(i));
			return this;
		}

		/**
		 * The label printed here is the action name rather than the class name, so log output
		 * differs from the other builders.
		 */
		public String toString() {
			return "ActionGlobalSupportChat(actionId=" + getActionId() + "){errorCode=" + getErrorCode() + "}";
		}
	}

	/**
	 * Builder for the support mail action; equals is never true against the chat builder, because
	 * getClass differs even though the key is the same.
	 */
	public static class ActionGlobalSupportMailFragment implements NavDirections {
		private final HashMap arguments;

		@Override
		public int getActionId() {
			return R.id.action_global_supportMailFragment;
		}

		@Override
		@NonNull
		public Bundle getArguments() {
			Bundle bundle = new Bundle();
			if (this.arguments.containsKey("errorCode")) {
				bundle.putInt("errorCode", ((Integer) this.arguments.get("errorCode")).intValue());
			} else {
				bundle.putInt("errorCode", -1);
			}
			return bundle;
		}

		public int getErrorCode() {
			return ((Integer) this.arguments.get("errorCode")).intValue();
		}

		private ActionGlobalSupportMailFragment() {
			this.arguments = new HashMap();
		}

		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			ActionGlobalSupportMailFragment actionGlobalSupportMailFragment = (ActionGlobalSupportMailFragment) obj;
			if (this.arguments.containsKey("errorCode") != actionGlobalSupportMailFragment.arguments.containsKey("errorCode")) {
				return false;
			}
			return getErrorCode() == actionGlobalSupportMailFragment.getErrorCode() && getActionId() == actionGlobalSupportMailFragment.getActionId();
		}

		public int hashCode() {
			return ((getErrorCode() + 31) * 31) + getActionId();
		}

		@NonNull
		public ActionGlobalSupportMailFragment setErrorCode(int i) {
			this.arguments.put("errorCode", Integer.valueOf(i));
			return this;
		}

		public String toString() {
			return "ActionGlobalSupportMailFragment(actionId=" + getActionId() + "){errorCode=" + getErrorCode() + "}";
		}
	}

	/**
	 * Builder for the live payment action; its announcementId argument follows the same -1 default
	 * and unboxing rules as the subscription list builder.
	 */
	public static class ActionGlobalLivePayFragment implements NavDirections {
		private final HashMap arguments;

		@Override
		public int getActionId() {
			return R.id.action_global_livePayFragment;
		}

		@Override
		@NonNull
		public Bundle getArguments() {
			Bundle bundle = new Bundle();
			if (this.arguments.containsKey("announcementId")) {
				bundle.putInt("announcementId", ((Integer) this.arguments.get("announcementId")).intValue());
			} else {
				bundle.putInt("announcementId", -1);
			}
			return bundle;
		}

		public int getAnnouncementId() {
			return ((Integer) this.arguments.get("announcementId")).intValue();
		}

		private ActionGlobalLivePayFragment() {
			this.arguments = new HashMap();
		}

		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			ActionGlobalLivePayFragment actionGlobalLivePayFragment = (ActionGlobalLivePayFragment) obj;
			if (this.arguments.containsKey("announcementId") != actionGlobalLivePayFragment.arguments.containsKey("announcementId")) {
				return false;
			}
			return getAnnouncementId() == actionGlobalLivePayFragment.getAnnouncementId() && getActionId() == actionGlobalLivePayFragment.getActionId();
		}

		public int hashCode() {
			return ((getAnnouncementId() + 31) * 31) + getActionId();
		}

		@NonNull
		public ActionGlobalLivePayFragment setAnnouncementId(int i) {
			this.arguments.put("announcementId", Integer.valueOf(i));
			return this;
		}

		public String toString() {
			return "ActionGlobalLivePayFragment(actionId=" + getActionId() + "){announcementId=" + getAnnouncementId() + "}";
		}
	}

	/**
	 * Builder for the view cloud action, with five arguments. sku is fixed at construction; id,
	 * announcementId, microPrice and currency are optional and set through chained setters.
	 */
	public static class ActionGlobalViewCloudFragment implements NavDirections {
		private final HashMap arguments;

		@Override
		public int getActionId() {
			return R.id.action_global_viewCloudFragment;
		}

		@Override
		@NonNull
		public Bundle getArguments() {
			Bundle bundle = new Bundle();
			// This check has no default branch because the constructor always stores sku, so the
			// key is always present here.
			if (this.arguments.containsKey("sku")) {
				bundle.putString("sku", (String) this.arguments.get("sku"));
			}
			if (this.arguments.containsKey("id")) {
				bundle.putInt("id", ((Integer) this.arguments.get("id")).intValue());
			} else {
				bundle.putInt("id", -1);
			}
			if (this.arguments.containsKey("announcementId")) {
				bundle.putInt("announcementId", ((Integer) this.arguments.get("announcementId")).intValue());
			} else {
				bundle.putInt("announcementId", -1);
			}
			// microPrice is stored as a Long and written with putLong, so the receiver must read
			// it as a long; the default is 0L.
			if (this.arguments.containsKey("microPrice")) {
				bundle.putLong("microPrice", ((Long) this.arguments.get("microPrice")).longValue());
			} else {
				bundle.putLong("microPrice", 0L);
			}
			// currency defaults to a null String when unset, matching the nullable setter.
			if (this.arguments.containsKey("currency")) {
				bundle.putString("currency", (String) this.arguments.get("currency"));
			} else {
				bundle.putString("currency", null);
			}
			return bundle;
		}

		public int getAnnouncementId() {
			return ((Integer) this.arguments.get("announcementId")).intValue();
		}

		@Nullable
		public String getCurrency() {
			return (String) this.arguments.get("currency");
		}

		public int getId() {
			return ((Integer) this.arguments.get("id")).intValue();
		}

		/**
		 * The cast to Long holds because setMicroPrice is the only writer of this key and it boxes
		 * a long.
		 */
		public long getMicroPrice() {
			return ((Long) this.arguments.get("microPrice")).longValue();
		}

		/**
		 * Never returns null: the constructor rejects null, and no setter touches sku afterwards.
		 */
		@NonNull
		public String getSku() {
			return (String) this.arguments.get("sku");
		}

		/**
		 * Validates before storing, so a rejected call never yields a builder without an sku.
		 */
		private ActionGlobalViewCloudFragment(@NonNull String str) {
			this.arguments = new HashMap();
			if (str == null) {
				throw new IllegalArgumentException("Argument \"sku\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("sku", str);
		}

		/**
		 * Compares sku, id, announcementId, microPrice and currency in that order, checking key
		 * presence before each value, then the action id; it returns false at the first mismatch.
		 */
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			ActionGlobalViewCloudFragment actionGlobalViewCloudFragment = (ActionGlobalViewCloudFragment) obj;
			if (this.arguments.containsKey("sku") != actionGlobalViewCloudFragment.arguments.containsKey("sku")) {
				return false;
			}
			if (getSku() == null ? actionGlobalViewCloudFragment.getSku() != null : !getSku().equals(actionGlobalViewCloudFragment.getSku())) {
				return false;
			}
			if (this.arguments.containsKey("id") != actionGlobalViewCloudFragment.arguments.containsKey("id")) {
				return false;
			}
			if (getId() != actionGlobalViewCloudFragment.getId()) {
				return false;
			}
			if (this.arguments.containsKey("announcementId") != actionGlobalViewCloudFragment.arguments.containsKey("announcementId")) {
				return false;
			}
			if (getAnnouncementId() != actionGlobalViewCloudFragment.getAnnouncementId()) {
				return false;
			}
			if (this.arguments.containsKey("microPrice") != actionGlobalViewCloudFragment.arguments.containsKey("microPrice")) {
				return false;
			}
			if (getMicroPrice() != actionGlobalViewCloudFragment.getMicroPrice()) {
				return false;
			}
			if (this.arguments.containsKey("currency") != actionGlobalViewCloudFragment.arguments.containsKey("currency")) {
				return false;
			}
			if (getCurrency() == null ? actionGlobalViewCloudFragment.getCurrency() != null : !getCurrency().equals(actionGlobalViewCloudFragment.getCurrency())) {
				return false;
			}
			return getActionId() == actionGlobalViewCloudFragment.getActionId();
		}

		/**
		 * Mixes the fields in the same order as equals, multiplying by 31 at each step. The long
		 * microPrice is folded to an int by XOR of its high and low halves: for 4294967296, (v ^ v
		 * >>> 32) is 4294967297, and the int cast keeps 1.
		 */
		public int hashCode() {
			return (((((((((((getSku() != null ? getSku().hashCode() : 0) + 31) * 31) + getId()) * 31) + getAnnouncementId()) * 31) + ((int) (getMicroPrice() ^ (getMicroPrice() >>> 32)))) * 31) + (getCurrency() != null ? getCurrency().hashCode() : 0)) * 31) + getActionId();
		}

		/**
		 * Returns this so the optional arguments can be chained after viewCloud(sku) in any order.
		 */
		@NonNull
		public ActionGlobalViewCloudFragment setAnnouncementId(int i) {
			this.arguments.put("announcementId", Integer.valueOf(i));
			return this;
		}

		@NonNull
		public ActionGlobalViewCloudFragment setCurrency(@Nullable String str) {
			this.arguments.put("currency", str);
			return this;
		}

		@NonNull
		public ActionGlobalViewCloudFragment setId(int i) {
			this.arguments.put("id", Integer.valueOf(i));
			return this;
		}

		/**
		 * Boxes the value as a Long, which getArguments and getMicroPrice cast back.
		 */
		@NonNull
		public ActionGlobalViewCloudFragment setMicroPrice(long j) {
			this.arguments.put("microPrice", Long.valueOf(j));
			return this;
		}

		/**
		 * Reads every int and long getter, so it needs id, announcementId and microPrice to have
		 * been set first.
		 */
		public String toString() {
			return "ActionGlobalViewCloudFragment(actionId=" + getActionId() + "){sku=" + getSku() + ", id=" + getId() + ", announcementId=" + getAnnouncementId() + ", microPrice=" + getMicroPrice() + ", currency=" + getCurrency() + "}";
		}
	}

	/**
	 * Builder for the prediction action, with a single int id that defaults to 0.
	 */
	public static class ActionGlobalPredictionFragment implements NavDirections {
		private final HashMap arguments;

		@Override
		public int getActionId() {
			return R.id.action_global_predictionFragment;
		}

		@Override
		@NonNull
		public Bundle getArguments() {
			Bundle bundle = new Bundle();
			if (this.arguments.containsKey("id")) {
				bundle.putInt("id", ((Integer) this.arguments.get("id")).intValue());
			} else {
				bundle.putInt("id", 0);
			}
			return bundle;
		}

		public int getId() {
			return ((Integer) this.arguments.get("id")).intValue();
		}

		private ActionGlobalPredictionFragment() {
			this.arguments = new HashMap();
		}

		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			ActionGlobalPredictionFragment actionGlobalPredictionFragment = (ActionGlobalPredictionFragment) obj;
			if (this.arguments.containsKey("id") != actionGlobalPredictionFragment.arguments.containsKey("id")) {
				return false;
			}
			return getId() == actionGlobalPredictionFragment.getId() && getActionId() == actionGlobalPredictionFragment.getActionId();
		}

		public int hashCode() {
			return ((getId() + 31) * 31) + getActionId();
		}

		@NonNull
		public ActionGlobalPredictionFragment setId(int i) {
			this.arguments.put("id", Integer.valueOf(i));
			return this;
		}

		public String toString() {
			return "ActionGlobalPredictionFragment(actionId=" + getActionId() + "){id=" + getId() + "}";
		}
	}

	/**
	 * Builder for the VIP access action, with arguments id, event and announcementId.
	 */
	public static class ActionGlobalVipAccessFragment implements NavDirections {
		private final HashMap arguments;

		@Override
		public int getActionId() {
			return R.id.action_global_vipAccessFragment;
		}

		@Override
		@NonNull
		public Bundle getArguments() {
			Bundle bundle = new Bundle();
			if (this.arguments.containsKey("id")) {
				bundle.putInt("id", ((Integer) this.arguments.get("id")).intValue());
			} else {
				bundle.putInt("id", 0);
			}
			// event is written as null when unset, so the key is always present in the Bundle.
			if (this.arguments.containsKey("event")) {
				bundle.putString("event", (String) this.arguments.get("event"));
			} else {
				bundle.putString("event", null);
			}
			if (this.arguments.containsKey("announcementId")) {
				bundle.putInt("announcementId", ((Integer) this.arguments.get("announcementId")).intValue());
			} else {
				bundle.putInt("announcementId", -1);
			}
			return bundle;
		}

		public int getAnnouncementId() {
			return ((Integer) this.arguments.get("announcementId")).intValue();
		}

		@Nullable
		public String getEvent() {
			return (String) this.arguments.get("event");
		}

		public int getId() {
			return ((Integer) this.arguments.get("id")).intValue();
		}

		private ActionGlobalVipAccessFragment() {
			this.arguments = new HashMap();
		}

		/**
		 * Compares id, then event with null treated as equal to null, then announcementId, each
		 * after its own key-presence check, and finally the action id.
		 */
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			ActionGlobalVipAccessFragment actionGlobalVipAccessFragment = (ActionGlobalVipAccessFragment) obj;
			if (this.arguments.containsKey("id") != actionGlobalVipAccessFragment.arguments.containsKey("id")) {
				return false;
			}
			if (getId() != actionGlobalVipAccessFragment.getId()) {
				return false;
			}
			if (this.arguments.containsKey("event") != actionGlobalVipAccessFragment.arguments.containsKey("event")) {
				return false;
			}
			if (getEvent() == null ? actionGlobalVipAccessFragment.getEvent() != null : !getEvent().equals(actionGlobalVipAccessFragment.getEvent())) {
				return false;
			}
			if (this.arguments.containsKey("announcementId") != actionGlobalVipAccessFragment.arguments.containsKey("announcementId")) {
				return false;
			}
			return getAnnouncementId() == actionGlobalVipAccessFragment.getAnnouncementId() && getActionId() == actionGlobalVipAccessFragment.getActionId();
		}

		/**
		 * A null event contributes 0. For example, id 0 with a null event and announcementId 0
		 * gives 961 * 31 = 29791, plus the action id.
		 */
		public int hashCode() {
			return ((((((getId() + 31) * 31) + (getEvent() != null ? getEvent().hashCode() : 0)) * 31) + getAnnouncementId()) * 31) + getActionId();
		}

		@NonNull
		public ActionGlobalVipAccessFragment setAnnouncementId(int i) {
			this.arguments.put("announcementId", Integer.valueOf(i));
			return this;
		}

		@NonNull
		public ActionGlobalVipAccessFragment setEvent(@Nullable String str) {
			this.arguments.put("event", str);
			return this;
		}

		@NonNull
		public ActionGlobalVipAccessFragment setId(int i) {
			this.arguments.put("id", Integer.valueOf(i));
			return this;
		}

		public String toString() {
			return "ActionGlobalVipAccessFragment(actionId=" + getActionId() + "){id=" + getId() + ", event=" + getEvent() + ", announcementId=" + getAnnouncementId() + "}";
		}
	}

	/**
	 * Builder for the payment action, with int arguments id, type and announcementId.
	 */
	public static class ActionGlobalPayFragment implements NavDirections {
		private final HashMap arguments;

		@Override
		public int getActionId() {
			return R.id.action_global_payFragment;
		}

		@Override
		@NonNull
		public Bundle getArguments() {
			Bundle bundle = new Bundle();
			if (this.arguments.containsKey("id")) {
				bundle.putInt("id", ((Integer) this.arguments.get("id")).intValue());
			} else {
				bundle.putInt("id", 0);
			}
			// An unset type becomes 1 in the Bundle, unlike the other int arguments in this class,
			// which default to 0 or -1.
			if (this.arguments.containsKey("type")) {
				bundle.putInt("type", ((Integer) this.arguments.get("type")).intValue());
			} else {
				bundle.putInt("type", 1);
			}
			if (this.arguments.containsKey("announcementId")) {
				bundle.putInt("announcementId", ((Integer) this.arguments.get("announcementId")).intValue());
			} else {
				bundle.putInt("announcementId", -1);
			}
			return bundle;
		}

		public int getAnnouncementId() {
			return ((Integer) this.arguments.get("announcementId")).intValue();
		}

		public int getId() {
			return ((Integer) this.arguments.get("id")).intValue();
		}

		public int getType() {
			return ((Integer) this.arguments.get("type")).intValue();
		}

		private ActionGlobalPayFragment() {
			this.arguments = new HashMap();
		}

		/**
		 * Equal only when id, type and announcementId match in both value and key presence, and
		 * the action ids are the same.
		 */
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			ActionGlobalPayFragment actionGlobalPayFragment = (ActionGlobalPayFragment) obj;
			if (this.arguments.containsKey("id") != actionGlobalPayFragment.arguments.containsKey("id")) {
				return false;
			}
			if (getId() != actionGlobalPayFragment.getId()) {
				return false;
			}
			if (this.arguments.containsKey("type") != actionGlobalPayFragment.arguments.containsKey("type")) {
				return false;
			}
			if (getType() != actionGlobalPayFragment.getType()) {
				return false;
			}
			if (this.arguments.containsKey("announcementId") != actionGlobalPayFragment.arguments.containsKey("announcementId")) {
				return false;
			}
			return getAnnouncementId() == actionGlobalPayFragment.getAnnouncementId() && getActionId() == actionGlobalPayFragment.getActionId();
		}

		/**
		 * Example: id 2, type 1 and announcementId -1 give (33 * 31 + 1) = 1024, then 1024 * 31 -
		 * 1 = 31743, then 31743 * 31 = 984033, plus the action id.
		 */
		public int hashCode() {
			return ((((((getId() + 31) * 31) + getType()) * 31) + getAnnouncementId()) * 31) + getActionId();
		}

		@NonNull
		public ActionGlobalPayFragment setAnnouncementId(int i) {
			this.arguments.put("announcementId", Integer.valueOf(i));
			return this;
		}

		@NonNull
		public ActionGlobalPayFragment setId(int i) {
			this.arguments.put("id", Integer.valueOf(i));
			return this;
		}

		@NonNull
		public ActionGlobalPayFragment setType(int i) {
			this.arguments.put("type", Integer.valueOf(i));
			return this;
		}

		public String toString() {
			return "ActionGlobalPayFragment(actionId=" + getActionId() + "){id=" + getId() + ", type=" + getType() + ", announcementId=" + getAnnouncementId() + "}";
		}
	}

	/**
	 * Builder for the express action, with a single int id that defaults to 0 in the Bundle.
	 */
	public static class ActionGlobalExpressFragment implements NavDirections {
		private final HashMap arguments;

		@Override
		public int getActionId() {
			return R.id.action_global_expressFragment;
		}

		@Override
		@NonNull
		public Bundle getArguments() {
			Bundle bundle = new Bundle();
			if (this.arguments.containsKey("id")) {
				bundle.putInt("id", ((Integer) this.arguments.get("id")).intValue());
			} else {
				bundle.putInt("id", 0);
			}
			return bundle;
		}

		/**
		 * Unboxes directly, so it needs setId to have been called first.
		 */
		public int getId() {
			return ((Integer) this.arguments.get("id")).intValue();
		}

		private ActionGlobalExpressFragment() {
			this.arguments = new HashMap();
		}

		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			ActionGlobalExpressFragment actionGlobalExpressFragment = (ActionGlobalExpressFragment) obj;
			if (this.arguments.containsKey("id") != actionGlobalExpressFragment.arguments.containsKey("id")) {
				return false;
			}
			return getId() == actionGlobalExpressFragment.getId() && getActionId() == actionGlobalExpressFragment.getActionId();
		}

		public int hashCode() {
			return ((getId() + 31) * 31) + getActionId();
		}

		@NonNull
		public ActionGlobalExpressFragment setId(int i) {
			this.arguments.put("id", Integer.valueOf(i));
			return this;
		}

		/**
		 * Reads through getId, so it needs the id to have been set first.
		 */
		public String toString() {
			return "ActionGlobalExpressFragment(actionId=" + getActionId() + "){id=" + getId() + "}";
		}
	}
}
