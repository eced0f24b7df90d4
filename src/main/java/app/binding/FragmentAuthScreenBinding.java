/*
 * Binds fragment_auth_screen's ConstraintLayout root and eleven named children into final fields,
 * checking that each one exists. inflate creates the tree without attaching it, optionally adds it
 * to the parent, then calls bind. bind searches the ids in a fixed order, stops at the first
 * absent one and reports it by resource name in a NullPointerException. Several fields carry names
 * unlike their layout ids, so the constructor shows which id feeds which field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.insider.R;

public final class FragmentAuthScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id appCompatImageView3.
   */
  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Filled from btn_auth; closeButton below comes from btn_close.
   */
  @NonNull
  public final AppCompatButton authButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final FrameLayout btnFrame;

  /**
   * Filled from check_spam.
   */
  @NonNull
  public final TextView checkSpamText;

  @NonNull
  public final AppCompatImageView ivBackground;

  /**
   * bottomImage and topImage come from ivBottom and ivTop, while ivBackground and ivLogo keep
   * their id names.
   */
  @NonNull
  public final AppCompatImageView bottomImage;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView topImage;

  /**
   * subTitleText and titleText come from sub_title_desc and title_desc.
   */
  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow bind's lookup order. Neighbours often share a type (ivBackground, ivBottom,
   * ivLogo and ivTop are all image views; subTitleDesc and titleDesc are both TextViews), so a
   * swapped argument at the call in bind would still compile and feed the wrong field.
   */
  private FragmentAuthScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView3, @NonNull AppCompatButton btnAuth,
      @NonNull AppCompatImageView btnClose, @NonNull FrameLayout btnFrame,
      @NonNull TextView checkSpam, @NonNull AppCompatImageView ivBackground,
      @NonNull AppCompatImageView ivBottom, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatImageView ivTop, @NonNull TextView subTitleDesc,
      @NonNull TextView titleDesc) {
    this.rootView = rootView;
    this.iconImage = appCompatImageView3;
    this.authButton = btnAuth;
    this.closeButton = btnClose;
    this.btnFrame = btnFrame;
    this.checkSpamText = checkSpam;
    this.ivBackground = ivBackground;
    this.bottomImage = ivBottom;
    this.ivLogo = ivLogo;
    this.topImage = ivTop;
    this.subTitleText = subTitleDesc;
    this.titleText = titleDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false gives back the layout's own root, not the parent, so bind
    // receives the ConstraintLayout; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_auth_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthScreenBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, when a lookup breaks out, id names the view that was
    // absent.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are missing, only the first one here is
      // reported.
      id = R.id.appCompatImageView3;
      AppCompatImageView appCompatImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView3 == null) {
        break missingId;
      }

      id = R.id.btn_auth;
      AppCompatButton btnAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnAuth == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_frame;
      FrameLayout btnFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnFrame == null) {
        break missingId;
      }

      id = R.id.check_spam;
      TextView checkSpam = ViewBindings.findChildViewById(rootView, id);
      if (checkSpam == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivBottom;
      AppCompatImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivTop;
      AppCompatImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.sub_title_desc;
      TextView subTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (subTitleDesc == null) {
        break missingId;
      }

      id = R.id.title_desc;
      TextView titleDesc = ViewBindings.findChildViewById(rootView, id);
      if (titleDesc == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root cast throws a ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new FragmentAuthScreenBinding((ConstraintLayout) rootView, appCompatImageView3,
          btnAuth, btnClose, btnFrame, checkSpam, ivBackground, ivBottom, ivLogo, ivTop,
          subTitleDesc, titleDesc);
    }
    // The full resource name, such as com.pelrorex.insider:id/btn_auth, is used so the message
    // identifies the view without a numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
