/*
 * Holds a message timestamp as a Long, with optional style and format and a strikethrough flag,
 * and is used as an inline element.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCTimestamp(
    val timestamp: Long,
    val style: MessageStyle?,
    val format: MessageTimestampFormat?,
    val strikethrough: Boolean
) : MCInlineElementDetails {
    override fun toString(): String {
        return "MCTimestamp(ts=$timestamp, style=$style, format=$format, strikethrough=$strikethrough)"
    }

    override fun lines(): Sequence<String> {
        // A timestamp adds no plain-text lines, unlike MCText, which yields its content.
        return emptySequence()
    }

    /**
     * It passes no content of its own, only these details.
     */
    override fun toInlineElement(): MCInlineElement {
        return MCInlineElement(
            "",
            this
        )
    }
}
