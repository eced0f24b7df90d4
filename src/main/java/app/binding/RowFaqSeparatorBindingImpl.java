/*
 * Binds one FaqSeparator onto a row: a background colour on the frame and the description, the
 * icon's size, image and margins, a title text, and two texts passed to ViewHelpers.setTextOrHide.
 * setSeparator records the value, sets bit 0x1 of dirtyFlags under the lock and requests a rebind;
 * invalidateAll sets 0x2. executeBindings takes and clears the flags and, when either bit is set,
 * reads every value from the separator and its icon, then applies them all together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.faq.ViewHelpers;

import com.pelrorex.insider.domain.entity.faq.FaqIconParam;
import com.pelrorex.insider.domain.entity.faq.FaqSeparator;

public class RowFaqSeparatorBindingImpl extends RowFaqSeparatorBinding {

  private static final SparseIntArray sViewsWithIds;

  static {
      sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayout layoutFrame;
  @NonNull
  private final LinearLayout backgroundFrame;
  @NonNull
  private final androidx.appcompat.widget.AppCompatImageView iconView;

  private long dirtyFlags = -1L;

  public RowFaqSeparatorBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
      // Six views are mapped: 0 is the root layout, 1 textRight, 2 the background frame, 3 the
      // icon, 4 textTitle and 5 textDescription, matching the indices used below.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private RowFaqSeparatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
          , (TextView) bindings[5]
          , (TextView) bindings[4]
          , (TextView) bindings[1]
          );
      this.layoutFrame = (LinearLayout) bindings[0];
      // Each mapped view's tag is cleared once mapBindings has used it to locate the view.
      this.layoutFrame.setTag(null);
      this.backgroundFrame = (LinearLayout) bindings[2];
      this.backgroundFrame.setTag(null);
      this.iconView = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
      this.iconView.setTag(null);
      this.textDescription.setTag(null);
      this.textTitle.setTag(null);
      this.textRight.setTag(null);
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
      if (6 == variableId) {
          setSeparator((FaqSeparator) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setSeparator(@Nullable FaqSeparator separator) {
      this.separator = separator;
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(6);
      super.requestRebind();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          dirtyFlags = 0x2L;
      }
      requestRebind();
  }
  /**
   * No observable fields are registered, so a field change is never reported and never triggers a
   * rebind.
   */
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
          dirtyFlags = this.dirtyFlags;
          this.dirtyFlags = 0;
      }
      // These defaults stand when nothing is read. A null separator leaves every id, size and
      // margin at 0 and the colour at null, so the row is still rebound, with zeros.
      int bindingDescriptionResource = 0;
      FaqIconParam separatorIcon = null;
      int separatorIconWidth = 0;
      int separatorIconHeight = 0;
      int separatorTextResource = 0;
      Integer bindingBackgroundColor = null;
      int separatorIconResIcon = 0;
      int separatorIconMarginEnd = 0;
      int separatorIconMarginStart = 0;
      int bindingBackgroundColorInt = 0;
      int bindingTextRightResource = 0;
      FaqSeparator separator = this.separator;

      // 0x3 covers both the separator bit and the full-invalidation bit, so every pass with work
      // re-reads all values; no single field is skipped.
      if ((dirtyFlags & 0x3L) != 0) {



              if (separator != null) {
                  // read separator.text
                  separatorTextResource = separator.getText();
                  // read separator.icon
                  separatorIcon = separator.getIcon();
                  // read separator.backgroundColor
                  bindingBackgroundColor = separator.getBackgroundColor();
                  // read separator.description
                  bindingDescriptionResource = separator.getDescription();
                  // read separator.textRight
                  bindingTextRightResource = separator.getTextRight();
              }


              // separatorIcon stays null when either the separator or its icon is null, so the
              // icon is then given width, height, image and margins of 0.
              if (separatorIcon != null) {
                  // read separator.icon.marginEnd
                  separatorIconMarginEnd = separatorIcon.getMarginEnd();
                  // read separator.icon.layout_width
                  separatorIconWidth = separatorIcon.getLayout_width();
                  // read separator.icon.layout_height
                  separatorIconHeight = separatorIcon.getLayout_height();
                  // read separator.icon.resIcon
                  separatorIconResIcon = separatorIcon.getResIcon();
                  // read separator.icon.marginStart
                  separatorIconMarginStart = separatorIcon.getMarginStart();
              }
              // safeUnbox turns a null boxed colour into 0, so a separator without a background
              // colour passes 0 to both setBackgroundColor calls.
              bindingBackgroundColorInt = safeUnbox(bindingBackgroundColor);
      }
      if ((dirtyFlags & 0x3L) != 0) {

          ViewHelpers.setBackgroundColor(this.backgroundFrame, bindingBackgroundColorInt);
          ViewHelpers.setWidth(this.iconView, separatorIconWidth);
          ViewHelpers.setHeight(this.iconView, separatorIconHeight);
          ViewHelpers.setImage(this.iconView, separatorIconResIcon);
          ViewHelpers.setMarginEnd2(this.iconView,separatorIconMarginEnd);
          ViewHelpers.setMarginStart2(this.iconView,separatorIconMarginStart);
          // The description shares the frame's background colour.
          ViewHelpers.setBackgroundColor(this.textDescription, bindingBackgroundColorInt);
          ViewHelpers.setTextOrHide(this.textDescription,bindingDescriptionResource);
          // Resource id 0 is never a valid resource, so it clears the title. For example, a text
          // of 0 gives an empty title instead of a failed resource lookup.
          if (separatorTextResource != 0) this.textTitle.setText(separatorTextResource); else this.textTitle.setText((CharSequence) null);
          ViewHelpers.setTextOrHide(this.textRight,bindingTextRightResource);
      }
  }
}
