/*
 * Binds the operator and operatorInfo variables onto the operator image and the bottom layout
 * through ChatBindings.bindItemView and bindLongClick. Each setter stores its value, raises a bit
 * in dirtyFlags while holding the object's lock and requests a rebind. executeBindings later takes
 * and clears those bits and, when any is set, hands both current values to ChatBindings. Bit 0x1
 * tracks operator, 0x2 tracks operatorInfo and 0x4 marks a full invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.ui.ChatBindings;
import app.chat.ui.QuestionListener;
import app.support3.SupportData;

public class HolderSupportImgOperatorBindingImpl extends HolderSupportImgOperatorBinding {

  private static final SparseIntArray sViewsWithIds;

  static {
      sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayout bottomLayout;

  /**
   * Starts with every bit set so a binding is pending before any setter runs; invalidateAll in the
   * constructor then replaces it with 0x4.
   */
  private long dirtyFlags = -1L;

  public HolderSupportImgOperatorBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
      // Two views are mapped: index 0 is the bottom LinearLayout and index 1 the operator image.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private HolderSupportImgOperatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
          , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
          );
      // Clears the binding tags that mapBindings read to locate these views.
      this.operatorImage.setTag(null);
      this.bottomLayout = (LinearLayout) bindings[0];
      this.bottomLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  /**
   * @return true if the data binding has pending bindings.
   */
  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      if (11 == variableId) {
          setOperator((SupportData) variable);
      }
      else if (8 == variableId) {
          setOperatorInfo((QuestionListener) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  public void setOperator(@Nullable SupportData operator) {
      this.operator = operator;
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(11);
      super.requestRebind();
  }

  @Override
  public void setOperatorInfo(@Nullable QuestionListener operatorInfo) {
      this.operatorInfo = operatorInfo;
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(8);
      super.requestRebind();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          dirtyFlags = 0x4L;
      }
      requestRebind();
  }
  /**
   * No observable fields are registered (local field count 0), so no field change is ever
   * reported.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
      // Copies and zeroes the flags under the lock, so a setter that runs during this pass raises
      // new bits and schedules another pass instead of being lost.
      long dirtyFlags = 0;
      synchronized(this) {
          dirtyFlags = this.dirtyFlags;
          this.dirtyFlags = 0;
      }
      boolean operatorInfoNull = false;
      SupportData operator = this.operator;
      QuestionListener operatorInfo = this.operatorInfo;
      QuestionListener operatorInfoOrNull = null;

      // 0x7 covers all three bits, so any change reruns both ChatBindings calls with the current
      // values of both fields. For example, setOperator alone gives 0x1, and 0x1 & 0x7 is
      // non-zero.
      if ((dirtyFlags & 0x7L) != 0) {
              operatorInfoNull = operatorInfo == null;
              if ((dirtyFlags & 0x7L) != 0) {
                  if (operatorInfoNull) {
                      dirtyFlags |= 0x10L;
                  }
                  else {
                      dirtyFlags |= 0x8L;
                  }
              }
      }
      if ((dirtyFlags & 0x7L) != 0 && !operatorInfoNull) {
          operatorInfoOrNull = operatorInfo;
      }
      if ((dirtyFlags & 0x7L) != 0) {

          ChatBindings.bindItemView(this.operatorImage, operator, operatorInfoOrNull);
          ChatBindings.bindLongClick(this.bottomLayout, operator, operatorInfo);
      }
  }
}
