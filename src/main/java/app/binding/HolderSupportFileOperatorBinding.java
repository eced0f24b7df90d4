package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.chat.ui.QuestionListener;
import app.support3.SupportData;

import com.pelrorex.insider.R;

/**
 * Base binding for holder_support_file_operator, with a single icon view. Only setBonus is
 * declared abstract here; mItem has no setter at this level.
 */
public abstract class HolderSupportFileOperatorBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView icon;

  protected SupportData mItem;

  protected QuestionListener mBonus;

  protected HolderSupportFileOperatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  public abstract void setBonus(QuestionListener bonus);

  @NonNull
  public static HolderSupportFileOperatorBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Falls back to the default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static HolderSupportFileOperatorBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // The data binding layer picks the concrete subclass for this layout.
    return ViewDataBinding.<HolderSupportFileOperatorBinding>inflateInternal(inflater, R.layout.holder_support_file_operator, parent, attachToParent, component);
  }
}
