package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCInlineText(val style: MessageStyle?, val content: String, val markdown: Boolean) : MCInlineElementDetails {

    override fun textContent() = sequenceOf(content)

    /**
     * The inline element's text is the content itself, so callers reading only the text still see
     * it.
     */
    override fun toInlineElement() = MCInlineElement(content, this)

    // Hashes and prints content, markdown, style in that order, unlike the constructor order.
    override fun hashCode(): Int =
        (content.hashCode() * 31 + (if (markdown) 1 else 0)) * 31 + (style?.hashCode() ?: 0)

    override fun toString(): String = "MCInlineText(content=$content, markdown=$markdown, style=$style)"
}
