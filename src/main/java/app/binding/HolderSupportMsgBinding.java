/*
 * Abstract data binding for the holder_support_msg layout. It holds the row's six views and two
 * variables, an item and a presenter, which a subclass fills through its setters and later applies
 * to the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.chat.ui.QuestionListener;
import com.pelrorex.insider.R;
import app.support3.SupportData;

public abstract class HolderSupportMsgBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final FrameLayout cartData;

  @NonNull
  public final LinearLayout cartContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView label;

  /**
   * This is the current item, read when the subclass runs a binding pass, so a new value shows
   * only after that pass.
   */
  protected SupportData mItem;

  /**
   * The subclass passes this listener, together with the item, to the long-click binding of the
   * container.
   */
  protected QuestionListener mPresenter;

  protected HolderSupportMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, FrameLayout cartData, LinearLayout cartContainer, ImageView image,
      TextView text, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.cartData = cartData;
    this.cartContainer = cartContainer;
    this.image = image;
    this.text = text;
    this.label = label;
  }

  /**
   * This is abstract so the concrete binding can set its own dirty flag and request a rebind when
   * the presenter changes.
   */
  public abstract void setPresenter(QuestionListener presenter);

  @NonNull
  public static HolderSupportMsgBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSupportMsgBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.holder_support_msg, root, attachToRoot, component);
  }
}
