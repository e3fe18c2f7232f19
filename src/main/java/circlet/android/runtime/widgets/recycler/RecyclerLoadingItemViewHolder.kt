/*
 * Wraps an item view in a RecyclerView.ViewHolder behind a protected constructor, with an empty
 * companion object.
 */
package circlet.android.runtime.widgets.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerLoadingItemViewHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object
}
