/*
 * Abstract data binding for the holder_support_msg_file_operator layout, holding five views and
 * the message and operator variables. Subclasses assign the views through the constructor and must
 * implement setOperator. The static inflate methods delegate to inflateInternal for that layout,
 * using the default component unless one is passed.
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

public abstract class SupportMsgFileOperatorBinding extends ViewDataBinding {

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

  /**
   * No abstract setter is declared for this field, unlike operator, so subclasses decide how it
   * gets set.
   */
  protected SupportData message;

  protected QuestionListener operator;

  protected SupportMsgFileOperatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardRoot, FrameLayout frameLayout, ImageView imageView,
      TextView titleText, TextView subtitleText) {
    // The local field count goes straight to ViewDataBinding; the views are stored exactly as the
    // subclass passes them.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setOperator(QuestionListener operator);

  @NonNull
  public static SupportMsgFileOperatorBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. Use
   * {@link androidx.databinding.DataBindingUtil#getDefaultComponent} or make sure that it is a valid
   * DataBindingComponent and cast it to that type.
   */
  @NonNull
  @Deprecated
  public static SupportMsgFileOperatorBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates holder_support_msg_file_operator, and the result is cast to this abstract type.
    return ViewDataBinding.<SupportMsgFileOperatorBinding>inflateInternal(inflater,
        R.layout.holder_support_msg_file_operator, root, attachToRoot, component);
  }
}
