/*
 * Turns document markdown into text with attachments: the mentions converter rewrites member
 * mentions against the source document and returns unfurls, and each unfurl becomes an attachment.
 */
package circlet.documents

import circlet.platform.api.Unfurl

class DocumentMarkdownDecorator(
    val mentionsConverter: DocumentMentionsConverter,
) {

    suspend fun decorateWithUnfurls(markdown: String, sourceDocumentRef: DocumentRef): TextWithAttachments {
        val pairMarkdownAndIds: Pair<String, List<Unfurl>> = mentionsConverter.convertMembersMentionToMarkdown(
            markdown = markdown,
            source = sourceDocumentRef,
        )

        val (plainText, unfurls) = pairMarkdownAndIds
        // Attachments keep the converter's unfurl order, one attachment per unfurl.
        val attachments = unfurls.map { unfurl -> unfurl.toAttachment() }

        return TextWithAttachments(plainText, attachments, null)
    }
}
