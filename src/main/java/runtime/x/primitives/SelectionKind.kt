package runtime.x.primitives

import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Source
import runtime.reactive.live

/**
 * Sealed: the selection is a single item or a list of items.
 */
sealed class SelectionKind<TItem, TSelection> : MutableProperty<TSelection> {

    /**
     * The selection value is the item itself.
     */
    class Single<TItem> : SelectionKind<TItem, TItem>() {
        // live flag telling whether the given item is the selected one
        val isSelected = { item: TItem ->
            live { item == read(this@Single) }
        }
    }

    /**
     * The selection value is a list; the same item may appear more than once.
     */
    class Multiple<TItem> : SelectionKind<TItem, List<TItem>>() {
        // live flag telling whether the given item is among the selected ones
        val isSelected = { item: TItem ->
            live { read(this@Multiple).contains(item) }
        }
    }

    /**
     * Final, so Single and Multiple share one storage; reading it throws NotImplementedError.
     */
    final override val source: Source<TSelection>
        get() = TODO()
    /**
     * Reading throws NotImplementedError; assignment discards the value.
     */
    final override var value: TSelection
        get() = TODO()
        set(value) {}

    /**
     * Does nothing.
     */
    final override fun fire() {

    }

    /**
     * Registers nothing, so sink is never called.
     */
    final override fun observe(
        sink: (TSelection) -> Unit,
        lifetime: Lifetime
    ) {

    }
}
