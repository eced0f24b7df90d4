/*
 * Binds an operator support message to its row. The root's long-click is refreshed whenever the
 * data or the listener changes. cardTitle and cardDescription receive the indented message and the
 * time only when the data changes or everything is invalidated. Setters set dirty bits and request
 * a rebind. executeBindings takes and clears those bits under the lock and applies only the
 * matching updates.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.chat.ui.ChatBindings;
import com.pelrorex.insider.R;

public class SupportMsgOperatorBindingImpl extends SupportMsgOperatorBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // card goes to slot 3 and cart_data to slot 4; both are found by id because they carry no
        // tag.
        sViewsWithIds.put(R.id.card, 3);
        sViewsWithIds.put(R.id.cart_data, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public SupportMsgOperatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 cardTitle, 2 cardDescription, 3 the card and 4 cart_data.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private SupportMsgOperatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only tagged views are cleared here; messageContainer and cartData were found by id.
        this.rootLayout.setTag(null);
        this.cardTitle.setTag(null);
        this.cardDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both the 0x5 and 0x7 masks, so the text, time and long-click are all
                // rebound.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 11 maps to the operator data and 8 to the listener.
        if (11 == variableId) {
            setOperatorData((app.support3.SupportData) variable);
        }
        else if (8 == variableId) {
            setItem((app.chat.ui.QuestionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOperatorData(app.support3.SupportData OperatorData) {
        this.mOperatorData = OperatorData;
        synchronized(this) {
            // 0x1 falls in both the 0x5 and 0x7 masks, so the text, time and long-click all
            // refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setItem(app.chat.ui.QuestionListener Item) {
        this.mMessageItem = Item;
        synchronized(this) {
            // 0x2 falls only in 0x7, so only the long-click is rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.support3.SupportData OperatorData = mOperatorData;
        app.chat.ui.QuestionListener Item = mMessageItem;
        // Item is not null-checked; a null listener goes straight to bindLongClick.
        java.lang.String OperatorDataIndentedMessage2 = null;

        if ((dirtyFlags & 0x5L) != 0) {



                if (OperatorData != null) {
                    // read OperatorData.getIndentedMessage()
                    OperatorDataIndentedMessage2 = OperatorData.getIndentedMessage();
                }


                // Null data yields the text "null" in cardTitle.
                OperatorDataIndentedMessage2 = java.lang.String.valueOf(OperatorDataIndentedMessage2);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // The root long-click receives both values as they are, even when null.
                ChatBindings.bindLongClick(this.rootLayout, OperatorData, Item);
        }
        if ((dirtyFlags & 0x5L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardTitle, OperatorDataIndentedMessage2);
                ChatBindings.bindTime(this.cardDescription, OperatorData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): operatorData
        flag 1 (0x2L): item
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
