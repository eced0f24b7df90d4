/*
 * Declares the data-binding base for holder_support_img_operator: the operatorImage view plus the
 * operator and operatorInfo variables that a subclass stores and applies. Both inflate overloads
 * go through ViewDataBinding.inflateInternal, which picks the concrete binding for the layout. The
 * cast assumes that binding is a subclass of this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.chat.ui.QuestionListener;
import app.support3.SupportData;

import com.pelrorex.insider.R;

public abstract class HolderSupportImgOperatorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView operatorImage;

  /**
   * Only setOperatorInfo is declared abstract here, so this one is set through setVariable or a
   * subclass setter.
   */
  protected SupportData operator;

  protected QuestionListener operatorInfo;

  protected HolderSupportImgOperatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView operatorImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.operatorImage = operatorImage;
  }

  public abstract void setOperatorInfo(@Nullable QuestionListener operatorInfo);

  @NonNull
  public static HolderSupportImgOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component was registered with DataBindingUtil.setDefaultComponent, which is
    // null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component.
   */
  @Deprecated
  @NonNull
  public static HolderSupportImgOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (HolderSupportImgOperatorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.holder_support_img_operator, root, attachToRoot, component);
  }
}
