/*
 * Wraps a divider row view for the list and binds no data of its own.
 */
package app.predictions.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
