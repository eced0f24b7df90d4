/*
 * Abstract binding base for the holder_support_msg_operator layout. It exposes the card container,
 * the cart data frame and two text views. It also holds the operator's SupportData and a
 * QuestionListener for the subclass to bind. Only setItem is abstract here; setOperatorData is
 * declared on the concrete class, so holders of this base type can set the data through
 * setVariable.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.R;

public abstract class SupportMsgOperatorBinding extends ViewDataBinding {
    /**
     * Operator message data, read by the subclass in executeBindings.
     */
    protected app.support3.SupportData mOperatorData;

    /**
     * Listener handed to the root long-click binding.
     */
    protected app.chat.ui.QuestionListener mMessageItem;

    @NonNull
    public final CardView messageContainer;
    @NonNull
    public final FrameLayout cartData;
    /**
     * The concrete binding fills cardTitle with the indented message and cardDescription with the
     * time.
     */
    @NonNull
    public final TextView cardTitle;
    @NonNull
    public final TextView cardDescription;

    @NonNull
    public static SupportMsgOperatorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SupportMsgOperatorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        Object component) {
        // Builds the concrete binding for this layout id through inflateInternal.
        return ViewDataBinding.inflateInternal(inflater, R.layout.holder_support_msg_operator, root, attachToRoot, component);
    }

    protected SupportMsgOperatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView messageContainer, FrameLayout cartData, TextView cardTitle,
        TextView cardDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageContainer = messageContainer;
        this.cartData = cartData;
        this.cardTitle = cardTitle;
        this.cardDescription = cardDescription;
    }

    /**
     * Implementations store the listener and schedule a rebind.
     */
    public abstract void setItem(app.chat.ui.QuestionListener MessageItem);
}
