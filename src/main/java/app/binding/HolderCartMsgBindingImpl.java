/*
 * Binds one chat message row to a SupportData item and a QuestionListener, setting the row's title
 * text, time text and long-click handling. Each setter stores its value, marks a dirty bit under
 * the object's lock and asks for a rebind. executeBindings later takes and clears the bits and
 * updates only the views those bits affect. The view references come from mapBindings and are
 * passed to the base class in a fixed constructor order.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.chat.ui.ChatBindings;
import app.chat.ui.QuestionListener;
import app.support3.SupportData;

public class HolderCartMsgBindingImpl extends SupportMsgFileOperatorBinding {

    /**
     * Maps layout ids to binding slots: the three views found by id fill slots 3 to 5. Slots 0 to
     * 2 hold the root and the two text views cast in the constructor.
     */
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.card, 3);
        VIEW_IDS.put(R.id.cart_data, 4);
        VIEW_IDS.put(com.appsflyer.R.id.image, 5);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public HolderCartMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }
    private HolderCartMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[3]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tags drops the markers used to find these views during mapping. setRootTag
        // then ties this binding to its root view.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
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
        // Only ids 11 and 8 are handled. Any other id returns false.
        if (11 == variableId) {
            setItem((SupportData) variable);
        }
        else if (8 == variableId) {
            setOperator((QuestionListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable SupportData Item) {
        this.message = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setOperator(@Nullable QuestionListener Operator) {
        this.operator = Operator;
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
        // The bits are read and zeroed together under the lock. A setter that runs during this
        // pass therefore sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String indentedMessage = null;
        SupportData Item = this.message;
        QuestionListener Operator = this.operator;

        // The title text is computed whenever bit 0x1 or 0x4 is set. With a null item,
        // String.valueOf yields the literal text null.
        if ((dirtyFlags & 0x7L) != 0 && (dirtyFlags & 0x5L) != 0) {
                if (Item != null) {
                    // read Item.getIndentedMessage()
                    indentedMessage = Item.getIndentedMessage();
                }
                indentedMessage = java.lang.String.valueOf(indentedMessage);
        }
        // The long-click binding takes both item and operator, so any of the three bits rebinds
        // it. For example, setOperator alone leaves only 0x2 set: that updates this binding but
        // skips the title and time below.
        if ((dirtyFlags & 0x7L) != 0) {
            ChatBindings.bindLongClick(this.rootLayout, Item, Operator);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, indentedMessage);
            ChatBindings.bindTime(this.subtitleText, Item);
        }
    }
    // Dirty bits: 0x1 item, 0x2 operator, 0x4 rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
