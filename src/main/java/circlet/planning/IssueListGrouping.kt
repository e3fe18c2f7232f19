/*
 * Lists the ways an issue list can be grouped, including no grouping.
 */
package circlet.planning

enum class IssueListGrouping {
    NONE, TAG, ASSIGNEE, STATUS, PROJECT;

    companion object
}
