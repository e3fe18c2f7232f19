package circlet.client.api.mc

public interface MarkdownContainer : ElementContainer {
    public fun markdown(style: MessageStyle = MessageStyle.PRIMARY, size: MessageTextSize = textSize, init: MC_TEXT_V2.() -> Unit) {
        // Markdown text with no content yet; init fills it before the builder is added.
        val p = MC_TEXT_V2(true, style, size)
        p.init()
        elements += p
    }

    public fun markdownText(
        content: String,
        style: MessageStyle,
        size: MessageTextSize = MessageTextSize.LARGE,
        init: MC_TEXT_V2.() -> Unit = {},
    ) {
        // Always marked as markdown. init runs before the builder is added, and the text is built
        // later with the container.
        val p = MC_TEXT_V2(true, style, size, content = content)
        p.init()
        elements += p
    }
}
