/*
 * Walks the root view's descendants by id in a fixed order and stops at the first view it cannot
 * find; that view's id is turned into its resource name for the exception. The included
 * content_main layout is found as a plain View and bound through ContentMainBinding, and the
 * constructor takes that binding's root as contentContainer, so both fields point into the same
 * subtree. getRoot gives back the view bind was called with, cast to ConstraintLayout, which bind
 * assumes the passed view to be.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.insider.R;

/**
 * Holds the views of the app bar layout (app_bar_main, included in main_layout). Every view is
 * required, and bind throws if any of them is missing.
 */
public final class AppBarMainBinding implements ViewBinding {

  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView blurForPopup;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout bottomBar;

  @androidx.annotation.NonNull
  public final com.google.android.material.bottomnavigation.BottomNavigationView
      bottomNavigation;

  /**
   * The root of the included content_main, which holds the nav host.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentContainer;

  @androidx.annotation.NonNull
  public final ContentMainBinding contentMain;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout spaceNav;

  @androidx.annotation.NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  private AppBarMainBinding(
      @androidx.annotation.NonNull
      androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull
      com.google.android.material.appbar.AppBarLayout appBarLayout,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.AppCompatImageView blurForPopup,
      @androidx.annotation.NonNull
      android.widget.LinearLayout bottomBar,
      @androidx.annotation.NonNull
      com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation,
      @androidx.annotation.NonNull
      ContentMainBinding contentMain,
      @androidx.annotation.NonNull
      android.widget.FrameLayout spaceNav,
      @androidx.annotation.NonNull
      com.google.android.material.tabs.TabLayout tabLayout,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.blurForPopup = blurForPopup;
    this.bottomBar = bottomBar;
    this.bottomNavigation = bottomNavigation;
    // contentContainer has no lookup of its own: it is the root of the nested binding, so it
    // exists whenever contentMain exists.
    this.contentContainer = contentMain.getRoot();
    this.contentMain = contentMain;
    this.spaceNav = spaceNav;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    // This is the same view that was passed to bind, not a view found by id.
    return rootView;
  }

  @androidx.annotation.NonNull
  public static AppBarMainBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view id looked up last, so a failed lookup can name it
    int id;
    // Any break leaves this labeled block and skips the return, so control reaches the throw below
    // only after a failed lookup, with id still holding the id that failed.
    missingId: {
      id = R.id.appBarLayout;
      // A null result means no view under rootView carries this id, which ends the walk here.
      com.google.android.material.appbar.AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.blurForPopup;
      androidx.appcompat.widget.AppCompatImageView blurForPopup = ViewBindings.findChildViewById(rootView, id);
      if (blurForPopup == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      android.widget.LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.content_main;
      View contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }
      // The included layout is bound before the walk goes on, and the constructor reads
      // contentContainer from the binding this returns.
      ContentMainBinding binding_contentMain = ContentMainBinding.bind(contentMain);

      id = R.id.space_nav;
      android.widget.FrameLayout spaceNav = ViewBindings.findChildViewById(rootView, id);
      if (spaceNav == null) {
        break missingId;
      }

      id = R.id.tabLayoutView;
      com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; a root of another type throws
      // ClassCastException even when every child view was found.
      return new AppBarMainBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, appBarLayout,
          blurForPopup, bottomBar, bottomNavigation, binding_contentMain, spaceNav, tabLayout, toolbar);
    }
    // getResourceName gives the full resource name rather than the number, for example
    // package:id/toolbar when the toolbar was the first view missing, so the message reads
    // "Missing required view with ID: package:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
