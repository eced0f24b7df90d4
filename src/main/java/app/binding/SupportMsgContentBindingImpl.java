/*
 * Fills a support-chat message row from a SupportData holder and a QuestionListener. The image and
 * the row's long-click are set through ChatBindings whenever either value changes. The indented
 * message text and the time are refreshed only when the holder changes or everything is
 * invalidated. The class writes the item and viewModel fields it inherits from
 * HolderSupportMsgImgOperatorBinding. Setters mark dirty bits and request a rebind, and
 * executeBindings consumes those bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.chat.ui.ChatBindings;
import com.pelrorex.insider.R;

public class SupportMsgContentBindingImpl extends HolderSupportMsgImgOperatorBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        // card goes to slot 4 and cart_data to slot 5; these untagged views are located by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 4);
        sViewsWithIds.put(R.id.cart_data, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public SupportMsgContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root LinearLayout, 1 the image, 2 the message, 3 the time, 4 the
        // card and 5 cart_data.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private SupportMsgContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.image.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The invalidate bit 0x4 matches both the 0x7 and 0x5 masks, so everything is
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
        // Variable id 11 maps to the holder and 8 to the view model; the setters pass the same ids
        // to notifyPropertyChanged.
        if (11 == variableId) {
            setHolder((app.support3.SupportData) variable);
        }
        else if (8 == variableId) {
            setViewModel((app.chat.ui.QuestionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHolder(app.support3.SupportData Holder) {
        // Stored in the inherited item field, which executeBindings reads as Holder.
        this.item = Holder;
        synchronized(this) {
            // 0x1 falls in the 0x5 mask, so the message text and time refresh along with the image
            // and long-click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setViewModel(app.chat.ui.QuestionListener viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 falls only in 0x7, so a new listener rebinds the image and long-click but leaves
            // the text and time as they are.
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
        app.support3.SupportData Holder = item;
        app.chat.ui.QuestionListener viewModel = this.viewModel;
        java.lang.String MsgHolderMessageIndent3 = null;
        boolean viewModelNull = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // viewModelNull drives the ternary below; the 0x8 and 0x10 bits it records are never
            // read afterwards.
            viewModelNull = (viewModel) == (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }


        if ((dirtyFlags & 0x5L) != 0) {
                if (Holder != null) {
                    // read Holder.indentMessage(30)
                    MsgHolderMessageIndent3 = Holder.indentMessage(30);
                }


                // A null Holder leaves the text null, and it becomes the word "null" here before
                // reaching messageText.
                MsgHolderMessageIndent3 = java.lang.String.valueOf(MsgHolderMessageIndent3);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                ChatBindings.bindItemView(this.image, Holder, ((viewModelNull) ? (app.chat.ui.QuestionListener) (null) : viewModel));
                // viewModel is passed directly; when it is null this is the same value the ternary
                // above yields.
                ChatBindings.bindLongClick(this.rootLayout, Holder, viewModel);
        }
        if ((dirtyFlags & 0x5L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, MsgHolderMessageIndent3);
                // bindTime receives the Holder even when it is null.
                ChatBindings.bindTime(this.timeText, Holder);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Holder
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): viewModel != null
        flag 4 (0x10L): viewModel == null
    flag mapping end*/
}
