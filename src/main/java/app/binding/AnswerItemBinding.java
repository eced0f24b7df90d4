/*
 * Abstract data-binding class for holder_support_faq_panel. It holds the four views found in the
 * layout and inflates the layout through ViewDataBinding, while a subclass implements setItem and
 * setBonus to fill the protected fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import app.chat.ui.QuestionListener;
import app.support3.SupportData;

import com.pelrorex.insider.R;

/**
 * Binds the holder_support_faq_panel layout: a message with its question buttons. item supplies
 * the message and the questions, and bonus receives the question clicks.
 */
public abstract class AnswerItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout cartData;

  @NonNull
  public final FlexboxLayout questions;

  @NonNull
  public final TextView message;

  /**
   * Null until a subclass's setItem stores one.
   */
  protected SupportData mItem;

  protected QuestionListener mBonus;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged; the views arrive already found and
   * are only stored here.
   */
  protected AnswerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, LinearLayout cartData, FlexboxLayout questions, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.cartData = cartData;
    this.questions = questions;
    this.message = message;
  }

  @NonNull
  public static AnswerItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnswerItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object _bindingComponent) {
    // Inflates holder_support_faq_panel and returns the binding that DataBindingUtil's mapper
    // creates for it, typed as this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.holder_support_faq_panel, root, attachToRoot, _bindingComponent);
  }

  public abstract void setItem(SupportData item);

  public abstract void setBonus(QuestionListener bonus);
}
