/*
 * Keeps a persisted table together with a continuity model that records which spans of the ordered
 * key space are fully loaded, so that reads return only runs of items with no unknown gaps between
 * them. Inserts sort the batch and add the span from its first to its last item. Removals widen
 * each removed item to the gap between its stored neighbours and add those spans. Both hand the
 * resulting continuity edit to the matching table call. Each query first finds the continuity
 * range for its start point, then trims the table's results with takeContinuous.
 */
package circlet.persistence

import circlet.m2.channel.persistenceComparator
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonElement
import runtime.persistence.Persistence
import java.util.Comparator

class PersistedContinuousTable<T : Any>(
    persistence: Persistence,
    setup: JsonArrayBuilderContext.(T) -> Unit,
    load: (Iterator<JsonElement>) -> T,
    next: (T) -> T,
    prev: (T) -> T,
    id: (T) -> String
) {

    val comparator: Comparator<T> = persistenceComparator as Comparator<T>
    val nextUp = next
    val nextDown = prev
    val idFunction = id
    val table = PersistedTable(persistence, setup, load, id)
    val continuity = PersistedContinuityModel(
        table.storage,
        setup,
        load,
        next,
        prev
    )

    suspend fun insert(
        items: List<T>
    ) {
        // An empty batch returns here, because first() and last() below would throw on an empty
        // list.
        if (items.isEmpty()) return
        // Sorting makes first and last the smallest and largest items, so the added range covers
        // the whole batch; for example, items 5, 2, 9 add the range 2..9.
        val sortedListOfItems = items.sortedWith(comparator)

        val edit = continuity.update { range ->
            range.addRange(sortedListOfItems.first(), sortedListOfItems.last())
        }

        table.insert(sortedListOfItems, edit)
    }

    suspend fun remove(ids: List<String>) {
        // Ids with no stored item are dropped, so they add no range.
        val items = ids.mapNotNull { table.get(it) }
        val unionAdapter = RangeUnionAdapter(comparator, nextUp, nextDown)

        // Each removed item covers the span between its stored neighbours (or itself at the edges).
        items.map { item ->
            val start = table.lessThan(item, 1).firstOrNull()?.let { nextUp(it) } ?: item
            // For example, with stored items 1, 3, 5 and next/prev stepping by one, removing 3
            // gives start 2 and end 4.
            val end = table.greaterThan(item, 1).firstOrNull()?.let { nextDown(it) } ?: item
            unionAdapter.addRange(start, end)
        }

        // Each range from the union adapter is added to the continuity union as a closed range of
        // comparator-wrapped endpoints.
        val edit = continuity.update { rangeUnion ->
            unionAdapter.toList().forEach { range ->
                rangeUnion.ranges.add(
                    ComparableAdapter(rangeUnion.comparator, range.first)..ComparableAdapter(rangeUnion.comparator, range.second)
                )
            }
        }

        table.remove(ids, edit)
    }

    suspend fun greaterThan(from: T, count: Int): List<T>? {
        // The exclusive queries check the neighbour of from, since from itself is not returned. A
        // null result means this part of the data is not known, which differs from an empty list.
        val range = continuity.containingRange(nextUp(from)) ?: return null
        val data = table.greaterThan(from, count)
        val continuityRange =  range
        return takeContinuous(data, continuityRange, false)
    }

    suspend fun lessThan(from: T, count: Int): List<T>? {
        val range = continuity.containingRange(nextDown(from)) ?: return null
        val data = table.lessThan(from, count)
        val continuityRange =  range
        return takeContinuous(data, continuityRange, true)
    }

    suspend fun lessThanOrEqual(from: T, count: Int): List<T>? {
        val range = continuity.containingRange(from) ?: return null
        val data = table.lessThanOrEqual(from, count)
        return takeContinuous(data, range, true)
    }

    suspend fun greaterThanOrEqual(from: T, count: Int): List<T>? {
        val range = continuity.containingRange(from) ?: return null
        val data = table.greaterThanOrEqual(from, count)
        return takeContinuous(data, range, false)
    }

    suspend fun takeFirst(): List<T>? {
        // An empty table gives null, but a first item outside every range gives an empty list.
        val data = table.takeFirst(Int.MAX_VALUE).takeIf { it.isNotEmpty() } ?: return null
        val range = continuity.containingRange(data.first()) ?: return emptyList<T>()
        return takeContinuous(data, range, false)
    }

    suspend fun takeLast(count: Int): List<T>? {
        val data = table.takeLast(count).takeIf { it.isNotEmpty() } ?: return null
        val range = continuity.containingRange(data.last()) ?: return emptyList<T>()
        return takeContinuous(data, range, true)
    }

    suspend fun clear() = continuity.ranges()

    // Keeps the leading (or, when [from] is set, trailing) run of elements that lies inside [range].
    fun takeContinuous(elements: List<T>, range: Pair<T, T>, from: Boolean): List<T> {
        if (elements.isEmpty()) return emptyList()

        // Both range ends are inclusive.
        fun T.contains() = comparator.compare(range.first, this) <= 0 && comparator.compare(this, range.second) <= 0
        if (!from) {
            val selected = ArrayList<T>()
            for (element in elements) {
                // Forward mode keeps only the leading run, so items after the first one outside
                // the range are dropped even if they lie inside it.
                if (!element.contains()) break
                selected.add(element)
            }
            return selected
        } else {
            val iterator = elements.listIterator(elements.size)
            loop@ while (iterator.hasPrevious()) {
                val element = iterator.previous()
                if (!element.contains()) {
                    // Steps back over the rejected element so that nextIndex() points at the first
                    // kept one. For example, with [a, b, c, d] where only b is outside,
                    // nextIndex() becomes 2 and the result is [c, d]. If every element is inside,
                    // the loop ends with nextIndex() at 0 and the whole list is returned.
                    iterator.next()
                    break@loop
                }
            }
            val size = elements.size - iterator.nextIndex()
            return if (size == 0) emptyList() else elements.subList(iterator.nextIndex(), elements.size).toList()
        }
    }
}
