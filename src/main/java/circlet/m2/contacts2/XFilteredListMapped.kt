/*
 * Maps a filtered list state of T into one of R by keeping one adapter per key, each with its own
 * nested lifetime. An effect rebuilds the mapped list whenever the source elements change. It
 * reuses cached adapters and feeds them the latest element. It also links neighbours and ends the
 * adapters whose keys have disappeared. Paging, loading, query and readiness are passed straight
 * through to the source.
 */
package circlet.m2.contacts2

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNested
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.effect
import runtime.reactive.flatten
import runtime.reactive.immutable
import runtime.x.XFilteredListState

private class XFilteredListMapped<T, R>(
    override val lifetime: Lifetime,
    private val source: XFilteredListState<T>,
    private val keyFunction: (T) -> String,
    private val itemFactory: (Lifetimed, T) -> XListItemAdapter<T, R>
) : XFilteredListState<R> {
    /**
     * Cache keyed by keyFunction; each adapter is paired with the lifetime that must be terminated
     * when its key leaves the list.
     */
    private val adaptersByKey = mutableMapOf<String, Pair<XListItemAdapter<T, R>, LifetimeSource>>()
    /**
     * Holds the latest derived list; flatten below turns it into a single elements property.
     */
    private val elementsImpl = PropertyImpl<Property<List<R>>>(immutable(listOf<R>()))

    override val ready: Property<Boolean>
        get() = source.ready

    override val hasMore: Property<Boolean>
        get() = source.hasMore

    override val isLoading: Property<Boolean>
        get() = source.isLoading

    override val total: Property<Int?>
        get() = source.total

    override val query: MutableProperty<String>
        get() = source.query

    init {
        effect {
            val elements = read(source.elements)
            // Set of the current keys, used below to find adapters to drop.
            val elementsKeys = elements.map { keyFunction(it) }.toSet()
            val items = elements.mapIndexed { _, element ->
                val key = keyFunction(element)
                // An existing adapter is reused so that its state and lifetime survive reordering;
                // a new one gets a fresh lifetime nested in this list's lifetime.
                var pair = adaptersByKey[key]
                if (pair == null) {
                    val nested = this@XFilteredListMapped.lifetime.makeNested()
                    val adapter = itemFactory(nested, element)
                    pair = adapter to nested
                    adaptersByKey[key] = pair
                }
                // Each pass pushes the newest element into the adapter, even one that was reused.
                pair.first.mutableItem().value = element
                pair
            }.map { it.first }
            // Links each adapter to its neighbours; the first gets null as prev and the last gets
            // null as next.
            items.forEachIndexed { i, adapter ->
                adapter.prevItem.value = items.getOrNull(i - 1)
                adapter.nextItem.value = items.getOrNull(i + 1)
            }

            // Drop adapters whose keys are gone and end their nested lifetimes
            adaptersByKey.filterKeys { !elementsKeys.contains(it) }.forEach { v ->
                adaptersByKey.remove(v.key)
                v.value.second.terminate()
            }

            // Derived list that re-reads every adapter's itemValue, so a change to one item
            // updates elements without rerunning this effect.
            elementsImpl.value = derived(false) {
                items.map { read(it.itemValue()) }
            }
        }
    }

    override val elements: Property<List<R>> =
        flatten(elementsImpl)

    override suspend fun loadMore() {
        source.loadMore()
    }
}

fun <T, R> Lifetimed.createMapped(
    source: XFilteredListState<T>,
    keyFunction: (T) -> String,
    itemFactory: (Lifetimed, T) -> XListItemAdapter<T, R>
): XFilteredListState<R> = XFilteredListMapped(lifetime, source, keyFunction, itemFactory)
