/*
 * Two sort directions, ascending and descending, as plain enum constants.
 */
package circlet.planning.metrics

enum class SortingOrder {
    ASC,
    DESC,
}
