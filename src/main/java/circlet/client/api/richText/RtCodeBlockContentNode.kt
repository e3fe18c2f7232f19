package circlet.client.api.richText

/**
 * An inline node allowed inside a code block: text and breaks.
 */
sealed interface RtCodeBlockContentNode : RtInlineNode
