/*
 * Pairs an FTSItem with a rank, and takes its key and priority from that item.
 */
package circlet.gotoEverything

import runtime.batchSource.SortableItem

internal class IntermediateFtsItem(val item: FTSItem, val rank: Long) : SortableItem {
    override val key: String
        get() = item.key
    override val priority: Int get() = item.priority
}
