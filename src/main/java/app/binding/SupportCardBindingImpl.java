/*
 * Binds a support card row by pushing a SupportData value (variable 11) and a QuestionListener
 * (variable 8) through ChatBindings helpers onto the image, title, subtitle, arrow icon and root
 * layout. The setters set bit 0x1 for the data and 0x2 for the listener, then request a rebind.
 * executeBindings runs the data-only helpers when bit 0x1 or the rebind-all bit is set. It runs
 * the helpers that take both values whenever any bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.chat.ui.ChatBindings;
import app.chat.ui.QuestionListener;
import app.support3.SupportData;
import com.pelrorex.insider.R;

public class SupportCardBindingImpl extends SupportImgBinding {
    /**
     * The card and its content layout are found by ID, in slots 5 and 6. Slots 0 to 4 hold the
     * root, arrow icon, subtitle, image and title, taken from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.card, 5);
        sViewsWithIds.put(R.id.cart_data, 6);
    }
    // 0x1: support callback, 0x2: support item, 0x4: rebind all
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;


    public SupportCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private SupportCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor: card, card content, image, arrow,
        // title, subtitle.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.supportImage.setTag(null);
        this.arrowIcon.setTag(null);
        this.rootLayout =  (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Sets only the rebind-all bit, so the first pass runs all five ChatBindings helpers, even
        // with both variables still null.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The casts fix the types: ID 11 must carry a SupportData and ID 8 a QuestionListener,
        // otherwise a ClassCastException is thrown.
        if (11 == variableId) {
            setSupportCallback((app.support3.SupportData) variable);
        }
        else if (8 == variableId) {
            setSupportItem((app.chat.ui.QuestionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSupportCallback(SupportData SupportCallback) {
        this.supportCallback = SupportCallback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setSupportItem(QuestionListener SupportItem) {
        this.supportItem = SupportItem;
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
        // The flags are snapshotted and cleared under the lock, so a setter that fires while
        // bindings execute schedules a further pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.support3.SupportData supportCallback = this.supportCallback;
        app.chat.ui.QuestionListener supportItem = this.supportItem;
        boolean supportItemNull = false;
        app.chat.ui.QuestionListener supportItem1 = null;

        // Mask 0x7 covers every bit, so any setter call or a full rebind enters this block.
        if ((dirtyFlags & 0x7L) != 0) {

                supportItemNull = (supportItem) == (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(supportItemNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                supportItem1 = ((supportItemNull) ? (null) : (supportItem));
        }
        // Status icon, percent and time depend only on the SupportData, so a listener-only change
        // (flags 0x2) skips them.
        if ((dirtyFlags & 0x5L) != 0) {
            ChatBindings.bindStatusIcon(this.supportImage, supportCallback);
            ChatBindings.bindPercent(this.titleView, supportCallback);
            ChatBindings.bindTime(this.subtitleView, supportCallback);
        }
        // Item view and long-click take both values and rerun on any change. For example,
        // setSupportCallback leaves flags 0x1, which passes both masks, so all five helpers run.
        if ((dirtyFlags & 0x7L) != 0) {
            ChatBindings.bindItemView(this.arrowIcon, supportCallback, supportItem1);
            ChatBindings.bindLongClick(this.rootLayout, supportCallback, supportItem);
        }
    }
}
