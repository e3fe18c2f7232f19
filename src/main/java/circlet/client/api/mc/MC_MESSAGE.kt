/*
 * Assembles a legacy message from sections, an optional outline and attachments into MCMessage
 * with its attachment list.
 */
package circlet.client.api.mc

import circlet.client.api.AttachmentInfo
import circlet.client.api.DetailsWithAttachments
import circlet.client.api.M2ItemContentDetails

class MC_MESSAGE(val style: MessageStyle, val details: M2ItemContentDetails?) : MCBuilder<DetailsWithAttachments<MCMessage>> {

    var outline: MC_OUTLINE? = null
    /**
     * Keyed by string: a repeated key replaces the earlier entry but keeps its first position.
     */
    val attachments: MutableMap<String, AttachmentInfo> = LinkedHashMap()
    val elements: MutableList<MCBuilder<*>> = ArrayList()

    fun addSection(function: MC_SECTION.() -> Unit) {
        // Each new section starts with no accessory and false for its third argument.
        elements += MC_SECTION(null, null, false)
            .also(function)
    }

    fun section(function: MC_SECTION.() -> Unit) = addSection(function)

    override fun build(): DetailsWithAttachments<MCMessage> {
        return DetailsWithAttachments(
            MCMessage(
                style,
                outline?.build() as MCOutlineLegacy?,
                elements.map { it.build() }.map { (it as MCElementDetails).toElement() },
                details
            ),
            attachments.values.toList()
        )
    }

    fun outline(s: String?, init: MC_OUTLINE.() -> Unit) {
        // The icon takes the message style; a null s gives no accessory, and a later call replaces
        // the outline.
        outline = MC_OUTLINE(s?.let { MCIcon(it, style).toElement() }).also(init)
    }
}
