/*
 * Four values an issue list can be grouped by: tag, assignee, status, project.
 */
package circlet.planning.metrics

enum class IssueGroupingParameter {
    TAG,
    ASSIGNEE,
    STATUS,
    PROJECT,
}
