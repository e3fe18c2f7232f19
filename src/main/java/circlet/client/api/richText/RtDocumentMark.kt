package circlet.client.api.richText

/**
 * A mark on inline content: bold, italic, strike-through, code or link.
 */
sealed interface RtDocumentMark
