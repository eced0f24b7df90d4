/*
 * Supplies ViewPager2 with prediction list pages: four in tablet mode and one otherwise, with the
 * page count and the fragment list both fixed by the constructor flag.
 */
package ui.prediction.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pelrorex.insider.ui.strip.PredictionListFragment

class PredictionPagerAdapter(
    fragment: Fragment,
    isTabletMode: Boolean
) : FragmentStateAdapter(fragment) {

    private val pageCount: Int = if (isTabletMode) {
        4
    } else {
        1
    }

    /**
     * Fragments are built up front and position indexes this list, so in tablet mode page 1 gets
     * argument 3 and page 3 gets argument 1.
     */
    private val fragments: ArrayList<PredictionListFragment> = if (isTabletMode) {
        arrayListOf(
            PredictionListFragment(0),
            PredictionListFragment(3),
            PredictionListFragment(2),
            PredictionListFragment(1)
        )
    } else {
        arrayListOf(
            PredictionListFragment(0)
        )
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int = pageCount

}
