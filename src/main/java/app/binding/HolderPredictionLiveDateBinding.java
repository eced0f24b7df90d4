/*
 * Declares the single date TextView and a DateStringClass value for a date row, plus inflate entry
 * points that go through inflateInternal with this row's layout. No setter for the value is
 * declared here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.R;

import app.livelist.LivePredictionTableAdapter;

public abstract class HolderPredictionLiveDateBinding extends ViewDataBinding {
    @NonNull
    public final TextView dateText;
    /**
     * The row's bound value. It is protected and has no public setter in this class.
     */
    protected LivePredictionTableAdapter.DateStringClass message;

    protected HolderPredictionLiveDateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView dateText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
    }

    @NonNull
    public static HolderPredictionLiveDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the application-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static HolderPredictionLiveDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.holder_prediction_live_date, root, attachToRoot, component);
    }
}
