/*
 * Wraps a footer row view for the list and binds no data of its own.
 */
package app.predictions.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
