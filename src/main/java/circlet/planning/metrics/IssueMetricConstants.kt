/*
 * Fixed key sets for issue metrics. filterKeys holds 12 filter keys. filterKeysWithProject drops
 * backlog and import-transaction and adds project, which gives 11. editableFieldKeys lists 10
 * editable issue fields. All three are read-only sets built once, when the object is first
 * accessed.
 */
package circlet.planning.metrics

object IssueMetricConstants {
    val filterKeys = setOf(
        "assignee",
        "backlog",
        "board-sprints",
        "created-by",
        "creation-time",
        "due-date",
        "import-transaction",
        "parent-issue",
        "status",
        "tag",
        "text-search",
        "subscriber",
    )

    val editableFieldKeys = setOf(
        "title",
        "description",
        "assignee",
        "status",
        "due-date",
        "attachment",
        "tag",
        "sprint",
        "topic",
        "checklist",
    )

    val filterKeysWithProject = setOf(
        "assignee",
        "board-sprints",
        "created-by",
        "creation-time",
        "due-date",
        "parent-issue",
        "project",
        "status",
        "tag",
        "text-search",
        "subscriber",
    )
}
