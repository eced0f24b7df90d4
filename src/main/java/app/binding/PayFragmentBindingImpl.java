/*
 * Connects the payment screen's layout to PayFragmentBinding. mapBindings walks the inflated tree
 * into a 33-slot array using the id table, and the private constructor casts each slot into the
 * base class's positional parameters. No view takes a value from the listener variable, so a
 * binding pass has nothing to refresh and only resets the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrorex.insider.R;
import com.pelrorex.insider.ui.pays.PayViewModel;

public class PayFragmentBindingImpl extends PayFragmentBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
   * ids start at 1. Adding a view means a new slot here, a matching cast in the constructor, and
   * raising the count of 33.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers do not follow the constructor's parameter order. For example, slot 11 is its
    // first view argument, while this slot 1 is passed twenty-sixth.
    sViewsWithIds.put(R.id.status_space_pays, 1);
    sViewsWithIds.put(R.id.head_image_pay, 2);
    sViewsWithIds.put(R.id.titletext, 3);
    sViewsWithIds.put(R.id.timer_sale_tv, 4);
    sViewsWithIds.put(R.id.btnClose, 5);
    sViewsWithIds.put(R.id.profits, 6);
    sViewsWithIds.put(R.id.panels, 7);
    sViewsWithIds.put(R.id.panel_1, 8);
    sViewsWithIds.put(R.id.panel_1_sale_ic, 9);
    sViewsWithIds.put(R.id.title_panel_item, 10);
    sViewsWithIds.put(R.id.PricePremiumPrediction, 11);
    sViewsWithIds.put(R.id.forecast_rate, 12);
    sViewsWithIds.put(R.id.koef, 13);
    sViewsWithIds.put(R.id.ic_saved_for_one, 14);
    sViewsWithIds.put(R.id.panel_1_ic, 15);
    sViewsWithIds.put(R.id.panel_2, 16);
    sViewsWithIds.put(R.id.panel_2_sale_ic, 17);
    sViewsWithIds.put(R.id.title_panel_sub, 18);
    sViewsWithIds.put(R.id.PricePremiumPredictions, 19);
    sViewsWithIds.put(R.id.label_day_free, 20);
    sViewsWithIds.put(R.id.ic_saved_for_all, 21);
    sViewsWithIds.put(R.id.panel_2_ic, 22);
    sViewsWithIds.put(R.id.btn_frame, 23);
    sViewsWithIds.put(R.id.hintTrial, 24);
    sViewsWithIds.put(R.id.btn, 25);
    sViewsWithIds.put(R.id.shadow_light_bt_background, 26);
    sViewsWithIds.put(R.id.btn_vip_frame, 27);
    sViewsWithIds.put(R.id.btn_vip, 28);
    sViewsWithIds.put(R.id.hintGoogle, 29);
    sViewsWithIds.put(R.id.space_nav, 30);
    sViewsWithIds.put(R.id.background_image, 31);
    sViewsWithIds.put(R.id.trial_text, 32);
  }

  /**
   * Taken from slot 0. The root has no public field, only this private reference.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts with all bits set. The constructor's invalidateAll replaces it with 0x2 before any pass
   * runs.
   */
  private long mDirtyFlags = -1;

  public PayFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // 33 is the array size: 32 id'd views plus the root at slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, null, sViewsWithIds));
  }

  private PayFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the type of the view at that slot, or construction fails with a
    // ClassCastException. The arguments follow the base constructor's parameter list, not slot
    // order.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[19]
        , (androidx.appcompat.widget.AppCompatButton) bindings[25]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[23]
        , (androidx.appcompat.widget.AppCompatButton) bindings[28]
        , (android.widget.FrameLayout) bindings[27]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.ImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[20]
        , (android.widget.ImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
        , (com.pelrorex.insider.ui.views.RoundHedgehog) bindings[9]
        , (android.widget.ImageView) bindings[16]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
        , (com.pelrorex.insider.ui.views.RoundHedgehog) bindings[17]
        , (android.widget.LinearLayout) bindings[7]
        , (com.pelrorex.insider.ui.views.ProfitView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
        , (android.widget.FrameLayout) bindings[30]
        , (android.widget.FrameLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[31]
        , (android.widget.TextView) bindings[32]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's binding tag, and setRootTag then ties the root view to this binding so
    // DataBindingUtil.getBinding can find it from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the only flag this binding sets. No variable has a bit of its own.
      mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 12 is the only variable id accepted. Any other id returns false and changes nothing.
    if (12 == variableId) {
      setListener((PayViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListener(PayViewModel Listener) {
    // Stores the value without notifyPropertyChanged or requestRebind, so changing the listener
    // schedules no binding pass.
    this.listener = Listener;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so there are no observed fields and this always returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is all a pass does, so hasPendingBindings reports false afterwards
      // until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
