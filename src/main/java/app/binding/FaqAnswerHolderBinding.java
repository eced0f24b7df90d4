/*
 * Holds the views of one FAQ answer row and the two values bound into it: the answer data and the
 * listener for the row. The static inflate methods build the row from its layout through the data
 * binding library. The subclass fills the view fields, and it answers setAnswer and setSupport by
 * scheduling a rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.chat.ui.QuestionListener;
import app.support3.SupportData;

import com.pelrorex.insider.R;

public abstract class FaqAnswerHolderBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final FrameLayout cartData;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView time;

  /**
   * Read by the subclass's executeBindings. It stays null until setAnswer is called.
   */
  protected SupportData answer;

  protected QuestionListener support;

  /**
   * The four views are assigned once here and are final, so they stay the same objects for the
   * life of the binding.
   */
  protected FaqAnswerHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, FrameLayout cartData, TextView questionText, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.cartData = cartData;
    this.questionText = questionText;
    this.time = time;
  }

  @NonNull
  public static FaqAnswerHolderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passes the default binding component, which is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component.
   */
  @Deprecated
  @NonNull
  public static FaqAnswerHolderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object _bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.holder_support_faq_answer, root, attachToRoot, _bindingComponent);
  }

  public abstract void setSupport(QuestionListener support);

  public abstract void setAnswer(SupportData answer);
}
