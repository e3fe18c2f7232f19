/*
 * Pairs item content details of type T with a list of attachment info.
 */
package circlet.client.api

class DetailsWithAttachments<T: M2ItemContentDetails>(
    val details: T,
    val attachments: List<AttachmentInfo>
)
