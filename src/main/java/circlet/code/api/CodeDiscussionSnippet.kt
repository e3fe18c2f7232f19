/*
 * A code excerpt shown with a discussion, as either plain lines or inline diff lines.
 */
package circlet.code.api

import circlet.client.api.CodeLine
import circlet.client.api.CodeLinesProvider

import platform.db.annotations.DbSerializable

import runtime.code.InlineDiffLine

sealed abstract class CodeDiscussionSnippet {
    /**
     * Only this variant exposes its lines through CodeLinesProvider.
     */
    @DbSerializable
    class PlainSnippet(override val lines: List<CodeLine>) : CodeLinesProvider, CodeDiscussionSnippet()

    @DbSerializable
    class InlineDiffSnippet(val lines: List<InlineDiffLine>) : CodeDiscussionSnippet()
}
