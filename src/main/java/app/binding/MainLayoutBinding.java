/*
 * Binds the main_layout tree. inflate builds it unattached, optionally adds it to a parent and
 * passes the root to bind. bind finds the app bar child and wraps it in its own AppBarMainBinding,
 * then finds the drawer and the navigation view, and throws naming the first missing id. The root
 * FrameLayout serves both as getRoot and as contentFrame.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.pelrorex.insider.R;

public final class MainLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarMainBinding appBarMain;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final FrameLayout contentFrame;

  private MainLayoutBinding(@NonNull FrameLayout rootView, @NonNull AppBarMainBinding appBarMain,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navigationView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.appBarMain = appBarMain;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the tree is built without parent layout params and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_main;
      // The app bar is looked up as a plain View because AppBarMainBinding.bind is given it to
      // resolve the children inside it.
      View appBarMain = ViewBindings.findChildViewById(rootView, id);
      // A null app bar skips this whole branch and falls out of the labeled block, so the error
      // below reports app_bar_main.
      if (appBarMain != null) {
        AppBarMainBinding binding_appBarMain = AppBarMainBinding.bind(appBarMain);
        id = R.id.drawer_layout;
        DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
        if (drawerLayout == null) {
          break missingId;
        }

        id = R.id.navigation_view;
        NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
        if (navigationView == null) {
          break missingId;
        }

        // contentFrame is the root itself, so it and getRoot refer to the same FrameLayout; a root
        // of another type throws ClassCastException here.
        FrameLayout contentFrame = (FrameLayout) rootView;

        return new MainLayoutBinding((FrameLayout) rootView, binding_appBarMain, drawerLayout,
            navigationView, contentFrame);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
