/*
 * Four sort keys for issue lists: updated, created, title, due date.
 */
package circlet.planning.metrics

enum class IssueSortingParameter {
    UPDATED,
    CREATED,
    TITLE,
    DUE,
}
