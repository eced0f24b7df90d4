/*
 * Declares the typed view fields and bound variables for a live prediction row, plus the inflate
 * entry points that build it. The view fields are final and filled once by the subclass
 * constructor. message and viewModel are assigned through the abstract setters, whose
 * implementation also schedules a rebind. Both inflate overloads end in inflateInternal with the
 * same layout; the shorter one supplies the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.R;

import app.data.LivesSource;
import app.livelist.LiveClickListener;

public abstract class HolderPredictionLiveBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton button;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final CardView card;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView bodyText;
    /**
     * These are the current values read during each rebind. They are protected so the subclass can
     * assign and read them.
     */
    protected LivesSource.LiveMessage message;
    protected LiveClickListener viewModel;

    protected HolderPredictionLiveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton button
        , LinearLayout container
        , CardView card
        , LinearLayout layout
        , AppCompatImageView icon
        , ImageView image
        , TextView titleText
        , TextView bodyText
    ) {
        // The local field count passed up tells the base class how many observable fields this
        // binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.container = container;
        this.card = card;
        this.layout = layout;
        this.icon = icon;
        this.image = image;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }
    public abstract void setMessage(@Nullable LivesSource.LiveMessage message);
    public abstract void setViewModel(@Nullable LiveClickListener viewModel);

    @NonNull
    public static HolderPredictionLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent supplies the application-wide binding component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static HolderPredictionLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.holder_prediction_live, root, attachToRoot, component);
    }
}
