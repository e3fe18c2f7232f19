/*
 * Defines a view model that steps through the items of the current provider, chosen among
 * prioritized providers. It also adds helpers for the wrap-around index and arrow visibility.
 * activate and deactivate each launch jump on a new lifetime taken from lifetimes.
 */
package circlet.m2.jumper

import circlet.chats.ChannelsNavigator
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.dispatcher
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.derived

interface JumperVM<TItem> : Lifetimed {
    val isActive: Property<Boolean>
    val selectedIndex: MutableProperty<Int?>
    val currentProvider: MutableProperty<JumperProvider<TItem>?>
    val providers: List<JumperProvider.WithPriority<TItem>>
    val loadingValue: Property<LoadingValue<Any>>
    val hasItems: Property<Boolean>
    val lifetimes: SequentialLifetimes

    fun activate(navigator: ChannelsNavigator) {
        // Launches jump with toNext = true on the dispatcher and returns without waiting for it.
        lifetimes.next().launch(dispatcher) {
            jump(true, navigator)
        }
    }

    fun deactivate(navigator: ChannelsNavigator) {
        // Same as activate but with toNext = false.
        lifetimes.next().launch(dispatcher) {
            jump(false, navigator)
        }
    }

    suspend fun jump(toNext: Boolean, navigator: ChannelsNavigator)
}

// Next (or previous) item index of the current provider, wrapping around; null when it has no items.
fun <TItem> JumperVM<TItem>.getGoToIndex(forward: Boolean): Int? {
    val provider = currentProvider.value ?: return null
    val selectedIndex = this.selectedIndex.value
    // Null items are handled like an empty list, so the result is null either way.
    val items = provider.items.value ?: emptyList()
    if (items.isEmpty()) return null

    val count = items.size
    // Example with 3 items: no selection gives 0 forward or 2 backward, and from index 2 forward
    // gives 3 % 3 = 0.
    val newIndex = if (selectedIndex == null) {
        if (forward) 0 else count - 1
    } else {
        (selectedIndex + (if (forward) 1 else -1)) % count
    }
    // Kotlin's % keeps the dividend's sign, so stepping back from index 0 gives -1, which maps
    // here to count - 1.
    return if (newIndex < 0) count - 1 else newIndex
}

/**
 * Arrows show only when there is a current provider and both its count and items are known
 * (non-null).
 */
fun Lifetimed.shouldShowJumperArrows(model: JumperVM<*>): Property<Boolean> =
    derived(false) {
        val provider = read(model.currentProvider)
        // Because count and items are read inside derived, the result updates when the provider or
        // either of them changes.
        provider != null && read(provider.count) != null && read(provider.items) != null
    }
