/*
 * Maps layout resource ids to generated data-binding classes for 23 layouts, and maps root view
 * tags and binding variable ids back to names. getDataBinder first turns a layout resource id into
 * a local number from 1 to 23 through layoutIdMap. It then checks that the root view's tag equals
 * the expected "layout/<name>_0" string and builds the binding class that the switch pairs with
 * that number. getLayoutId goes the other way, from a tag to a resource id through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. All three static tables are
 * filled only in static initializers and are read everywhere else, so layoutIdMap and
 * InnerLayoutIdLookup must list the same layouts for both directions to agree.
 */
package com.pelrorex.insider;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.CardLayoutBindingImpl;
import app.binding.FaqItemBindingImpl;
import app.binding.FaqAnswerHolderBindingImpl;
import app.binding.FaqFragmentBindingImpl;
import app.binding.FaqPlaceBindingImpl;
import app.binding.FaqRgItemBindingImpl;
import app.binding.HolderCartMsgBindingImpl;
import app.binding.HolderPredictionLiveBindingImpl;
import app.binding.HolderSupportFileBindingImpl;
import app.binding.HolderSupportImgOperatorBindingImpl;
import app.binding.HolderSupportMsgBindingImpl;
import app.binding.HolderSupportMsgImgBindingImpl;
import app.binding.NewsRecyclerBinding;
import app.binding.PayFragmentBindingImpl;
import app.binding.PredictionTextLiveBindingImpl;
import app.binding.RowFaqSeparatorBindingImpl;
import app.binding.SupportCardBindingImpl;
import app.binding.SupportDateBindingImpl;
import app.binding.SupportImageBindingImpl;
import app.binding.SupportMsgContentBindingImpl;
import app.binding.SupportMsgFileCartBinding;
import app.binding.SupportMsgOperatorBindingImpl;
import app.binding.TextValueBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a key it does not hold, so 0 means "not one of these
     * layouts"; that is why the local numbers start at 1. The capacity of 23 matches the 23
     * entries put below.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(23);

    static { // Соответствие разметок и номеров привязок.
        // Each number here is a case label in getDataBinder's switch, so adding, removing or
        // renumbering a layout means changing the matching case as well.
        layoutIdMap.put(R.layout.faq_fragment, 1);
        layoutIdMap.put(R.layout.fragment_news, 2);
        layoutIdMap.put(R.layout.holder_prediction_live, 3);
        layoutIdMap.put(R.layout.holder_prediction_live_date, 4);
        layoutIdMap.put(R.layout.holder_prediction_text_live, 5);
        layoutIdMap.put(R.layout.holder_support_date, 6);
        layoutIdMap.put(R.layout.holder_support_faq_answer, 7);
        layoutIdMap.put(R.layout.holder_support_faq_panel, 8);
        layoutIdMap.put(R.layout.holder_support_file, 9);
        layoutIdMap.put(R.layout.holder_support_file_operator, 10);
        layoutIdMap.put(R.layout.holder_support_img, 11);
        layoutIdMap.put(R.layout.holder_support_img_operator, 12);
        layoutIdMap.put(R.layout.holder_support_msg, 13);
        layoutIdMap.put(R.layout.holder_support_msg_file, 14);
        layoutIdMap.put(R.layout.holder_support_msg_file_operator, 15);
        layoutIdMap.put(R.layout.holder_support_msg_img, 16);
        layoutIdMap.put(R.layout.holder_support_msg_img_operator, 17);
        layoutIdMap.put(R.layout.holder_support_msg_operator, 18);
        layoutIdMap.put(R.layout.pay_fragment, 19);
        layoutIdMap.put(R.layout.row_faq_item, 20);
        layoutIdMap.put(R.layout.row_faq_place, 21);
        layoutIdMap.put(R.layout.row_faq_rg_item, 22);
        layoutIdMap.put(R.layout.row_faq_separator, 23);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new list on every call, holding one new instance of the library's base adapters
        // mapper; the capacity of 1 fits that single entry.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId maps to 0, so the whole block is skipped and the method returns null
        // without reading the view's tag.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // For a known layout, an untagged root view fails with a RuntimeException instead of
            // returning null, because without a tag no binding can be matched to it.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares its string literal against the tag, so a tag that is not that
            // exact String (another string, or a non-String object) fails equals and reaches the
            // IllegalArgumentException, whose message names the layout and the tag received.
            // Example: R.layout.pay_fragment maps to 19, tag "layout/pay_fragment_0" matches, and
            // a PayFragmentBindingImpl is returned.
            switch(localizedLayoutId) {
                case  1: {
                    if("layout/faq_fragment_0".equals(tag)) {
                        return new FaqFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for faq_fragment is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/fragment_news_0".equals(tag)) {
                        return new NewsRecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/holder_prediction_live_0".equals(tag)) {
                        return new HolderPredictionLiveBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_prediction_live is invalid. Received: " + tag);
                }
                // The binding class is chosen by the case number, not by the layout name. Here
                // holder_prediction_live_date builds a TextValueBindingImpl, so renaming a layout
                // or a binding class means editing its case here.
                case  4: {
                    if("layout/holder_prediction_live_date_0".equals(tag)) {
                        return new TextValueBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_prediction_live_date is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/holder_prediction_text_live_0".equals(tag)) {
                        return new PredictionTextLiveBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_prediction_text_live is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout/holder_support_date_0".equals(tag)) {
                        return new SupportDateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_support_date is invalid. Received: " + tag);
                }
                case  7: {
                    if("layout/holder_support_faq_answer_0".equals(tag)) {
                        return new FaqAnswerHolderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_support_faq_answer is invalid. Received: " + tag);
                }
                case  8: {
                    if("layout/holder_support_faq_panel_0".equals(tag)) {
                        return new CardLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_support_faq_panel is invalid. Received: " + tag);
                }
                case  9: {
                    if("layout/holder_support_file_0".equals(tag)) {
                        return new HolderSupportFileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_support_file is invalid. Received: " + tag);
                }
                // Like case 4, the class built here is set by this pairing alone:
                // holder_support_file_operator produces a SupportImageBindingImpl.
                case  10: {
                    if("layout/holder_support_file_operator_0".equals(tag)) {
                        return new SupportImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_support_file_operator is invalid. Received: " + tag);
                }
                case  11: {
                    if("layout/holder_support_img_0".equals(tag)) {
                        return new SupportCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_support_img is invalid. Received: " + tag);
                }
                case  12: {
                    if("layout/holder_support_img_operator_0".equals(tag)) {
                        return new HolderSupportImgOperatorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_support_img_operator is invalid. Received: " + tag);
                }
                case  13: {
                    if("layout/holder_support_msg_0".equals(tag)) {
                        return new HolderSupportMsgBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_support_msg is invalid. Received: " + tag);
                }
                // holder_support_msg_file builds SupportMsgFileCartBinding. Like
                // NewsRecyclerBinding in case 2, that class name has no "Impl" suffix; it is
                // constructed with the same (component, view) arguments.
                case  14: {
                    if("layout/holder_support_msg_file_0".equals(tag)) {
                        return new SupportMsgFileCartBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_support_msg_file is invalid. Received: " + tag);
                }
                case  15: {
                    if("layout/holder_support_msg_file_operator_0".equals(tag)) {
                        return new HolderCartMsgBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_support_msg_file_operator is invalid. Received: " + tag);
                }
                case  16: {
                    if("layout/holder_support_msg_img_0".equals(tag)) {
                        return new HolderSupportMsgImgBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_support_msg_img is invalid. Received: " + tag);
                }
                case  17: {
                    if("layout/holder_support_msg_img_operator_0".equals(tag)) {
                        return new SupportMsgContentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_support_msg_img_operator is invalid. Received: " + tag);
                }
                case  18: {
                    if("layout/holder_support_msg_operator_0".equals(tag)) {
                        return new SupportMsgOperatorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_support_msg_operator is invalid. Received: " + tag);
                }
                case  19: {
                    if("layout/pay_fragment_0".equals(tag)) {
                        return new PayFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_fragment is invalid. Received: " + tag);
                }
                case  20: {
                    if("layout/row_faq_item_0".equals(tag)) {
                        return new FaqItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_faq_item is invalid. Received: " + tag);
                }
                case  21: {
                    if("layout/row_faq_place_0".equals(tag)) {
                        return new FaqPlaceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_faq_place is invalid. Received: " + tag);
                }
                case  22: {
                    if("layout/row_faq_rg_item_0".equals(tag)) {
                        return new FaqRgItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_faq_rg_item is invalid. Received: " + tag);
                }
                case  23: {
                    if("layout/row_faq_separator_0".equals(tag)) {
                        return new RowFaqSeparatorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_faq_separator is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the local number is 0, that is, for an unknown layout. Each of the
        // cases 1 to 23 either returns a binding or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is never read
        // from an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        // For a known layout, only the first view's tag is checked, and an untagged first view
        // throws. No binding is built in this method, so every call that does not throw returns
        // null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Returns the layout id for a root tag "layout/<name>_0", or 0 for a tag this mapper does not
     * know.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // The Integer is checked for null before it is unboxed, since unboxing an absent key would
        // throw NullPointerException. Example: "layout/row_faq_item_0" gives
        // R.layout.row_faq_item, while "layout/row_faq_item_1" is not a key and gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the name of a binding variable id (the ids the bindings use as literals), or null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id not put below, so ids outside 0 to 12 give null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * The table sits in a nested holder class, so it is built only when convertBrIdToString first
     * reads sKeys; Java initializes a class on first access to its static field.
     */
    private static class InnerBrLookup {
        /**
         * The ids 0 to 12 are contiguous, and the capacity of 13 matches the entry count.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(13);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "date");
            sKeys.put(2, "dateHeader");
            sKeys.put(3, "model");
            sKeys.put(4, "faqPlace");
            sKeys.put(5, "faqModel");
            sKeys.put(6, "separator");
            sKeys.put(7, "liveListener");
            sKeys.put(8, "listener");
            sKeys.put(9, "message");
            sKeys.put(10, "clickListener");
            sKeys.put(11, "item");
            sKeys.put(12, "viewModel");
        }
    }

    /**
     * Same holder pattern: this map is built only on the first getLayoutId call that passes a
     * non-null tag.
     */
    private static class InnerLayoutIdLookup {
        /**
         * A capacity of 23 rounds up to a 32-slot table with a 0.75 load threshold of 24, so all
         * 23 entries fit without rehashing.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

        static {
            // Each key must equal, character for character, the literal that getDataBinder
            // compares for the same layout; otherwise getLayoutId would return an id whose tag
            // getDataBinder rejects.
            sKeys.put("layout/faq_fragment_0", R.layout.faq_fragment);
            sKeys.put("layout/fragment_news_0", R.layout.fragment_news);
            sKeys.put("layout/holder_prediction_live_0", R.layout.holder_prediction_live);
            sKeys.put("layout/holder_prediction_live_date_0", R.layout.holder_prediction_live_date);
            sKeys.put("layout/holder_prediction_text_live_0", R.layout.holder_prediction_text_live);
            sKeys.put("layout/holder_support_date_0", R.layout.holder_support_date);
            sKeys.put("layout/holder_support_faq_answer_0", R.layout.holder_support_faq_answer);
            sKeys.put("layout/holder_support_faq_panel_0", R.layout.holder_support_faq_panel);
            sKeys.put("layout/holder_support_file_0", R.layout.holder_support_file);
            sKeys.put("layout/holder_support_file_operator_0", R.layout.holder_support_file_operator);
            sKeys.put("layout/holder_support_img_0", R.layout.holder_support_img);
            sKeys.put("layout/holder_support_img_operator_0", R.layout.holder_support_img_operator);
            sKeys.put("layout/holder_support_msg_0", R.layout.holder_support_msg);
            sKeys.put("layout/holder_support_msg_file_0", R.layout.holder_support_msg_file);
            sKeys.put("layout/holder_support_msg_file_operator_0", R.layout.holder_support_msg_file_operator);
            sKeys.put("layout/holder_support_msg_img_0", R.layout.holder_support_msg_img);
            sKeys.put("layout/holder_support_msg_img_operator_0", R.layout.holder_support_msg_img_operator);
            sKeys.put("layout/holder_support_msg_operator_0", R.layout.holder_support_msg_operator);
            sKeys.put("layout/pay_fragment_0", R.layout.pay_fragment);
            sKeys.put("layout/row_faq_item_0", R.layout.row_faq_item);
            sKeys.put("layout/row_faq_place_0", R.layout.row_faq_place);
            sKeys.put("layout/row_faq_rg_item_0", R.layout.row_faq_rg_item);
            sKeys.put("layout/row_faq_separator_0", R.layout.row_faq_separator);
        }
    }
}
