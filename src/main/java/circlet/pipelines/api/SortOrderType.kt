/*
 * Sort direction, either ascending or descending.
 */
package circlet.pipelines.api

enum class SortOrderType {
    ASC,
    DESC
}
