package runtime.batchSource

import kotlinx.coroutines.yield as coYield

@Suppress("unused")
fun BatchQuery<String>.stringQueryToInt() = cursor?.toIntOrNull() ?: 0

@Suppress("unused")
fun BatchQuery<Int>.integerQueryToInt() = cursor ?: 0

fun <TItem> BatchSourceResponse<TItem>.sortedResponse(comparator: Comparator<TItem>) =
    BatchSourceResponse(items.sortedWith(comparator), cursor, size, totalCount)

// Skips items before the [offset]-th one (counted from 1) and collects up to [limit] non-null items,
// yielding after each item that does not complete the result.
suspend fun <T: Any> Iterable<T?>.rangeWithNonNull(offset: Int, limit: Int): List<T> {
    val list = mutableListOf<T>()
    var count = 0
    for (item in this) {
        // count advances for null items too, so offset counts positions in the source, nulls
        // included.
        count++
        if (count >= offset && item != null) {
            list.add(item)
            // With limit 0 or less this never matches and every non-null item from offset on is
            // collected.
            if (list.count() == limit)
                return list
        }
        // Runs only when the result is not yet full; an early return skips it.
        coYield()
    }
    return list
}

fun<TInput: SortableItem, TOutput: SortableItem, TCursor> BatchSourceProvider<TInput, TCursor>.mapProvider(transform: (TInput) -> TOutput): BatchSourceProvider<TOutput, TCursor> =
    BatchSourceProviderMap(this, transform)
