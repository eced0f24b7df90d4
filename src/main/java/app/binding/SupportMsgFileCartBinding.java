/*
 * Concrete binding for the file message row. It maps eight views, stores message and operator in
 * the inherited fields and renders them in executeBindings. Each setter ORs a bit into mDirtyFlags
 * and requests a rebind. executeBindings copies and clears the flags under the lock, then updates
 * only the views whose bits are set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.chat.ui.ChatBindings;
import app.chat.ui.QuestionListener;
import app.support3.SupportData;
import com.pelrorex.insider.R;

public class SupportMsgFileCartBinding extends SupportMsgFileBinding  {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 6 and 7 hold views reached by id only (card and cart_data); slots 0 to 5 are filled
    // from the views that carry bindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card, 6);
    sViewsWithIds.put(R.id.cart_data, 7);
  }

  /**
   * Bits are 0x1 for message, 0x2 for operator and 0x4 for a full rebind from invalidateAll.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout cartContainer;

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
          return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int localFieldId, @Nullable Object variable) {
    // Ids 11 and 8 must match the ones the setters pass to notifyPropertyChanged(). Any other id
    // returns false.
    if (11 == localFieldId) {
      setMessage((SupportData) variable);
    }
    else if (8 == localFieldId) {
      setOperator((QuestionListener) variable);
    }
    else {
      return false;
    }
    return true;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing under the lock means a setter that runs during binding sets a fresh
        // bit and triggers another pass, rather than being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    SupportData message = this.message;
    String messageSubtitleText = null;
    QuestionListener operator = this.operator;
    String messageDate = null;

    // 0x5 covers a message change or a full rebind. After construction invalidateAll leaves 0x4,
    // so 0x4 & 0x5 is nonzero and all text is bound, while setOperator alone (0x2) skips this
    // block.
    if ((dirtyFlags & 0x5)  != 0) {

        // With a null message both reads are skipped; String.valueOf then turns the null into the
        // text null for titleText, while dateText gets null.
        if (message!=null) {
            // read message.indentMessage(30)
            messageSubtitleText = message.indentMessage(30);
            // read message.mime
            messageDate = message.getMime();
        }


        // read String.valueOf(messageSubtitleText)
        messageSubtitleText = String.valueOf(messageSubtitleText);
    }
    if ((dirtyFlags & 0x5)  != 0) {

        ChatBindings.bindStatusIcon(this.imageView, message);
        TextViewBindingAdapter.setText(this.titleText, messageSubtitleText);
        ChatBindings.bindPercent(this.subtitleText, message);
        ChatBindings.bindTime(this.priceText, message);
        TextViewBindingAdapter.setText(this.dateText, messageDate);
    }
    // 0x7 also includes operator because the long-click binding takes both message and operator;
    // after only setOperator (0x2), this is the only call that runs.
    if ((dirtyFlags & 0x7)  != 0) {

        ChatBindings.bindLongClick(this.cartContainer, message, operator);
    }
  }

  public SupportMsgFileCartBinding(DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private SupportMsgFileCartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
          , (androidx.cardview.widget.CardView) bindings[6]
          , (android.widget.FrameLayout) bindings[7]
          , (android.widget.ImageView) bindings[4]
          , (android.widget.TextView) bindings[1]
          , (android.widget.TextView) bindings[5]
          , (android.widget.TextView) bindings[3]
          , (android.widget.TextView) bindings[2]
          );
      this.imageView.setTag(null);
      // cartContainer is the slot-0 view and is declared only in this subclass, so it is assigned
      // after super.
      this.cartContainer = (LinearLayout) bindings[0];
      this.cartContainer.setTag(null);
      this.titleText.setTag(null);
      this.subtitleText.setTag(null);
      this.priceText.setTag(null);
      this.dateText.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void setOperator(@Nullable QuestionListener operator) {
      this.operator = operator;
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(8);
      super.requestRebind();
  }
  @Override
  public void setMessage(@Nullable SupportData Message) {
      this.message = Message;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(11);
      super.requestRebind();
  }
  @Override
  public void invalidateAll() {
      synchronized(this) {
          // Assigns rather than ORs, replacing any pending bits with 0x4, which each mask in
          // executeBindings includes.
          mDirtyFlags = 0x4L;
      }
      requestRebind();
  }

}
