/*
 * Describes one code issue in a merge request, tied to a report id and anchor.
 */
package circlet.code.api

class MergeRequestCodeIssue(
    val reportId: String,
    val anchor: MergeRequestCodeIssueAnchor,
    val level: CodeIssueLevel,
    val message: String,
    val rule: CodeIssueRule,
    val details: String
)
