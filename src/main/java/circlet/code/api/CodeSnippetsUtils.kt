/*
 * Maps a discussion anchor to a zero-based row index inside a code snippet, for plain and
 * inline-diff snippets; other or null snippets give null.
 */
package circlet.code.api

import circlet.code.api.CodeDiscussionSnippet.InlineDiffSnippet
import circlet.code.api.CodeDiscussionSnippet.PlainSnippet

fun findAnchorLine(snippet: CodeDiscussionSnippet?, anchor: CodeDiscussionAnchor) : Int? {
    val newIdx = anchor.line
    val oldIdx = anchor.oldLine

    when (snippet) {
        is PlainSnippet -> {
            val snippetStart = snippet.lines.firstOrNull()?.lineNumber
            return if (newIdx == null || snippetStart == null) null else newIdx - snippetStart
        }

        is InlineDiffSnippet -> {
            // A diff row matches on either its new or its old line number; the first match wins,
            // and null means no row matched.
            val index = snippet.lines.withIndex().map { it.index to it.value }.firstOrNull { (_, v) ->
                (newIdx != null && newIdx == v.newLineNumber) || (oldIdx != null && oldIdx == v.oldLineNumber)
            }?.first
            return index
        }
        else ->
            return null
    }
}
