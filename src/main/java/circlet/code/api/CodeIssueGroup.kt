/*
 * Names a rule group; parents lists the groups that contain this one.
 */
package circlet.code.api

data class CodeIssueGroup(val name: String, val parents: List<CodeIssueGroup>)
