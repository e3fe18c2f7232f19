/*
 * Holds one reported code issue with its rule, severity, commit and optional location.
 */
package circlet.code.api

data class CodeIssue(
    val location: CodeIssueLocation?,
    val level: CodeIssueLevel,
    val message: String,
    val rule: CodeIssueRule,
    val firstSeenInCommit: String,
    val uuid: String,
)
