/*
 * Binds a SupportData item and a QuestionListener to a file row. The setters store a value, set a
 * dirty bit and request a rebind. executeBindings reads the item's mime text, hands the status
 * icon, percent and time views to ChatBindings, and attaches long-click handling with both values
 * to the outer container. Flags are copied and cleared under the object's lock, so a change that
 * arrives during a pass is bound on the next one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.chat.ui.ChatBindings;

import com.pelrorex.insider.R;

public class HolderSupportFileBindingImpl extends HolderSupportFileBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        // card and cart_data have ids but no expressions; mapBindings places them at slots 6 and
        // 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 6);
        sViewsWithIds.put(R.id.cart_data, 7);
    }
    // 0x1: item, 0x2: bonus, 0x4: rebind everything
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout container2;

    public HolderSupportFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eight slots: 0 is the outer container kept as container2, 1 to 5 are the
        // bound text and icon views, and 6 and 7 come from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private HolderSupportFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 // no observed local fields
                , (androidx.cardview.widget.CardView) bindings[6], (android.widget.LinearLayout) bindings[7]
                , (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.icon.setTag(null);

        // container2 is the row's outer LinearLayout, while the inherited container field is the
        // cart_data view from slot 7, so these are two different views.
        this.container2 = (LinearLayout) bindings[0];
        this.container2.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.value.setTag(null);
        this.extra.setTag(null);

        setRootTag(root);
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
        // Id 11 selects setItem and 8 selects setBonus, matching the ids the setters report
        // through notifyPropertyChanged; other ids return false with no change.
        if (11 == variableId) {
            setItem((app.support3.SupportData) variable);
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
    public void setItem(app.support3.SupportData item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setBonus(app.chat.ui.QuestionListener bonus) {
        this.mBonus = bonus;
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
            mDirtyFlags = 0;
        }
        app.support3.SupportData Item = this.mItem;
        app.chat.ui.QuestionListener Bonus = this.mBonus;
        java.lang.String ItemMimeString = null;
        java.lang.String ItemMime = null;

        // The two tests together amount to mask 0x5, so mime is read only when the item changed or
        // everything is rebinding. For example, a bonus-only change gives flags 0x2: mime is
        // skipped, the view block below is skipped, and only bindLongClick runs.
        if ((dirtyFlags & 0x7L) != 0 && (dirtyFlags & 0x5L) != 0) {
            if (Item != null) {
                ItemMime = Item.getMime();
            }
            // title receives the String.valueOf form, which is the text null when the item or its
            // mime is null, while extra receives the raw value, which may be null.
            ItemMimeString = java.lang.String.valueOf(ItemMime);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ChatBindings.bindStatusIcon(this.icon, Item);
            TextViewBindingAdapter.setText(this.title, ItemMimeString);
            ChatBindings.bindPercent(this.subtitle, Item);
            ChatBindings.bindTime(this.value, Item);
            TextViewBindingAdapter.setText(this.extra, ItemMime);
        }
        // Long-click binding depends on both values, so it reruns when either one changes.
        if ((dirtyFlags & 0x7L) != 0) {
            ChatBindings.bindLongClick(this.container2, Item, Bonus);
        }
    }
}
