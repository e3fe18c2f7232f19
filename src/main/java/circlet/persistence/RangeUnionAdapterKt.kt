package circlet.persistence

import circlet.m2.channel.valuesMapper

import libraries.collections.intersects

fun <T> Pair<T, T>.overlaps(other: Pair<T, T>): Boolean {
    // both pairs are treated as closed ranges ordered by the message list comparator
    @Suppress("UNCHECKED_CAST")
    val comparator = valuesMapper as Comparator<T>
    // Both ranges are closed, so pairs that only share an endpoint count as overlapping.
    return (ComparableAdapter(comparator, first)..ComparableAdapter(comparator, second)) intersects
        (ComparableAdapter(comparator, other.first)..ComparableAdapter(comparator, other.second))
}
