/*
 * Fills an FAQ row from a FaqModel and a click listener. setModel and setOnClickListener store
 * their value, mark a dirty bit and request a rebind. executeBindings then reads the model's text
 * resource ids and open flag and pushes them into the views through the app.faq.ViewHelpers
 * methods and plain setText calls, and puts the listener on containerTwo. The arrow icon is made
 * visible only when the model has a nonzero description id, and the inner container follows the
 * open flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.domain.entity.faq.FaqModel;

public class FaqItemBindingImpl extends FaqItemBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        // This is null because every view in the row is reached through a binding tag, so
        // mapBindings needs no id table.
        sViewsWithIds = null;
    }
    // 0x1: model, 0x2: click listener, 0x4: rebind everything
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout containerOne;
    @NonNull
    private final android.widget.LinearLayout containerTwo;

    public FaqItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eight slots: 0 and 1 are the two outer containers, and 2 to 7 are the
        // views passed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FaqItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 // no observed local fields
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4], (android.widget.TextView) bindings[7]
                , (android.widget.LinearLayout) bindings[5], (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2]
        );
        this.icon.setTag(null);
        this.description.setTag(null);
        this.container.setTag(null);
        this.title.setTag(null);
        this.name.setTag(null);
        this.italicDescription.setTag(null);
        this.containerOne = (android.widget.LinearLayout) bindings[0];
        this.containerOne.setTag(null);
        this.containerTwo = (android.widget.LinearLayout) bindings[1];
        this.containerTwo.setTag(null);

        // Once the tags are cleared the root is tagged with this binding, and invalidateAll
        // schedules the first full pass.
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
        // Variable id 3 is the model and 10 is the click listener; other ids leave the state
        // unchanged and return false.
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((FaqModel) variable);
        }
        else if (10 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(FaqModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setOnClickListener(android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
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
        // These defaults are what the views receive when the model is null: every resource id is 0
        // and open is false.
        boolean OpenBoolean = false;
        int ModelDescriptionInt = 0;
        int ModelName = 0;
        int ModelDescription = 0;
        boolean DescriptionIsEmptyBooleanDescription = false;
        FaqModel Model = this.mModel;
        android.view.View.OnClickListener OnClickListener = this.mOnClickListener;
        int ModelItalicDescription = 0;

        // Model fields are read only when the model changed or a full rebind is pending (mask
        // 0x5); a listener-only change goes straight to the click listener.
        if ((dirtyFlags & 0x5L) != 0) {

                if (Model != null) {
                    ModelDescriptionInt = Model.getDescription();
                    OpenBoolean = Model.isOpen();
                    ModelName = Model.getName();
                    ModelDescription = Model.getTitle();
                    ModelItalicDescription = Model.getItalicDescription();
                }

                // a description id of 0 means there is no description
                DescriptionIsEmptyBooleanDescription = (ModelDescriptionInt)==(0);
            if((dirtyFlags & 0x5L) != 0) {
                if(DescriptionIsEmptyBooleanDescription) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // from here on: true when a description exists
                DescriptionIsEmptyBooleanDescription = DescriptionIsEmptyBooleanDescription ? false : true;
        }

        // Mask 0x6 covers a new listener or a full rebind; a null listener is passed on as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.containerTwo.setOnClickListener(OnClickListener);
        }
        // With a null model every id stays 0 and open stays false, so setVisible receives false
        // for both icon and container, and name and italicDescription are cleared.
        if ((dirtyFlags & 0x5L) != 0) {
            app.faq.ViewHelpers.setArrowExpanded(this.icon, OpenBoolean);
            app.faq.ViewHelpers.setVisible(this.icon, DescriptionIsEmptyBooleanDescription);
            app.faq.ViewHelpers.setTextOrHide(this.description, ModelItalicDescription);
            app.faq.ViewHelpers.setVisible(this.container, OpenBoolean);
            app.faq.ViewHelpers.setTextOrHide(this.title, ModelDescriptionInt);
            // An id of 0 is cleared with null text instead of calling setText(0), because setText
            // with resource id 0 fails the resource lookup.
            if (ModelName != 0) this.name.setText(ModelName); else this.name.setText((CharSequence) null);
            if (ModelDescription != 0) this.italicDescription.setText(ModelDescription); else this.italicDescription.setText((CharSequence) null);
        }
    }
}
