/*
 * Holds typed references to the views of the sport_insider_fragment layout: six AppCompatImageView
 * and three TextView children under a ConstraintLayout root. inflate builds the tree and passes it
 * to bind. bind resolves the nine ids in order and returns the binding only when all of them
 * exist; otherwise it throws and names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.insider.R;

public final class SportInsiderFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names differ from the layout ids: logo from appCompatImageView3, description from desc,
   * academyIcon and academyBackground from ic_si_academy and ic_si_academy_background, background,
   * bottomImage and topImage from ivBackground, ivBottom and ivTop, and subtitle and title from
   * sub_title_desc and title_desc.
   */
  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView academyIcon;

  @NonNull
  public final AppCompatImageView academyBackground;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView bottomImage;

  @NonNull
  public final AppCompatImageView topImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private SportInsiderFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView logo, @NonNull TextView description,
      @NonNull AppCompatImageView academyIcon, @NonNull AppCompatImageView academyBackground,
      @NonNull AppCompatImageView background, @NonNull AppCompatImageView bottomImage,
      @NonNull AppCompatImageView topImage, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.logo = logo;
    this.description = description;
    this.academyIcon = academyIcon;
    this.academyBackground = academyBackground;
    this.background = background;
    this.bottomImage = bottomImage;
    this.topImage = topImage;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportInsiderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and addView is called only when attachToParent is true, so
    // a null parent fails there. The view stays attached if bind then throws.
    View root = inflater.inflate(R.layout.sport_insider_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportInsiderFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appCompatImageView3;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // PriceListSubsBinding also looks up R.id.desc. findChildViewById searches only below
      // rootView, so each binding finds the view in its own tree.
      id = R.id.desc;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ic_si_academy;
      AppCompatImageView academyIcon = ViewBindings.findChildViewById(rootView, id);
      if (academyIcon == null) {
        break missingId;
      }

      id = R.id.ic_si_academy_background;
      AppCompatImageView academyBackground = ViewBindings.findChildViewById(rootView, id);
      if (academyBackground == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ivBottom;
      AppCompatImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.ivTop;
      AppCompatImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.sub_title_desc;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title_desc;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SportInsiderFragmentBinding((ConstraintLayout) rootView, logo, description,
          academyIcon, academyBackground, background, bottomImage, topImage, subtitle, title);
    }
    // Each failed check breaks out right after assigning id, so id holds the first id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
