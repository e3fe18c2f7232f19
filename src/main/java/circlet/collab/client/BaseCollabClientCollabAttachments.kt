/*
 * Builds CollabAttachments from a TextDocumentRecord, and treats null attachments or null mention
 * links as empty lists.
 */
package circlet.collab.client

import circlet.client.api.ResolvedMentionLink
import circlet.client.api.TextDocumentRecord

private class BaseCollabClientCollabAttachments : ((TextDocumentRecord) -> CollabAttachments) {
    override fun invoke(p1: TextDocumentRecord): CollabAttachments {
        val attachments = p1.attachments ?: emptyList()
        var mentionLinks = p1.mentionLinks ?: emptyList()
        // Each mention becomes a key for its link. If two links share a mention, the later one
        // wins: [a→x, a→y] gives {a=y}.
        return CollabAttachments(attachments, mentionLinks.associateBy({ link: ResolvedMentionLink -> link.mention }, { link: ResolvedMentionLink -> link.link }))
    }
}
