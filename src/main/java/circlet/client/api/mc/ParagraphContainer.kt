/*
 * Adds paragraphs to a container: each is created, passed to the caller's init, then appended to
 * elements, so it enters the list fully populated.
 */
package circlet.client.api.mc

interface ParagraphContainer : ElementContainer {
    fun paragraph(details: MCElementDetails?, init: (MC_PARAGRAPH) -> Unit)  {
        val paragraph = MC_PARAGRAPH(details)
        init(paragraph)
        elements.add(paragraph)
    }

    fun addParagraph(details: MCElementDetails? = null, init: MC_PARAGRAPH.() -> Unit) = paragraph(details, init)
}
