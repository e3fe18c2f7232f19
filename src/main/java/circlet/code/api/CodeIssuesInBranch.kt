/*
 * Summarises one revision's issues as severity-to-count pairs in three lists: total, fixed and
 * new.
 */
package circlet.code.api

class CodeIssuesInBranch(
    val revision: String,
    val totalIssues: List<Pair<CodeIssueLevel, Int>>,
    val fixedIssues: List<Pair<CodeIssueLevel, Int>>,
    val newIssues: List<Pair<CodeIssueLevel, Int>>
)
