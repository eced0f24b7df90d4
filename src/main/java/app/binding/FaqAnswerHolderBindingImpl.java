/*
 * Binds one SupportData answer and a QuestionListener onto an answer row. The answer's text goes
 * into questionText, its time goes into time through ChatBindings, and a long-click handler goes
 * onto the root layout. Each setter records a dirty bit and requests a rebind. executeBindings
 * later takes and clears those bits under the object lock and refreshes only the views that depend
 * on what changed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.chat.ui.ChatBindings;
import app.chat.ui.QuestionListener;
import app.support3.SupportData;

import com.pelrorex.insider.R;

public class FaqAnswerHolderBindingImpl extends FaqAnswerHolderBinding {
  /**
   * Only card and cart_data are mapped by id. The root, questionText and time fill slots 0 to 2
   * from the tags the layout gives bound views, and the constructor clears those tags afterwards.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card, 3);
    sViewsWithIds.put(R.id.cart_data, 4);
  }

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Starts with every bit set. invalidateAll in the constructor then replaces it with 0x4.
   */
  private long mDirtyFlags = -1;

  public FaqAnswerHolderBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private FaqAnswerHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.questionText.setTag(null);
    this.time.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only the invalidate bit. Each mask in executeBindings includes 0x4, so this refreshes
      // every view.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 11 and 8 are the same ids that setAnswer and setSupport report to notifyPropertyChanged. Any
    // other id returns false and leaves the binding untouched.
    if (11 == variableId) {
      setAnswer((SupportData) variable);
    }
    else if (8 == variableId) {
      setSupport((QuestionListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSupport(QuestionListener Support) {
    this.support = Support;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setAnswer(SupportData Answer) {
    this.answer = Answer;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    // The local field count passed up is 0, so no observable fields are tracked and this always
    // returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock. A setter that runs during this pass then
      // sets a fresh bit and requests another rebind instead of being wiped out.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SupportData answer = this.answer;
    QuestionListener support = this.support;
    java.lang.String answerText = null;

    // Mask 0x7 matches any change, while 0x5 matches only an answer change or full invalidation.
    // For example, after setSupport alone the flags are 0x2, so only the long-click handler is
    // rebound and the text and time keep their values.
    if ((dirtyFlags & 0x7L) != 0) {
      if ((dirtyFlags & 0x5L) != 0) {
        // a missing answer or text is shown as "null"
        answerText = String.valueOf((answer) != (null) ? answer.getText() : null);
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      ChatBindings.bindLongClick(this.rootLayout, answer, support);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.questionText, answerText);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      ChatBindings.bindTime(this.time, answer);
    }
  }
  /* flag mapping
      flag 0 (0x1L): answer
      flag 1 (0x2L): support
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
