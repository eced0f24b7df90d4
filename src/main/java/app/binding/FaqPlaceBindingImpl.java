/*
 * Binds a FaqPlace to a single LinearLayout whose height follows the place's h value. Setting a
 * place sets bit 0x2 and requests a rebind. executeBindings later reads h and applies it through
 * ViewHelpers.setHeight. The click listener setter only stores the listener and does not change
 * the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.faq.ViewHelpers;
import com.pelrorex.insider.domain.entity.faq.FaqPlace;

public class FaqPlaceBindingImpl extends FaqPlaceBinding {
    /**
     * Null because the only view this binding needs is the root, which mapBindings puts in slot 0
     * of a one-element array.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // 0x1: click listener, 0x2: faq place, 0x4: rebind all
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;


    public FaqPlaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }
    private FaqPlaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout =  (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves only the rebind-all bit set, so the first executeBindings applies a height even
        // if no place was ever given.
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
        // Variable IDs are ints assigned by the data binding library: 10 is the click listener and
        // 4 is the place. Any other ID returns false, so the caller can tell the value was not
        // consumed.
        if (10 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (4 == variableId) {
            setFaqPlace((com.pelrorex.insider.domain.entity.faq.FaqPlace) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFaqPlace(FaqPlace FaqPlace) {
        this.mFaqPlace = FaqPlace;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property observers are notified first, then a rebind is scheduled to push the new height
        // into the view.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mOnClickListener = ClickListener;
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
        // The flags are snapshotted and cleared under the lock, so a setter that runs during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int faqPlaceH = 0;
        com.pelrorex.insider.domain.entity.faq.FaqPlace faqPlace = this.mFaqPlace;

        // Mask 0x6 means the place changed or a full rebind is due. A null place or a null h
        // unboxes to 0, so after invalidateAll with no place the layout height is set to 0.
        if ((dirtyFlags & 0x6L) != 0) {
                Integer faqPlaceGetH = null;

                if (faqPlace != null) {
                    // read faqPlace.h
                    faqPlaceGetH = faqPlace.getH();
                }
                faqPlaceH = ViewDataBinding.safeUnbox(faqPlaceGetH);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewHelpers.setHeight(this.rootLayout, faqPlaceH);
        }
    }
}
