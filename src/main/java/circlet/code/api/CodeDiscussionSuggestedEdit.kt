/*
 * A proposed edit from a discussion: suggestion commit, new content, line range, author, state and
 * the outdated and applied flags.
 */
package circlet.code.api

import circlet.client.api.CPrincipal

class CodeDiscussionSuggestedEdit(
    val suggestionCommitId: String,
    val state: CodeDiscussionSuggestedEditState?,
    val author: CPrincipal?,
    val content: String,
    val outdated: Boolean,
    val applied: Boolean?,
    val startLine: Int,
    val endLine: Int
)
