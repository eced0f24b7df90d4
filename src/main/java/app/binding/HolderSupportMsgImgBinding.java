/*
 * Declares the view fields and the SupportData and QuestionListener variables for a support chat
 * message row with an image, along with its inflate entry points. The subclass constructor fills
 * each final view field once from the mapped views. item and viewModel change through the two
 * abstract setters, which the implementation pairs with a rebind request. Both inflate overloads
 * reach inflateInternal with the same layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.R;

import app.chat.ui.QuestionListener;
import app.support3.SupportData;

public abstract class HolderSupportMsgImgBinding extends ViewDataBinding {
    @NonNull
    public final CardView card;
    @NonNull
    public final FrameLayout cartData;
    @NonNull
    public final ImageView image;
    @NonNull
    public final AppCompatImageView imageOperator;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView statusText;
    /**
     * Read on each rebind pass. The setter annotations allow either value to be null.
     */
    protected SupportData item;
    protected QuestionListener viewModel;

    protected HolderSupportMsgImgBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView card
        , FrameLayout cartData
        , ImageView image
        , AppCompatImageView imageOperator
        , TextView messageText
        , TextView timeText
        , TextView nameText
        , TextView statusText
    ) {
        // The local field count passed up sizes the base class's tracking of observable fields;
        // the implementation passes zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.cartData = cartData;
        this.image = image;
        this.imageOperator = imageOperator;
        this.messageText = messageText;
        this.timeText = timeText;
        this.nameText = nameText;
        this.statusText = statusText;
    }
    public abstract void setItem(@Nullable SupportData item);
    public abstract void setViewModel(@Nullable QuestionListener viewModel);

    @NonNull
    public static HolderSupportMsgImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component configured for data binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static HolderSupportMsgImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.holder_support_msg_img, root, attachToRoot, component);
    }
}
