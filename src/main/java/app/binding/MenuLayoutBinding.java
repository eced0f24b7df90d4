/*
 * Binds a menu layout, whose root must be a LinearLayout, to typed references for its child views.
 * Each child is looked up once by resource id in bind. The required ids are checked in a fixed
 * order, and the first one not found stops the lookup; it is reported by its resource name in a
 * NullPointerException. Otherwise a binding holding every view is returned, and getRoot hands back
 * the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.insider.R;
import com.pelrorex.insider.ui.views.MenuCategory;

public final class MenuLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView arrowView;

  @NonNull
  public final MenuCategory categoryList;

  @NonNull
  public final LinearLayout categoryListLayout;

  @NonNull
  public final FrameLayout menuNavAcademy;

  @NonNull
  public final FrameLayout menuNavKindOfSport;

  /**
   * Found under the menuNavKindOfSportGradient id, not an id matching this field's name. It is
   * typed as a plain View, so any view class at that id is accepted.
   */
  @NonNull
  public final View menuNavKindOfSportDivider;

  @NonNull
  public final FrameLayout menuNavLive;

  @NonNull
  public final FrameLayout menuNavViewPage;

  /**
   * Not a child lookup: this is the same object as rootView, so changing it changes the menu root
   * itself.
   */
  @NonNull
  public final LinearLayout menuNavExtra;

  private MenuLayoutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView arrowView,
      @NonNull MenuCategory categoryList, @NonNull LinearLayout categoryListLayout,
      @NonNull FrameLayout menuNavAcademy, @NonNull FrameLayout menuNavKindOfSport,
      @NonNull View menuNavKindOfSportDivider, @NonNull FrameLayout menuNavLive,
      @NonNull FrameLayout menuNavViewPage, @NonNull LinearLayout menuNavExtra) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.categoryList = categoryList;
    this.categoryListLayout = categoryListLayout;
    this.menuNavAcademy = menuNavAcademy;
    this.menuNavKindOfSport = menuNavKindOfSport;
    this.menuNavKindOfSportDivider = menuNavKindOfSportDivider;
    this.menuNavLive = menuNavLive;
    this.menuNavViewPage = menuNavViewPage;
    this.menuNavExtra = menuNavExtra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step. After a break it still names the missing view,
    // and that is the value the error message reports.
    int id;
    // Every failed lookup breaks out of this block to the throw below. Reaching the return inside
    // means all eight child ids were found.
    missingId: {
      id = R.id.arrow_view;
      AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.category_list;
      MenuCategory categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.category_list_layout;
      LinearLayout categoryListLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryListLayout == null) {
        break missingId;
      }

      id = R.id.menuNavAcademy;
      FrameLayout menuNavAcademy = ViewBindings.findChildViewById(rootView, id);
      if (menuNavAcademy == null) {
        break missingId;
      }

      id = R.id.menuNavKindOfSport;
      FrameLayout menuNavKindOfSport = ViewBindings.findChildViewById(rootView, id);
      if (menuNavKindOfSport == null) {
        break missingId;
      }

      id = R.id.menuNavKindOfSportGradient;
      View menuNavKindOfSportDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuNavKindOfSportDivider == null) {
        break missingId;
      }

      id = R.id.menuNavLive;
      FrameLayout menuNavLive = ViewBindings.findChildViewById(rootView, id);
      if (menuNavLive == null) {
        break missingId;
      }

      id = R.id.menuNavViewPage;
      FrameLayout menuNavViewPage = ViewBindings.findChildViewById(rootView, id);
      if (menuNavViewPage == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException instead of the
      // missing-id error.
      LinearLayout menuNavExtra = (LinearLayout) rootView;

      return new MenuLayoutBinding((LinearLayout) rootView, arrowView, categoryList,
          categoryListLayout, menuNavAcademy, menuNavKindOfSport, menuNavKindOfSportDivider,
          menuNavLive, menuNavViewPage, menuNavExtra);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
