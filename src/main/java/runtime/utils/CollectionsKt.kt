/*
 * Lazily flattens keyed collections into one key-value pair per element, keeping nulls; a key with
 * an empty collection produces no pairs.
 */
package runtime.utils

fun <T, S> Iterable<Pair<T, Collection<S?>>>.asFlatSequence() = sequence {
    forEach { (key, values) ->
        values.forEach {
            yield(key to it)
        }
    }
}

fun <T, S> Map<T, Collection<S?>>.asFlatSequence() = sequence {
    forEach { (key, values) ->
        values.forEach {
            yield(key to it)
        }
    }
}
