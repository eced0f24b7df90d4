/*
 * Binds a live prediction row to a LiveMessage and a LiveClickListener, driving the button, two
 * image views, a container's visibility and the message and time texts. Each setter records its
 * value, sets a dirty bit and requests a rebind. executeBindings snapshots the bits and calls the
 * LiveBindings helpers only for views whose inputs changed. Views come from mapBindings in the
 * slot order the constructor casts them in.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.data.LivesSource;
import app.livelist.LiveBindings;
import app.livelist.LiveClickListener;

public class HolderPredictionLiveBindingImpl extends HolderPredictionLiveBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only card and cart_data are found by id, into slots 7 and 8. Slots 0 to 6 are the root
        // and the other views cast in the constructor.
        sViewsWithIds.put(R.id.card, 7);
        sViewsWithIds.put(R.id.cart_data, 8);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public HolderPredictionLiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private HolderPredictionLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[5]
            , (LinearLayout) bindings[4]
            , (CardView) bindings[7]
            , (LinearLayout) bindings[8]
            , (AppCompatImageView) bindings[6]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.button.setTag(null);
        this.container.setTag(null);
        this.icon.setTag(null);
        this.image.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting flags with 0x4, so the first rebind
        // refreshes every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 goes to setViewModel and id 9 to setMessage. Anything else is reported as not
        // handled.
        if (7 == variableId) {
            setViewModel((LiveClickListener) variable);
        }
        else if (9 == variableId) {
            setMessage((LivesSource.LiveMessage) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LiveClickListener ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable LivesSource.LiveMessage Message) {
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
        // Taking and clearing the flags under the lock means bits set by a concurrent setter are
        // kept for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelNull = false;
        java.lang.String messageString = null;
        java.lang.String rawMessage = null;
        LiveClickListener ViewModel = this.viewModel;
        LivesSource.LiveMessage Message = this.message;
        LiveClickListener liveViewModel = null;

        // Any of the three bits recomputes the listener to pass on. That listener is null exactly
        // when viewModel is null.
        if (((dirtyFlags & 0x7L) != 0)) {

                // read viewModel == null
                viewModelNull = (ViewModel) == (null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel == null ? null : viewModel
                liveViewModel = ((viewModelNull) ? (null) : (ViewModel));
        }
        // The message text is derived when bit 0x2 or 0x4 is set. A null message, or a null
        // getMessage result, becomes the text null through String.valueOf.
        if ((dirtyFlags & 0x6L) != 0) {
                // read Message.getMessage()
                rawMessage = Message != null ? Message.getMessage() : null;
                // read java.lang.String.valueOf(rawMessage)
                messageString = java.lang.String.valueOf(rawMessage);
        }
        // The click bindings take both message and listener, so they run on any bit. For example,
        // setViewModel alone leaves 0x1: that rebinds these three but skips the visibility and
        // text updates below.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveBindings.bindButton(this.button, Message, liveViewModel);
            LiveBindings.bindImageLiveClick(this.icon, Message, liveViewModel);
            LiveBindings.bindImageClick(this.image, Message, ViewModel);
        }
        // These updates depend only on the message, so bit 0x1 on its own never reaches them.
        if ((dirtyFlags & 0x6L) != 0) {
            LiveBindings.bindLinkVisibility(this.container, Message);
            LiveBindings.bindImageVisibility(this.image, Message);
            TextViewBindingAdapter.setText(this.titleText, messageString);
            LiveBindings.bindCreateTime(this.bodyText, Message);
        }
    }
    // Dirty bits: 0x1 viewModel, 0x2 message, 0x4 rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
