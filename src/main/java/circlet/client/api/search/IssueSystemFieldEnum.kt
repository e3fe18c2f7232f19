/*
 * Enumerates the built-in issue fields, each paired with a label meant for display.
 */
package circlet.client.api.search

enum class IssueSystemFieldEnum(
    val displayName: String,
) {
    PROJECT("Project"),
    ASSIGNEE("Assignee"),
    CREATED_BY("Created By"),
    STATUS("Status"),
    TAG("Tag"),
    CREATION_TIME("Creation Time"),
    DUE_DATE("Due Date"),
    /**
     * TITLE is labelled "Summary", so a label does not always match its constant name.
     */
    TITLE("Summary"),
    DELETED("Deleted"),
    PARENT_ISSUES("Parent issues"),
    CHECKLISTS("Checklists"),
    BOARD("Board"),
    SUBSCRIBER("Subscriber"),
    IMPORT_TRANSACTION("Import Transaction");

    companion object
}
