/*
 * Navigation helpers for a JumperVM: one picks the index to jump to, the other derives whether the
 * arrows show.
 */
package circlet.m2.jumper

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived

// Next (or previous) item index of the current provider, wrapping around; null when it has no items.
fun <TItem> JumperVM<TItem>.getGoToIndex(forward: Boolean): Int? {
    val provider = currentProvider.value
    val selectedIndex = this.selectedIndex.value
    val items = provider.items.value ?: emptyList()
    if (items.isEmpty()) return null

    val count = items.size
    val newIndex = if (selectedIndex == null) {
        if (forward) 0 else count - 1
    } else {
        (selectedIndex + (if (forward) 1 else -1)) % count
    }
    // Kotlin's % keeps the sign, so stepping back from 0 gives -1, which is mapped here to the
    // last index (with 3 items, that is 2).
    return if (newIndex < 0) count - 1 else newIndex
}

fun Lifetimed.shouldShowJumperArrows(model: MessageJumperVMImpl): Property<Boolean> =
    derived(false) {
        val provider = read(model.currentProvider)
        val count = read(provider.count)
        val items = read(provider.items)
        count != null && items != null
    }
