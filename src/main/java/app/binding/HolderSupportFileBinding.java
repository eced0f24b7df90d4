/*
 * Declares the binding for the holder_support_file row. It holds seven view references fixed at
 * construction, plus SupportData and QuestionListener slots that subclasses fill through the
 * abstract setItem and setBonus. Callers create it through inflate, which routes to the library's
 * inflateInternal with the default binding component unless one is given.
 */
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

public abstract class HolderSupportFileBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView card;

  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final android.widget.TextView value;

  @NonNull
  public final android.widget.TextView extra;

  /**
   * Item and bonus are kept in separate slots so each can change alone and trigger only the view
   * updates that depend on it.
   */
  protected SupportData mItem;

  protected QuestionListener mBonus;

  protected HolderSupportFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView card, android.widget.LinearLayout container,
      android.widget.ImageView icon, android.widget.TextView title, android.widget.TextView subtitle,
      android.widget.TextView value, android.widget.TextView extra) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.value = value;
    this.extra = extra;
  }

  public abstract void setItem(SupportData item);

  public abstract void setBonus(QuestionListener bonus);

  @NonNull
  public static HolderSupportFileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static HolderSupportFileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // The component argument is typed Object and handed to inflateInternal unchanged, so the
    // caller decides whether to pass the default component or another one.
    return ViewDataBinding.<HolderSupportFileBinding>inflateInternal(inflater, R.layout.holder_support_file, parent, attachToParent, component);
  }
}
