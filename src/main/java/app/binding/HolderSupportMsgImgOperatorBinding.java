/*
 * Declares the view fields and the SupportData and QuestionListener variables for an operator
 * image message row, plus its inflate entry points. The view fields are final and set once from
 * views supplied by a subclass. Only viewModel has an abstract setter here. Both inflate overloads
 * end in inflateInternal with this row's layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public abstract class HolderSupportMsgImgOperatorBinding extends ViewDataBinding {
    @NonNull
    public final CardView card;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView timeText;
    /**
     * These values are read when the row rebinds. item has no setter declared in this class.
     */
    protected SupportData item;
    protected QuestionListener viewModel;

    protected HolderSupportMsgImgOperatorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView card
        , FrameLayout container
        , AppCompatImageView image
        , TextView messageText
        , TextView timeText
    ) {
        // The local field count passed to the base sets how many observable fields it tracks for
        // this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.container = container;
        this.image = image;
        this.messageText = messageText;
        this.timeText = timeText;
    }
    public abstract void setViewModel(@Nullable QuestionListener viewModel);

    @NonNull
    public static HolderSupportMsgImgOperatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set for the app.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static HolderSupportMsgImgOperatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.holder_support_msg_img_operator, root, attachToRoot, component);
    }
}
