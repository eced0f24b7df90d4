/*
 * Binds a row that holds one image. The root LinearLayout gets its long-click handling from
 * ChatBindings.bindLongClick, using the SupportData and QuestionListener held by the binding.
 * Either setter, or a full rebind, reruns that single helper. The image view is handed to the
 * parent binding and is not updated here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.chat.ui.ChatBindings;
import app.chat.ui.QuestionListener;
import app.support3.SupportData;
import com.appsflyer.R;

public class SupportImageBindingImpl extends HolderSupportFileOperatorBinding {
    /**
     * The image is looked up through the R class imported above and placed in slot 1. Slot 0 holds
     * the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 1);
    }
    // 0x1: support item, 0x2: bonus item, 0x4: rebind all
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;


    public SupportImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private SupportImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.rootLayout =  (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets only the rebind-all bit, so the first pass applies the long-click binding while
        // both variables are still null.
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
        // ID 11 carries the SupportData stored in mItem, and ID 8 the QuestionListener stored in
        // mBonus. Any other ID returns false.
        if (11 == variableId) {
            setSupportItem((app.support3.SupportData) variable);
        }
        else if (8 == variableId) {
            setBonus((app.chat.ui.QuestionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBonus(QuestionListener Bonus) {
        // Sets bit 0x2 and schedules a rebind. Because the only mask below is 0x7, this bit alone
        // is enough to rerun bindLongClick.
        this.mBonus = Bonus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setSupportItem(SupportData SupportItem) {
        this.mItem = SupportItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
        // The flags are snapshotted and cleared under the lock, so a setter that runs during the
        // pass sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.support3.SupportData supportItem = this.mItem;
        app.chat.ui.QuestionListener bonusItem = this.mBonus;

        // Mask 0x7 matches any of the three bits, so either setter or invalidateAll triggers
        // bindLongClick with both current values, null ones included.
        if ((dirtyFlags & 0x7L) != 0) {
            ChatBindings.bindLongClick(this.rootLayout, supportItem, bonusItem);
        }
    }
}
