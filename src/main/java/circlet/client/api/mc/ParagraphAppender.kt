/*
 * Callback that appends each paragraph it receives to the given container's elements list, in call
 * order.
 */
package circlet.client.api.mc

internal class ParagraphAppender(private val container: ParagraphContainer) : (MC_PARAGRAPH) -> Unit {
    override fun invoke(paragraph: MC_PARAGRAPH) {
        container.elements.add(paragraph)
    }
}
