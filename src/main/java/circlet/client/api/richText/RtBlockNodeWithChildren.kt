package circlet.client.api.richText

/**
 * A block-level node that holds other nodes.
 */
sealed interface RtBlockNodeWithChildren : RtBlockNode, RtNodeWithChildren
