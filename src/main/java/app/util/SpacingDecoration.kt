/*
 * Adds vertical gaps to RecyclerView items: space above every item, plus space below only the last
 * one.
 */
package app.util

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = spacing
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.getAdapter()?.itemCount
        // Example: with 5 items, only position 4 gets the bottom gap.
        if (itemCount != null && position == itemCount - 1) {
            outRect.bottom = spacing
        }
    }
}
