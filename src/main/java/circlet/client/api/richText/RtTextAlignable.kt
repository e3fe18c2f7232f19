/*
 * Marks nodes that carry a text alignment, as paragraphs do.
 */
package circlet.client.api.richText

interface RtTextAlignable {
    val textAlign: RtTextAlign
}
