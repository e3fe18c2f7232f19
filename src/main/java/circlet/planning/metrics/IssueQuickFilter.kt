/*
 * Four quick issue filter choices, kept as plain enum constants without string values.
 */
package circlet.planning.metrics

enum class IssueQuickFilter {
    FOR_ME,
    FOR_ME_AND_UNRESOLVED,
    RESOLVED,
    UNRESOLVED,
}
