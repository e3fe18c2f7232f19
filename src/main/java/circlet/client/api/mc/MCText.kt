/*
 * Holds one block of message text with its markdown flag, optional accessory, style and size.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCText(
    val content: String,
    val markdown: Boolean,
    val accessory: MCElement?,
    val style: MessageStyle?,
    val size: MessageTextSize?,
) : MCElementDetails {
    override fun lines(): Sequence<String> {
        // The content comes first, followed by whatever the accessory's text content adds.
        return sequenceOf(content) + accessory.textContent()
    }

    override fun toElement(): MCElement {
        // The raw content is passed alongside the details themselves.
        return MCElement(content, this)
    }
}
