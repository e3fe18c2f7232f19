package circlet.client.api.richText

/**
 * An inline node allowed inside a heading or paragraph.
 */
sealed interface RtHeadingContentNode : RtInlineNode
