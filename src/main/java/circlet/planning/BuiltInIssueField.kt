/*
 * Names ten fixed issue fields, including the attachment and subitem counts.
 */
package circlet.planning

enum class BuiltInIssueField {
    ID,
    DUE_DATE,
    ATTACHMENTS,
    STATUS,
    TITLE,
    DESCRIPTION,
    TAGS,
    ASSIGNEE,
    ATTACHMENT_COUNT,
    SUBITEMS_COUNT
}
