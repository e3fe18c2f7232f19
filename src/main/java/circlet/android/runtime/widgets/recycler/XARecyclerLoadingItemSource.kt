/*
 * Implements XARecyclerSource with a private signal of items and a nested view-type object tied to
 * the loading item's view holder.
 */
package circlet.android.runtime.widgets.recycler

import circlet.android.runtime.widgets.recycler.sourced.XARecyclerSource
import circlet.android.runtime.widgets.recycler.sourced.XARecyclerViewType
import circlet.android.runtime.widgets.recycler.sourced.XARecyclerViewTypeId
import runtime.reactive.SignalImpl

class XARecyclerLoadingItemSource : XARecyclerSource {
    private val _itemsSignal = SignalImpl<Any>()

    object ViewType : XARecyclerViewType {
        // The view type id is keyed by the RecyclerLoadingItemViewHolder class.
        val id = XARecyclerViewTypeId(RecyclerLoadingItemViewHolder::class)
    }
}
