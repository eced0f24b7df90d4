/*
 * Declares the binding contract for an FAQ row built from row_faq_item. It holds six view fields
 * fixed at construction, model and click-listener slots that subclasses fill, and abstract setters
 * for both. Both inflate overloads end in the library's inflateInternal, which builds the row and
 * returns the binding created for that layout; the shorter overload supplies the default binding
 * component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.R;
import com.pelrorex.insider.domain.entity.faq.FaqModel;

public abstract class FaqItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icon;

  @NonNull
  public final android.widget.TextView description;

  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView italicDescription;

  /**
   * This is the last model passed to setModel; it may be null, in which case the concrete binding
   * pushes zero ids and a closed state.
   */
  protected FaqModel mModel;

  protected android.view.View.OnClickListener mOnClickListener;

  protected FaqItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView icon, android.widget.TextView description,
      android.widget.LinearLayout container, android.widget.TextView title, android.widget.TextView name,
      android.widget.TextView italicDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.description = description;
    this.container = container;
    this.title = title;
    this.name = name;
    this.italicDescription = italicDescription;
  }

  public abstract void setModel(FaqModel model);

  public abstract void setOnClickListener(android.view.View.OnClickListener onClickListener);

  @NonNull
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // attachToParent is passed through unchanged, so the library attaches the row to parent only
    // when asked.
    return ViewDataBinding.<FaqItemBinding>inflateInternal(inflater, R.layout.row_faq_item, parent, attachToParent, component);
  }
}
