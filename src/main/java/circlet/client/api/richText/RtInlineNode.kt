package circlet.client.api.richText

/**
 * An inline node: text, break, emoji, mention, image, unfurl.
 */
sealed interface RtInlineNode : RtDocumentNode
