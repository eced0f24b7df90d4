/*
 * Abstract data-binding base for the faq_fragment layout that exposes its RecyclerView. The
 * concrete subclass is produced by the data binding library through inflateInternal, not by
 * calling a constructor here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrorex.insider.R;

public abstract class FaqFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView faqRecycler;

  protected FaqFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView faqRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faqRecycler = faqRecycler;
  }

  @NonNull
  public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the application-wide default binding component, which is null when none has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (FaqFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.faq_fragment, root, attachToRoot, component);
  }
}
