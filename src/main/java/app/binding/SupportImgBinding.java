/*
 * Abstract data-binding base for the holder_support_img layout. It holds six views and two
 * variables, a SupportData and a QuestionListener, which a subclass such as SupportCardBindingImpl
 * feeds into the views. The inflate methods let the data binding library build the concrete
 * subclass. The setters are left to that subclass, which stores the value and schedules a rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.chat.ui.QuestionListener;
import app.support3.SupportData;
import com.pelrorex.insider.R;

public abstract class SupportImgBinding extends ViewDataBinding {
  /**
   * Read by subclasses during their binding pass. Both variables stay null until a setter runs.
   */
  protected SupportData supportCallback;

  protected QuestionListener supportItem;

  /**
   * The card and its content layout are exposed to callers but are not updated by the subclass
   * binding pass.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final ImageView supportImage;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  protected SupportImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, LinearLayout cardContent, ImageView supportImage,
      AppCompatImageView arrowIcon, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.cardContent = cardContent;
    this.supportImage = supportImage;
    this.arrowIcon = arrowIcon;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * The types are crossed relative to the field names' pairing elsewhere: setSupportItem takes the
   * QuestionListener, and setSupportCallback takes the SupportData.
   */
  public abstract void setSupportItem(QuestionListener supportItem);

  public abstract void setSupportCallback(SupportData supportCallback);

  @NonNull
  public static SupportImgBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportImgBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast back to this base type succeeds only because the library maps holder_support_img to
    // a subclass of it.
    return (SupportImgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.holder_support_img, root, attachToRoot, component);
  }
}
