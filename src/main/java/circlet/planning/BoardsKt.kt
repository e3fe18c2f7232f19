/*
 * Converts board references to URL identifiers and defines the default list of built-in issue
 * fields.
 */
package circlet.planning

import circlet.platform.api.Ref

fun Ref<BoardRecord>.toBoardIdentifier(): BoardIdentifier.Id = BoardIdentifier.Id(id)

/**
 * Holds seven built-in fields, kept in the order listed.
 */
val defaultIssueFields: List<BuiltInIssueField> =
    listOf(
        BuiltInIssueField.ID,
        BuiltInIssueField.DUE_DATE,
        BuiltInIssueField.TITLE,
        BuiltInIssueField.TAGS,
        BuiltInIssueField.ASSIGNEE,
        BuiltInIssueField.ATTACHMENT_COUNT,
        BuiltInIssueField.SUBITEMS_COUNT,
    )
