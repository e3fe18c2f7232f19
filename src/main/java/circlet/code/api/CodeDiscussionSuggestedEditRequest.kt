/*
 * Input for proposing an edit: file path, commit, line range and replacement text.
 */
package circlet.code.api

class CodeDiscussionSuggestedEditRequest(
    val startLine: Int,
    val endLine: Int,
    val path: String,
    val commitId: String,
    val suggestedContent: String
)
