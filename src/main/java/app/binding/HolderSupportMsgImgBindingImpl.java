/*
 * Binds a support chat image message to a SupportData item and a QuestionListener. It fills four
 * text views through the ChatBindings percent and time helpers and plain text setters, a status
 * icon, the operator image and long-click behaviour. Setters mark dirty bits and request a rebind.
 * executeBindings then reads and clears the bits and updates only the views whose inputs changed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.chat.ui.ChatBindings;
import app.chat.ui.QuestionListener;
import app.support3.SupportData;

public class HolderSupportMsgImgBindingImpl extends HolderSupportMsgImgBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // card and cart_data fill slots 7 and 8 by id. Slots 0 to 6 are the root and the other
        // views the constructor casts.
        sViewsWithIds.put(R.id.card, 7);
        sViewsWithIds.put(R.id.cart_data, 8);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public HolderSupportMsgImgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private HolderSupportMsgImgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot numbers, not field order. For example, slot 1 becomes
        // imageOperator and slot 5 becomes image.
        super(bindingComponent, root, 0
            , (CardView) bindings[7]
            , (FrameLayout) bindings[8]
            , (ImageView) bindings[5]
            , (AppCompatImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.image.setTag(null);
        this.imageOperator.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        this.timeText.setTag(null);
        this.nameText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Replacing the all-ones initial flags with 0x4 makes the first rebind refresh every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 routes to setItem and id 8 to setViewModel. Other ids return false.
        if (11 == variableId) {
            setItem((SupportData) variable);
        }
        else if (8 == variableId) {
            setViewModel((QuestionListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable SupportData Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable QuestionListener ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
        // The flags are swapped to zero under the lock, so bits a setter sets during this pass are
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String indentedMessage = null;
        java.lang.String mime = null;
        SupportData Item = this.item;
        QuestionListener ViewModel = this.viewModel;
        boolean viewModelNull = false;
        QuestionListener itemViewModel = null;

        // The listener to hand on is recomputed for any dirty bit. It is null exactly when
        // viewModel is null.
        if (((dirtyFlags & 0x7L) != 0)) {

            // The message text and mime are derived only when 0x1 or 0x4 is set. With a null item
            // both stay null: String.valueOf turns the message into the text null, while mime is
            // passed on as null.
            if ((dirtyFlags & 0x5L) != 0) {
                if (Item != null) {
                    // read Item.indentMessage(30)
                    indentedMessage = Item.indentMessage(30);
                    // read Item.getMime()
                    mime = Item.getMime();
                }
                indentedMessage = java.lang.String.valueOf(indentedMessage);
            }

                // read viewModel == null
                viewModelNull = (ViewModel) == (null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel == null ? null : viewModel
                itemViewModel = ((viewModelNull) ? (null) : (ViewModel));
        }
        // These views depend only on the item, so setViewModel alone, which leaves 0x2, skips
        // them.
        if ((dirtyFlags & 0x5L) != 0) {
            ChatBindings.bindStatusIcon(this.image, Item);
            TextViewBindingAdapter.setText(this.messageText, indentedMessage);
            ChatBindings.bindPercent(this.timeText, Item);
            ChatBindings.bindTime(this.nameText, Item);
            TextViewBindingAdapter.setText(this.statusText, mime);
        }
        // Both calls take the item and the listener, so either setter reaches them. bindItemView
        // gets the copy computed above and bindLongClick gets the field read directly; both hold
        // the same value.
        if ((dirtyFlags & 0x7L) != 0) {
            ChatBindings.bindItemView(this.imageOperator, Item, itemViewModel);
            ChatBindings.bindLongClick(this.rootLayout, Item, ViewModel);
        }
    }
    // Dirty bits: 0x1 item, 0x2 viewModel, 0x4 rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
