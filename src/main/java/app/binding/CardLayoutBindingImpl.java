/*
 * Keeps an item and a bonus in step with a card row. setItem and setBonus store a value, set a
 * dirty bit and request a rebind; executeBindings later applies only the parts those bits touch.
 * The message TextView shows the item's message text, and ChatBindings.bindQuestions receives the
 * questions view together with both values. Dirty bits are read and cleared under the object's
 * lock, so a setter that runs while bindings execute marks work for the next pass and is not lost.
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

public class CardLayoutBindingImpl extends AnswerItemBinding   {

    /**
     * These views carry an id but no binding expression; mapBindings stores card at slot 3 and
     * cart_data at slot 4 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 3);
        sViewsWithIds.put(R.id.cart_data, 4);
    }
    // 0x1: item, 0x2: bonus, 0x4: rebind everything
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout container;

    public CardLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots: 0 is the container, 1 and 2 hold the bound views, and 3 and 4
        // come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private CardLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 // no observed local fields
                , (androidx.cardview.widget.CardView) bindings[3], (android.widget.LinearLayout) bindings[4]
                , (com.google.android.flexbox.FlexboxLayout) bindings[2], (android.widget.TextView) bindings[1]
        );

        // Tags on the bound views are reset to null once the views have been mapped into fields.
        this.questions.setTag(null);

        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.message.setTag(null);

        setRootTag(root);
        // Setting the rebind-everything bit makes the first executeBindings fill every view, even
        // before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any pending bits with 0x4 alone; every mask in executeBindings includes
            // 0x4, so one pass redoes all views.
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
        // Variable id 11 goes to setItem and 8 to setBonus; any other id changes nothing and
        // returns false. A value of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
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
        // No observable fields are registered (the local field count is 0), so this never handles
        // a change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock; bits set after this point belong to the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.support3.SupportData item = this.mItem;
        app.chat.ui.QuestionListener bonus = this.mBonus;
        java.lang.String itemMessageJavaLangString = null;

        // Mask 0x7 means item, bonus or full rebind, and 0x5 means item or full rebind. For
        // example, when only bonus changed the flags are 0x2, so bindQuestions runs but 0x2 & 0x5
        // is 0 and the message text stays as it was.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                // read item.message
                if (item != null) {
                    itemMessageJavaLangString = item.getMessage();
                }
                // String.valueOf turns a null item or a null message into the four-letter text
                // null instead of passing null to the TextView.
                itemMessageJavaLangString = java.lang.String.valueOf(itemMessageJavaLangString);
            }
            ChatBindings.bindQuestions(this.questions, item, bonus);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.message, itemMessageJavaLangString);
        }
    }

}
