/*
 * Narrows the FAQ list to the first character of the searchBet navigation argument, which is
 * handed to the view model along with a weak reference to the context.
 */
package com.pelrorex.insider.ui.faq

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import faqnav.FaqSearchFragmentArgs
import java.lang.ref.WeakReference

class FaqSearchFragment : FaqFragment() {

    private val searchModel: FaqSearchFragmentArgs by navArgs()

    private var searchCharacter: Char? = null
    override fun onDestroyView() {
        super.onDestroyView()
        searchCharacter = null
    }

    override fun applySearchQuery() {
        getFaqViewModel().attachContext(searchCharacter, WeakReference(context))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null when the argument is null or empty. It is set here, before onStart runs
        // applySearchQuery, and cleared in onDestroyView.
        searchCharacter = searchModel.searchBet?.firstOrNull()

    }
}
