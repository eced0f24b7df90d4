/*
 * Declares the data-binding base for row_faq_separator: three text views and a separator variable.
 * The abstract setSeparator is implemented by the concrete binding, which applies the separator's
 * values to the row. Inflation goes through ViewDataBinding.inflateInternal with the default
 * component unless one is passed, and the result is cast to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.R;
import com.pelrorex.insider.domain.entity.faq.FaqSeparator;

public abstract class RowFaqSeparatorBinding extends ViewDataBinding {
  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textRight;

  protected FaqSeparator separator;

  /**
   * The three views arrive already found by the subclass, which takes them from its mapped view
   * array.
   */
  protected RowFaqSeparatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textDescription, TextView textTitle, TextView textRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textDescription = textDescription;
    this.textTitle = textTitle;
    this.textRight = textRight;
  }

  public abstract void setSeparator(@Nullable FaqSeparator separator);

  @NonNull
  public static RowFaqSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component.
   */
  @Deprecated
  @NonNull
  public static RowFaqSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RowFaqSeparatorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_faq_separator, root, attachToRoot, component);
  }
}
