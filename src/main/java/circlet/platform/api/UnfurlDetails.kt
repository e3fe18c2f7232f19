package circlet.platform.api

/**
 * What an [Unfurl] shows of the entity behind its link.
 */
interface UnfurlDetails

/**
 * Details shown inline, within the text.
 */
interface InlineUnfurlDetails : UnfurlDetails

/**
 * Details shown as an attachment below the message.
 */
interface AttachmentUnfurlDetails : UnfurlDetails
