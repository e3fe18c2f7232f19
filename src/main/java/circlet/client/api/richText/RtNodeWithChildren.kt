/*
 * Sealed base for nodes with child lists; implementers narrow the child type, for example
 * RtBulletList to RtListItem.
 */
package circlet.client.api.richText

sealed interface RtNodeWithChildren : RtDocumentNode {
    val children: List<RtDocumentNode>
}
