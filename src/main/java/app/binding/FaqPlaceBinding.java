/*
 * Declares the binding for the row_faq_place layout. It holds a FaqPlace and a click listener for
 * subclasses to bind, and declares only setFaqPlace as an abstract setter. Both inflate overloads
 * end in the library's inflateInternal; the shorter one passes the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.R;
import com.pelrorex.insider.domain.entity.faq.FaqPlace;

public abstract class FaqPlaceBinding extends androidx.databinding.ViewDataBinding {
  protected FaqPlace mFaqPlace;

  protected android.view.View.OnClickListener mOnClickListener;

  /**
   * No view fields are exposed, so the constructor only forwards the component, the root and the
   * observed-field count.
   */
  protected FaqPlaceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFaqPlace(FaqPlace faqPlace);

  @NonNull
  public static FaqPlaceBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FaqPlaceBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<FaqPlaceBinding>inflateInternal(inflater, R.layout.row_faq_place, parent, attachToParent, component);
  }
}
