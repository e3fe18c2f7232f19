/*
 * Lists the issue field kinds that screens branch on; toIssueFieldType maps custom field types
 * onto the entries from LOCATION to DOCUMENT_LIST.
 */
package circlet.android.ui.issue

enum class IssueFieldType {
    STATUS,
    BOARD,
    CHECKLIST,
    TAG,
    TOPIC,
    ASSIGNEE,
    LOCATION,
    TEAM,
    PROFILE,
    PROFILE_LIST,
    PROJECT,
    ISSUE,
    ISSUE_LIST,
    ENUM,
    ENUM_LIST,
    OPEN_ENUM,
    OPEN_ENUM_LIST,
    DOCUMENT,
    DOCUMENT_LIST,
    PARENT
}
