@file:JvmName("FieldFilterKt")

package circlet.client.api.search

/**
 * Pairs a search field with a filter value whose type is not fixed.
 */
typealias FieldFilter = Pair<SearchField, Any>
