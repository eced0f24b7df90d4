/*
 * Binds the board_si_academy_layout tree to typed fields. inflate creates it unattached,
 * optionally adds it to a parent and calls bind. bind resolves the button, its frame, the shadow
 * image and the ViewPager2 by id. A missing view ends in a NullPointerException naming its id;
 * otherwise the binding keeps all of them along with the root, which is exposed twice, through
 * getRoot and through the root field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.insider.R;

public final class TrainingLayoutBinding implements ViewBinding {

  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatButton btnView;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout btnFrame;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView shadowLightBackground;

  /**
   * This holds the same ConstraintLayout as rootView.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout root;

  @androidx.annotation.NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  private TrainingLayoutBinding(
      @androidx.annotation.NonNull
      androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.AppCompatButton btnView,
      @androidx.annotation.NonNull
      android.widget.FrameLayout btnFrame,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.AppCompatImageView shadowLightBackground,
      @androidx.annotation.NonNull
      androidx.constraintlayout.widget.ConstraintLayout root,
      @androidx.annotation.NonNull
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnView = btnView;
    this.btnFrame = btnFrame;
    this.shadowLightBackground = shadowLightBackground;
    this.root = root;
    this.viewPager = viewPager;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static TrainingLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is built without parent layout params and returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static TrainingLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attachment under this method's control; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.board_si_academy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static TrainingLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view id looked up last, so a failed lookup can name it
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if btn and btn_frame
    // exist but shadow_light_bt_background does not, id still holds that id and the message names
    // it.
    missingId: {
      id = R.id.btn;
      androidx.appcompat.widget.AppCompatButton btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.btn_frame;
      android.widget.FrameLayout btnFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnFrame == null) {
        break missingId;
      }

      id = R.id.shadow_light_bt_background;
      androidx.appcompat.widget.AppCompatImageView shadowLightBackground = ViewBindings.findChildViewById(rootView, id);
      if (shadowLightBackground == null) {
        break missingId;
      }

      // The root cast assigns no id, so a later missing viewpager_training is still reported by
      // its own id; a root that is not a ConstraintLayout throws ClassCastException.
      androidx.constraintlayout.widget.ConstraintLayout root = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = R.id.viewpager_training;
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TrainingLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnView,
          btnFrame, shadowLightBackground, root, viewPager);
    }
    // getResourceName gives the full resource name, and the failure is thrown as a
    // NullPointerException, as in the other bind methods.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
