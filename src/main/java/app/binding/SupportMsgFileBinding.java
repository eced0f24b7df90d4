/*
 * Abstract data binding for the holder_support_msg_file layout, holding seven views plus the
 * message and operator variables. Subclasses fill the views in their constructors and implement
 * the two setters. The static inflate methods delegate to inflateInternal, which builds the
 * binding for that layout with the given component or the default one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.chat.ui.QuestionListener;
import app.support3.SupportData;
import com.pelrorex.insider.R;

public abstract class SupportMsgFileBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView dateText;

  /**
   * Set by the subclass's setMessage, which also marks it dirty; the subclass's executeBindings
   * reads it during a rebind.
   */
  protected SupportData message;

  protected QuestionListener operator;

  /**
   * _localFieldCount passes straight to ViewDataBinding; the views are stored as given, which
   * subclasses take from the array that mapBindings produced.
   */
  protected SupportMsgFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardRoot, FrameLayout frameLayout, ImageView imageView, TextView titleText,
      TextView subtitleText, TextView priceText, TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.dateText = dateText;
  }

  public abstract void setOperator(QuestionListener operator);

  public abstract void setMessage(SupportData message);

  @NonNull
  public static SupportMsgFileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. Use
   * {@link androidx.databinding.DataBindingUtil#getDefaultComponent} or make sure that it is a valid
   * DataBindingComponent and cast it to that type.
   */
  @NonNull
  @Deprecated
  public static SupportMsgFileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout id fixed here decides which layout is inflated; the component reaches
    // inflateInternal unchanged.
    return ViewDataBinding.<SupportMsgFileBinding>inflateInternal(inflater,
        R.layout.holder_support_msg_file, root, attachToRoot, component);
  }
}
