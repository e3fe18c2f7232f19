package circlet.client.api.richText

/**
 * Any node of a rich text document.
 */
sealed interface RtDocumentNode
