/*
 * Fills one FAQ row from a FaqModelRG and attaches a click listener to the arrow container. Each
 * setter stores its value, sets its own dirty bit (0x1 for the listener, 0x2 for the model) and
 * requests a rebind. executeBindings then reads the bits once and updates only the views tied to
 * what changed. The model drives the title, the subtitle, and the icon's size, margins, image and
 * visibility, while the listener touches only the arrow container.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.faq.ViewHelpers;
import com.pelrorex.insider.R;
import com.pelrorex.insider.domain.entity.faq.FaqIconParamRg;
import com.pelrorex.insider.domain.entity.faq.FaqModelRG;

public class FaqRgItemBindingImpl extends FaqRgItemBinding {
    /**
     * Only the arrow image is found by ID, in slot 5. mapBindings fills slots 0 to 4 from the
     * binding tags in the layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.arrow_view_rg, 5);
    }
    // 0x1: click listener, 0x2: faq model, 0x4: rebind all
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout arrowContainer;


    public FaqRgItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, read by the constructor in this order: 0 root, 1 arrow container, 2 icon, 3
        // subtitle, 4 title, 5 arrow.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FaqRgItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        // The views located by tag have their tags cleared. The arrow, which was found by ID, is
        // left as it is.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout =  (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.arrowContainer =  (LinearLayout) bindings[1];
        this.arrowContainer.setTag(null);
        setRootTag(root);
        // Sets only bit 0x4, which both masks in executeBindings include. The first pass therefore
        // fills the text, the icon and the listener even while both variables are still null.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // ID 10 maps to the listener and ID 5 to the model. An unknown ID returns false and
        // changes nothing.
        if (10 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setFaqModel((com.pelrorex.insider.domain.entity.faq.FaqModelRG) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFaqModel(FaqModelRG FaqModel) {
        this.faqModel = FaqModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Unlike the model setter, this sets only bit 0x1, so the next pass reattaches the listener
     * without re-reading the model.
     */
    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // These defaults of 0 and false are what the views receive when the model is null. For
        // example, a null model leaves ic false, so the icon becomes GONE.
        int faqModelName = 0;
        int faqModelIcGetMarginEnd = 0;
        int faqModelIcGetResIcon = 0;
        int faqModelIcGetLayout_width = 0;
        int faqModelIcGetLayout_height = 0;
        int faqModelIcVisibility = 0;
        com.pelrorex.insider.domain.entity.faq.FaqModelRG faqModel = this.faqModel;
        int faqModelIcGetMarginStart = 0;
        int faqModelTitle = 0;

        // Mask 0x6 means the model changed or a full rebind is due. A listener-only change (flags
        // 0x1) skips every model read.
        if ((dirtyFlags & 0x6L) != 0) {
                FaqIconParamRg faqModelIcon = null;
                boolean faqModelIc = false;

                if (faqModel != null) {
                    // read faqModel.icon
                    faqModelIcon = faqModel.getIcon();
                    // read faqModel.title
                    faqModelTitle = faqModel.getTitle();
                    // read faqModel.name
                    faqModelName = faqModel.getName();
                    // read faqModel.ic
                    faqModelIc = faqModel.getIc();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(faqModelIc) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // When the model has no icon, all five icon values stay 0, so width, height,
                // margins and image resource are all applied as 0.
                if (faqModelIcon != null) {
                    // read faqModel.icon.getMarginEnd()
                    faqModelIcGetMarginEnd = faqModelIcon.getMarginEnd();
                    // read faqModel.icon.layout_width
                    faqModelIcGetLayout_width = faqModelIcon.getLayout_width();
                    // read faqModel.icon.getMarginStart()
                    faqModelIcGetMarginStart = faqModelIcon.getMarginStart();
                    // read faqModel.icon.layout_height
                    faqModelIcGetLayout_height = faqModelIcon.getLayout_height();
                    // read faqModel.icon.getResIcon()
                    faqModelIcGetResIcon = faqModelIcon.getResIcon();
                }
                // read faqModel.ic ? View.VISIBLE : View.GONE
                faqModelIcVisibility = ((faqModelIc) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The title view receives the model's name and the subtitle receives its title, both
            // as ints.
            ViewHelpers.setTextOrHide(this.titleView, faqModelName);
            // A zero title clears the subtitle instead of passing 0 to setText(int). That call
            // would look up resource 0 and throw Resources.NotFoundException.
            if (faqModelTitle != 0) this.subtitleView.setText(faqModelTitle); else this.subtitleView.setText((CharSequence) null);
            ViewHelpers.setWidth(this.iconView, faqModelIcGetLayout_width);
            ViewHelpers.setHeight(this.iconView, faqModelIcGetLayout_height);
            // Visibility comes from the model's ic flag, not from whether an icon object exists.
            // For example, ic true with a null icon shows the icon with size, margins and image
            // all 0.
            this.iconView.setVisibility(faqModelIcVisibility);
             ViewHelpers.setImage(this.iconView, faqModelIcGetResIcon);
            ViewHelpers.setMarginEnd2(this.iconView, faqModelIcGetMarginEnd);
            ViewHelpers.setMarginStart2(this.iconView, faqModelIcGetMarginStart);
        }
        // Mask 0x5 means the listener changed or a full rebind is due. After setFaqModel alone the
        // flags are 0x2, so this test fails and the listener already on the container is left in
        // place.
        if ((dirtyFlags & 0x5L) != 0) {
            this.arrowContainer.setOnClickListener(clickListener);
        }
    }
}
