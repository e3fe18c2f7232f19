/*
 * Sealed contract for inline nodes that expose a list of document marks.
 */
package circlet.client.api.richText

sealed interface RtInlineNodeWithMarks : RtInlineNode {
    val marks: List<RtDocumentMark>
}
