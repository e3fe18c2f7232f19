package circlet.client.api.richText

/**
 * A block node that may open a list item.
 */
sealed interface RtFirstListItemContentNode : RtBlockNode
