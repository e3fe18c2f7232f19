/*
 * Display modes an issue list can use: preview, table or WIP table.
 */
package circlet.planning.issue.list

enum class IssueListViewType {
    PREVIEW, TABLE, WIP_TABLE;

    companion object
}
