/*
 * Abstract data-binding base for the holder_prediction_text_live layout. It exposes the layout's
 * views as public final fields and holds two bound variables, a live message and a click listener.
 * Subclasses implement the setters for both variables. Both inflate overloads go through
 * ViewDataBinding.inflateInternal with this layout id, which builds the concrete binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.data.LivesSource;
import com.pelrorex.insider.R;

public abstract class PredictionTextLiveBinding extends ViewDataBinding {
    /**
     * Message shown in the row; it is set only through setPredictionData and read when bindings
     * run.
     */
    protected LivesSource.LiveMessage mPredictionData;

    /**
     * Listener passed to the button and status-icon bindings; it is set through setItem.
     */
    protected app.livelist.LiveClickListener mMessageItem;

    @NonNull
    public final AppCompatButton button;
    @NonNull
    public final LinearLayout linkLayout;
    @NonNull
    public final CardView card;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final AppCompatImageView statusIcon;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView timeText;

    @NonNull
    public static PredictionTextLiveBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Uses whatever default DataBindingComponent is registered on DataBindingUtil, which is
        // null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PredictionTextLiveBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.holder_prediction_text_live, root, attachToRoot, component);
    }

    /**
     * The views arrive already resolved by the subclass; _localFieldCount is the number of
     * observable fields tracked and is handed straight to ViewDataBinding.
     */
    protected PredictionTextLiveBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatButton button, LinearLayout linkLayout, CardView card,
        LinearLayout contentLayout, AppCompatImageView statusIcon, TextView messageText,
        TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.linkLayout = linkLayout;
        this.card = card;
        this.contentLayout = contentLayout;
        this.statusIcon = statusIcon;
        this.messageText = messageText;
        this.timeText = timeText;
    }

    /**
     * Implementations store the value and schedule a rebind rather than updating the views right
     * away.
     */
    public abstract void setPredictionData(LivesSource.LiveMessage PredictionData);

    public abstract void setItem(app.livelist.LiveClickListener MessageItem);
}
