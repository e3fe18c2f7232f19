/*
 * Sort orders for job overviews: DSL order, most recent, or by name.
 */
package circlet.pipelines.api

enum class OverviewJobSortOrder {
    DSL_ORDER, MOST_RECENT, NAME
}
