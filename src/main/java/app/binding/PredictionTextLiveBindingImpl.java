/*
 * Concrete binding for the live prediction text row. Setting either variable ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those flags under the
 * lock and refreshes only the views whose inputs changed. The button and status icon are rebound
 * on any change; link visibility, message text and time are rebound only when the message changes
 * or everything is invalidated. All view updates go through LiveBindings and
 * TextViewBindingAdapter.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.data.LivesSource;
import app.livelist.LiveBindings;
import com.pelrorex.insider.R;

public class PredictionTextLiveBindingImpl extends PredictionTextLiveBinding {

    /**
     * Maps views that carry no binding expression to their slots in the bindings array: card to 6
     * and cart_data to 7. mapBindings then finds them by id instead of by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 6);
        sViewsWithIds.put(R.id.cart_data, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public PredictionTextLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array: slot 0 is the root, slots 1 to 5 are the tagged
        // views, and slots 6 and 7 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private PredictionTextLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to locate each view, so they no longer sit on the
        // views.
        this.button.setTag(null);
        this.linkLayout.setTag(null);
        this.statusIcon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        this.timeText.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Leaves only the invalidate-all bit set, so the first executeBindings refreshes every
        // view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone already matches both the 0x7 and 0x6 masks,
                // so every view is rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending, including the all-ones starting value before
            // the constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setItem((app.livelist.LiveClickListener) variable);
        }
        else if (9 == variableId) {
            setPredictionData((app.data.LivesSource.LiveMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(app.livelist.LiveClickListener Item) {
        this.mMessageItem = Item;
        synchronized(this) {
            // Bit 0x1 falls only under the 0x7 mask, so a new listener rebinds the button and
            // status icon but not the text views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setPredictionData(LivesSource.LiveMessage PredictionData) {
        this.mPredictionData = PredictionData;
        synchronized(this) {
            // Bit 0x2 matches both 0x7 and 0x6, so a new message refreshes every bound view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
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
            // Copying and zeroing under the lock means a setter called during binding sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.livelist.LiveClickListener Item = mMessageItem;
        app.data.LivesSource.LiveMessage PredictionData = mPredictionData;
        java.lang.String PredictionDataMessage4 = null;
        boolean ItemNull = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // A null Item adds bit 0x10, otherwise 0x8. These bits live only in the local copy and
            // are not read again below; the ternaries pass null whenever Item is null either way.
            ItemNull = (Item) == (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(ItemNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
                if (PredictionData != null) {
                    // read PredictionData.getMessage()
                    PredictionDataMessage4 = PredictionData.getMessage();
                }


                // String.valueOf turns a missing message into the text "null". For example, if
                // PredictionData is null, messageText shows the word null rather than receiving a
                // null value.
                PredictionDataMessage4 = java.lang.String.valueOf(PredictionDataMessage4);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // Both adapters receive the message and listener as they are, either of which may
                // be null.
                LiveBindings.bindButton(this.button, PredictionData, ((ItemNull) ? (app.livelist.LiveClickListener) (null) : Item));
                LiveBindings.bindImageLiveClick(this.statusIcon, PredictionData, ((ItemNull) ? (app.livelist.LiveClickListener) (null) : Item));
        }
        if ((dirtyFlags & 0x6L) != 0) {

                LiveBindings.bindLinkVisibility(this.linkLayout, PredictionData);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, PredictionDataMessage4);
                LiveBindings.bindCreateTime(this.timeText, PredictionData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): predictionData
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): item != null
        flag 4 (0x10L): item == null
    flag mapping end*/
}
