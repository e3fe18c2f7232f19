/*
 * Shows devtools items in a RecyclerView with two row kinds: arena items use the arena row, while
 * timing and event items share the timing row. getItemViewType picks the row from the item's class
 * as an enum ordinal, onCreateViewHolder maps that ordinal back to a holder, and onBindViewHolder
 * fills the holder's binding from the item. List changes are diffed through
 * DevToolsItemDiffCallback.
 */
package circlet.android.ui.devtools

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import circlet.android.ui.devtools.DevToolsContract.Item
import circlet.platform.DevToolDiffKind

class DevtoolsAdapter : ListAdapter<Item, DevtoolsViewHolder>(DevToolsItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevtoolsViewHolder {
        // The ordinal must come from getItemViewType, so both methods have to index the same
        // DevToolsItemViewType values.
        return when (DevToolsItemViewType.values()[viewType]) {
            DevToolsItemViewType.ARENA -> DevtoolsViewHolder.Arena(parent.context)
            DevToolsItemViewType.TIMING -> DevtoolsViewHolder.Timing(parent.context)
        }
    }

    /**
     * Event items return the TIMING type, which is why the Timing branch of onBindViewHolder must
     * handle them as well as timing items.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when (item) {
            is Item.Arena -> DevToolsItemViewType.ARENA.ordinal
            is Item.Timing -> DevToolsItemViewType.TIMING.ordinal
            is Item.Event -> DevToolsItemViewType.TIMING.ordinal
        }
    }

    override fun onBindViewHolder(holder: DevtoolsViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is DevtoolsViewHolder.Arena -> holder.run {
                // Safe only because getItemViewType sends nothing but Arena items to Arena
                // holders; any other item would throw a ClassCastException here.
                item as Item.Arena
                binding.itemArenaId.text = item.value.arenaId
                binding.itemLabel.text = item.value.label
                binding.itemDescription.text = item.value.description
                binding.itemDescription.text = item.value.description
                // The fullyLoaded view is shown only for active arenas.
                binding.fullyLoaded.visibility = if (item.value.active) View.VISIBLE else View.GONE
                binding.itemOrder.text = item.value.order.toString()
                when (item.diff) {
                    null -> {
                        // Holders are recycled, so the diff view is hidden explicitly when this
                        // arena has no diff.
                        binding.itemDiff.visibility = View.GONE
                    }
                    else -> {
                        binding.itemDiff.visibility = View.VISIBLE
                        // The label is a kind marker followed by the delta, e.g. NEW with delta 3
                        // gives "+3" and INCREASED gives "*3".
                        binding.itemDiff.text = buildString {
                            append(
                                when (item.diff.kind) {
                                    DevToolDiffKind.NEW -> "+"
                                    DevToolDiffKind.INCREASED -> "*"
                                }
                            )
                            append(item.diff.delta)
                        }
                    }
                }
            }
            is DevtoolsViewHolder.Timing -> holder.run {
                when (item) {
                    is Item.Timing -> {
                        binding.itemEvent.text = item.value.event
                        binding.itemDuration.text = "${item.value.ms}"
                        binding.itemSinceStarted.text = "since started ${item.value.sinceStarted}"
                    }
                    is Item.Event -> {
                        binding.itemEvent.text = item.id
                        binding.itemDuration.text = "${item.eventType}"
                        // Cleared so a recycled holder doesn't keep a timing item's text.
                        binding.itemSinceStarted.text = ""
                    }
                    else -> throw IllegalStateException("Unknown vm ${item.javaClass.name}")
                }
            }
        }
    }
}
