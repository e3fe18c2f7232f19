/*
 * Sort keys taken by the issue list and search calls.
 */
package circlet.planning

enum class IssuesSorting {
    UPDATED,
    CREATED,
    TITLE,
    DUE,
}
