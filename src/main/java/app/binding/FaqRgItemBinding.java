/*
 * Abstract data-binding base for the row_faq_rg_item layout. It holds an arrow, a title, a
 * subtitle and an icon view, plus two variables: a FaqModelRG and a click listener. Subclasses
 * decide how setting those variables updates the views, and inflate has the library create the
 * subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.R;
import com.pelrorex.insider.domain.entity.faq.FaqModelRG;

public abstract class FaqRgItemBinding extends ViewDataBinding {
  /**
   * Both variables are written by the subclass setters and read during its binding pass. They
   * start null until a setter runs.
   */
  protected View.OnClickListener clickListener;

  protected FaqModelRG faqModel;

  @NonNull
  public final AppCompatImageView arrowView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final AppCompatImageView iconView;

  protected FaqRgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowView, TextView titleView, TextView subtitleView,
      AppCompatImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowView = arrowView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
  }

  public abstract void setFaqModel(FaqModelRG faqModel);

  public abstract void setClickListener(View.OnClickListener clickListener);

  @NonNull
  public static FaqRgItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaqRgItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The returned object is whichever subclass the library maps to this layout, cast back to the
    // base type.
    return (FaqRgItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_faq_rg_item, root, attachToRoot, component);
  }
}
