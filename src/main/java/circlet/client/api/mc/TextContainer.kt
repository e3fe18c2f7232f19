/*
 * Adds text elements to a container: the direct methods build an MC_TEXT_V2, let the caller
 * initialize it, then append it; the builder methods target this container through TextAppender.
 */
package circlet.client.api.mc

interface TextContainer : ElementContainer {
    fun text(
            style: MessageStyle = MessageStyle.PRIMARY,
            size: MessageTextSize = textSize,
            init: (MC_TEXT_V2) -> Unit
    ) {
        // Plain (not markdown) text with no details, built like textWithContent.
        val v = MC_TEXT_V2(false, style, size)
        init(v)
        elements.add(v)
    }

    fun textWithContent(
            content: String = "",
            style: MessageStyle = MessageStyle.PRIMARY,
            size: MessageTextSize = textSize,
            init: (MC_TEXT_V2) -> Unit = {}
    ) {
        // Same steps as text, but also passes null details and the given content.
        val v = MC_TEXT_V2(false, style, size, null, content)
        init(v)
        elements.add(v)
    }

    /**
     * Non-bold; TextAppender(this) makes this container the target of the builder's callback.
     */
    fun textBuilder(size: MessageTextSize): TextBuilder = TextBuilder(size, false, TextAppender(this))
    fun defaultTextBuilder(): TextBuilder = textBuilder(textSize)
}
