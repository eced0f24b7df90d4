/*
 * Concrete binding for the support message row. It keeps a bit set that records which variables
 * changed, and on each binding pass it copies only the affected values into the views. Each setter
 * stores its value, sets its bit and requests a rebind. executeBindings takes and clears the bits
 * under a lock, then sets the status icon, message text and time from the item. It also rebinds
 * the long click, which depends on both variables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.ui.ChatBindings;
import app.chat.ui.QuestionListener;
import com.pelrorex.insider.R;
import app.support3.SupportData;

public class HolderSupportMsgBindingImpl extends HolderSupportMsgBinding {

    // Views with ids that are not bound to variables
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 4);
        sViewsWithIds.put(R.id.cart_data, 5);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): presenter
        flag 2 (0x4L): everything dirty
    */
    private long mDirtyFlags = -1L;

    public HolderSupportMsgBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: the root container at 0, text, label and image at 1 to 3, then
        // card and cart data at 4 and 5 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private HolderSupportMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[4]
            , (FrameLayout) bindings[5]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // This clears the view tags that mapBindings used to place the bound views in their slots.
        this.cartContainer.setTag(null);
        this.image.setTag(null);
        this.text.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The 0x4 bit alone reaches every branch of executeBindings, because it falls within
            // both the 0x7 mask and the 0x5 mask.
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
        // These ids must match the ones passed to notifyPropertyChanged() in setItem and
        // setPresenter. Any other id returns false, and a value of the wrong type throws
        // ClassCastException.
        if (11 == variableId) {
            setItem((SupportData) variable);
        }
        else if (8 == variableId) {
            setPresenter((QuestionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(SupportData Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setPresenter(QuestionListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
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
            // Flags are cleared under the lock, so a setter that runs after this point sets a new
            // bit and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        SupportData Item = mItem;
        QuestionListener Presenter = mPresenter;
        String ItemIndentedMessage = null;

        // The 0x7 test passes whenever the 0x5 test does, so only the item bit or the full-refresh
        // bit decides this branch.
        if ((dirtyFlags & 0x7L) != 0 && (dirtyFlags & 0x5L) != 0) {



                // read item.indentedMessage
                ItemIndentedMessage = (Item != null) ? Item.getIndentedMessage() : null;


                // read String.valueOf(item.indentedMessage)
                ItemIndentedMessage = String.valueOf(ItemIndentedMessage);
        }
        // The long click depends on both variables. For example, a change to the presenter alone
        // leaves 0x2, which passes the 0x7 test but not the 0x5 test, so only this call runs.
        if ((dirtyFlags & 0x7L) != 0) {

            ChatBindings.bindLongClick(this.cartContainer, Item, Presenter);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ChatBindings.bindStatusIcon(this.image, Item);
            // String.valueOf turns a null item or null message into the text "null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, ItemIndentedMessage);
            ChatBindings.bindTime(this.label, Item);
        }
    }
}
