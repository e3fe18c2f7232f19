/*
 * Describes the rule behind an issue: the tool, an optional description and its groups.
 */
package circlet.code.api

data class CodeIssueRule(
    val tool: String,
    val id: String,
    val name: String,
    val description: String?,
    val groups: List<CodeIssueGroup>
)
