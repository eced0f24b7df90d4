/*
 * Binds settings_activity's FrameLayout root and its named rows, switches and texts into final
 * fields, so screen code can reach them without lookups. inflate creates the tree unattached,
 * optionally adds it to the parent, and calls bind. bind looks up 21 ids in a fixed order, stops
 * at the first missing one and throws a NullPointerException naming it. rootContainer is the root
 * itself, taken by cast rather than by lookup, so it can never be the missing view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.insider.R;
import com.pelrorex.insider.ui.views.SwitchButton;

public final class SettingsActivityBinding implements ViewBinding {
  /**
   * The same object as rootContainer; getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout clearRepoAppFrame;

  /**
   * The three SwitchButton fields use the project's SwitchButton class. If the layout places
   * another view type under these ids, the assignment in bind throws a ClassCastException rather
   * than the missing-view exception.
   */
  @NonNull
  public final SwitchButton cloudPaymentPrioritySwitch;

  /**
   * currentLang and currentLangEn are separate views from current_lang and current_lang_en, and
   * both are required.
   */
  @NonNull
  public final TextView currentLang;

  @NonNull
  public final TextView currentLangEn;

  /**
   * Typed as plain View, so a view of any kind under div_profile satisfies the lookup.
   */
  @NonNull
  public final View divProfile;

  /**
   * The cloud payment priority row is spread over this layout, its title and text views and
   * cloudPaymentPrioritySwitch. Each is required on its own, so removing any one of them from the
   * layout makes bind throw.
   */
  @NonNull
  public final LinearLayout elementCloudPaymentPriority;

  @NonNull
  public final LinearLayout frameAlternativePayment;

  @NonNull
  public final LinearLayout langLinear;

  @NonNull
  public final SwitchButton liveStateBtnSwitch;

  @NonNull
  public final LinearLayout memoryClearDataFrame;

  @NonNull
  public final AppCompatImageView profileAvatarBackground;

  @NonNull
  public final LinearLayout profileFrame;

  @NonNull
  public final TextView profileTitle;

  @NonNull
  public final SwitchButton pushNewPredictionSwitch;

  /**
   * Not looked up: bind fills it with the root view cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final LinearLayout supportSendMailFrame;

  @NonNull
  public final TextView textCloudPaymentPriority;

  @NonNull
  public final TextView titleCloudPaymentPriority;

  @NonNull
  public final AppCompatImageView userAvatar;

  /**
   * userDataText, userEmailText and versionText are filled from user_data_tv, user_email_tv and
   * version_tv.
   */
  @NonNull
  public final TextView userDataText;

  @NonNull
  public final TextView userEmailText;

  @NonNull
  public final TextView versionText;

  /**
   * Parameters keep the alphabetical order of bind's lookups. Many neighbours share a type (the
   * three LinearLayouts from elementCloudPaymentPriority to langLinear, and the TextViews at the
   * end), so a swapped argument would compile and bind the wrong view.
   */
  private SettingsActivityBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout clearRepoAppFrame,
      @NonNull SwitchButton cloudPaymentPrioritySwitch, @NonNull TextView currentLang,
      @NonNull TextView currentLangEn, @NonNull View divProfile,
      @NonNull LinearLayout elementCloudPaymentPriority,
      @NonNull LinearLayout frameAlternativePayment, @NonNull LinearLayout langLinear,
      @NonNull SwitchButton liveStateBtnSwitch, @NonNull LinearLayout memoryClearDataFrame,
      @NonNull AppCompatImageView profileAvatarBackground, @NonNull LinearLayout profileFrame,
      @NonNull TextView profileTitle, @NonNull SwitchButton pushNewPredictionSwitch,
      @NonNull FrameLayout rootContainer, @NonNull LinearLayout supportSendMailFrame,
      @NonNull TextView textCloudPaymentPriority,
      @NonNull TextView titleCloudPaymentPriority, @NonNull AppCompatImageView userAvatar,
      @NonNull TextView userDataTv, @NonNull TextView userEmailTv, @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.clearRepoAppFrame = clearRepoAppFrame;
    this.cloudPaymentPrioritySwitch = cloudPaymentPrioritySwitch;
    this.currentLang = currentLang;
    this.currentLangEn = currentLangEn;
    this.divProfile = divProfile;
    this.elementCloudPaymentPriority = elementCloudPaymentPriority;
    this.frameAlternativePayment = frameAlternativePayment;
    this.langLinear = langLinear;
    this.liveStateBtnSwitch = liveStateBtnSwitch;
    this.memoryClearDataFrame = memoryClearDataFrame;
    this.profileAvatarBackground = profileAvatarBackground;
    this.profileFrame = profileFrame;
    this.profileTitle = profileTitle;
    this.pushNewPredictionSwitch = pushNewPredictionSwitch;
    this.rootContainer = rootContainer;
    this.supportSendMailFrame = supportSendMailFrame;
    this.textCloudPaymentPriority = textCloudPaymentPriority;
    this.titleCloudPaymentPriority = titleCloudPaymentPriority;
    this.userAvatar = userAvatar;
    this.userDataText = userDataTv;
    this.userEmailText = userEmailTv;
    this.versionText = versionTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the layout's root instead of the parent. The root is
    // added by hand afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break the absent view's id is the one that
    // gets named.
    int id;
    missingId: {
      // The order matters only for reporting: with several views absent, the first in this
      // sequence is named.
      id = R.id.clearRepoAppFrame;
      LinearLayout clearRepoAppFrame = ViewBindings.findChildViewById(rootView, id);
      if (clearRepoAppFrame == null) {
        break missingId;
      }

      id = R.id.cloudPaymentPrioritySwitch;
      SwitchButton cloudPaymentPrioritySwitch = ViewBindings.findChildViewById(rootView, id);
      if (cloudPaymentPrioritySwitch == null) {
        break missingId;
      }

      id = R.id.current_lang;
      TextView currentLang = ViewBindings.findChildViewById(rootView, id);
      if (currentLang == null) {
        break missingId;
      }

      id = R.id.current_lang_en;
      TextView currentLangEn = ViewBindings.findChildViewById(rootView, id);
      if (currentLangEn == null) {
        break missingId;
      }

      id = R.id.div_profile;
      // Declared as View, matching the field, so no narrower cast can fail for this id.
      View divProfile = ViewBindings.findChildViewById(rootView, id);
      if (divProfile == null) {
        break missingId;
      }

      id = R.id.elementCloudPaymentPriority;
      LinearLayout elementCloudPaymentPriority = ViewBindings.findChildViewById(rootView, id);
      if (elementCloudPaymentPriority == null) {
        break missingId;
      }

      id = R.id.frameAlternativePayment;
      LinearLayout frameAlternativePayment = ViewBindings.findChildViewById(rootView, id);
      if (frameAlternativePayment == null) {
        break missingId;
      }

      id = R.id.lang_linear;
      LinearLayout langLinear = ViewBindings.findChildViewById(rootView, id);
      if (langLinear == null) {
        break missingId;
      }

      id = R.id.liveStateBtnSwitch;
      SwitchButton liveStateBtnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (liveStateBtnSwitch == null) {
        break missingId;
      }

      id = R.id.memoryClearDataFrame;
      LinearLayout memoryClearDataFrame = ViewBindings.findChildViewById(rootView, id);
      if (memoryClearDataFrame == null) {
        break missingId;
      }

      id = R.id.profile_avatar_background;
      AppCompatImageView profileAvatarBackground = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarBackground == null) {
        break missingId;
      }

      id = R.id.profile_frame;
      LinearLayout profileFrame = ViewBindings.findChildViewById(rootView, id);
      if (profileFrame == null) {
        break missingId;
      }

      id = R.id.profile_title;
      TextView profileTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTitle == null) {
        break missingId;
      }

      id = R.id.pushNewPredictionSwitch;
      SwitchButton pushNewPredictionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushNewPredictionSwitch == null) {
        break missingId;
      }

      // The root itself fills rootContainer. No id is searched, so this step cannot break out, but
      // the cast throws a ClassCastException if the root is not a FrameLayout.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.supportSendMailFrame;
      LinearLayout supportSendMailFrame = ViewBindings.findChildViewById(rootView, id);
      if (supportSendMailFrame == null) {
        break missingId;
      }

      id = R.id.textCloudPaymentPriority;
      TextView textCloudPaymentPriority = ViewBindings.findChildViewById(rootView, id);
      if (textCloudPaymentPriority == null) {
        break missingId;
      }

      id = R.id.titleCloudPaymentPriority;
      TextView titleCloudPaymentPriority = ViewBindings.findChildViewById(rootView, id);
      if (titleCloudPaymentPriority == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      AppCompatImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_data_tv;
      TextView userDataTv = ViewBindings.findChildViewById(rootView, id);
      if (userDataTv == null) {
        break missingId;
      }

      id = R.id.user_email_tv;
      TextView userEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (userEmailTv == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // Reached only after all 21 lookups found their view; the root is passed twice, as rootView
      // and as rootContainer.
      return new SettingsActivityBinding((FrameLayout) rootView, clearRepoAppFrame,
          cloudPaymentPrioritySwitch, currentLang, currentLangEn, divProfile,
          elementCloudPaymentPriority, frameAlternativePayment, langLinear, liveStateBtnSwitch,
          memoryClearDataFrame, profileAvatarBackground, profileFrame, profileTitle,
          pushNewPredictionSwitch, rootContainer, supportSendMailFrame, textCloudPaymentPriority,
          titleCloudPaymentPriority, userAvatar, userDataTv, userEmailTv, versionTv);
    }
    // For example, a missing version_tv gives "Missing required view with ID:
    // com.pelrorex.insider:id/version_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
