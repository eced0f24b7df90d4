/*
 * Shows an integer ROI as a percentage with a plus sign, so 12 becomes "+12%".
 */
package app.predictions.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.insider.R

class RoiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun showRoi(value: Int) {
        itemView.findViewById<TextView>(R.id.roiValueTv).text = "+$value%"
    }
}
