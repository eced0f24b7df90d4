/*
 * Abstract binding base for the holder_support_date layout. It exposes the layout's single date
 * TextView and holds the date string that the concrete subclass binds into it. Inflation goes
 * through ViewDataBinding.inflateInternal with this layout id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.R;

public abstract class SupportDateBinding extends ViewDataBinding {
    /**
     * Date text as last set; the concrete binding passes it to the view unchanged, null included.
     */
    protected String mDate;

    @NonNull
    public final TextView dateView;

    @NonNull
    public static SupportDateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Falls back to the default DataBindingComponent registered on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SupportDateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.holder_support_date, root, attachToRoot, component);
    }

    protected SupportDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView dateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateView = dateView;
    }
}
