/*
 * Concrete binding for faq_fragment with no bound variables. It locates the root LinearLayout and
 * the RecyclerView, then runs its library base's dirty-flag cycle with nothing to apply.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.R;

public class FaqFragmentBindingImpl extends FaqFragmentBinding {

    /**
     * Maps the RecyclerView's ID to slot 1 of the bindings array. mapBindings fills slot 0 with
     * the root, which is why the array length passed below is 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.faq_recycler, 1);
    }
    // 0x1: rebind all
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    public FaqFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private FaqFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        this.rootLayout =  (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to identify this view as the binding root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // Reports every variable ID as accepted, but stores nothing.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Clearing the flags is the entire binding pass, so hasPendingBindings stays false
                // until invalidateAll runs again.
                mDirtyFlags = 0;
        }
    }
}
