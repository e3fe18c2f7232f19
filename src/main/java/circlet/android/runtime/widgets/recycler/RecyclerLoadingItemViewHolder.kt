package circlet.android.runtime.widgets.recycler

import androidx.recyclerview.widget.RecyclerView

class RecyclerLoadingItemViewHolder protected constructor() : RecyclerView.ViewHolder(null) {
    companion object
}
