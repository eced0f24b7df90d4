/*
 * Shows a date header string. setTextProvider stores a DateStringClass in the inherited message
 * field, sets bit 0x1 and requests a rebind. executeBindings reads getDateString from the stored
 * object. Whenever that bit or the invalidate-all bit 0x2 is pending, it sets dateText through
 * TextViewBindingAdapter. The class extends HolderPredictionLiveDateBinding and supplies only the
 * root FrameLayout and the dateText view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class TextValueBindingImpl extends HolderPredictionLiveDateBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because both views are found through their tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    public TextValueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root FrameLayout and 1 is dateText.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private TextValueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 matches the 0x3 mask, so the date text is always set on the next pass.
                mDirtyFlags = 0x2L;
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
        // Only variable id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            setTextProvider((app.livelist.LivePredictionTableAdapter.DateStringClass) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTextProvider(app.livelist.LivePredictionTableAdapter.DateStringClass TextProvider) {
        // Stored in the inherited message field, which executeBindings reads as TextProvider.
        this.message = TextProvider;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
        app.livelist.LivePredictionTableAdapter.DateStringClass TextProvider = message;
        // Stays null when TextProvider is null. There is no String.valueOf here, so setText
        // receives null instead of the text "null".
        java.lang.String DateHeaderDateString1 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (TextProvider != null) {
                    // read DateHeader.getDateString()
                    DateHeaderDateString1 = TextProvider.getDateString();
                }
        }
        // Uses the same mask as the block above, so the text is set whenever the string was read.
        if ((dirtyFlags & 0x3L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, DateHeaderDateString1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): TextProvider
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
