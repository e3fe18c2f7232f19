/*
 * Collects inline element details into elements, keeping the order of the calls, and each add
 * method appends exactly one item. Text and markdown first pass through an MC_INLINE_TEXT builder,
 * so that the init block can change the style or content before those values are copied into an
 * MCInlineText.
 */
package circlet.client.api.mc

open class InlineElementsBuilder internal constructor(internal val defaultElementStyle: MessageStyle, private val defaultTextStyle: MessageStyle) {
    internal val elements = ArrayList<MCInlineElementDetails>()

    fun addIcon(fontIcon: String, style: MessageStyle) {
        elements.add(MCIcon(fontIcon, style))
    }

    fun addTag(text: String, style: MessageStyle) {
        elements.add(MCTag(text, style))
    }

    fun addButton(text: String, actionType: String, actionData: String, style: MessageButtonStyle = MessageButtonStyle.PRIMARY) {
        elements.add(MCButton(text, style, MCAction<ClientSideActionContext>(actionType, actionData, null), null))
    }

    /**
     * Markdown and plain text differ only in the markdown flag. The values stored are the ones
     * read after init has run, so init can override the text and style given as arguments.
     */
    fun addMarkdown(text: String = "", style: MessageStyle = defaultTextStyle, init: MC_INLINE_TEXT.() -> Unit = {}) {
        val inlineText = MC_INLINE_TEXT(style, text, true)
        inlineText.init()
        elements.add(MCInlineText(inlineText.style, inlineText.content, inlineText.markdown))
    }

    fun addText(text: String = "", style: MessageStyle = defaultTextStyle, init: MC_INLINE_TEXT.() -> Unit = {}) {
        val inlineText = MC_INLINE_TEXT(style, text, false)
        inlineText.init()
        elements.add(MCInlineText(inlineText.style, inlineText.content, inlineText.markdown))
    }

    /**
     * With the defaults, the timestamp is shown relative to now, in the default text style,
     * without strikethrough.
     */
    fun addTimestamp(
        timestamp: Long,
        style: MessageStyle = defaultTextStyle,
        format: MessageTimestampFormat = MessageTimestampFormat.RELATIVE_TO_NOW,
        strikethrough: Boolean = false
    ) {
        elements.add(MCTimestamp(timestamp, style, format, strikethrough))
    }
}
