/*
 * Collects sections, dividers and an optional outline for a message, plus a map of attachments.
 * Sections and dividers are kept in call order.
 */
package circlet.client.api.mc

import circlet.client.api.M2ItemContentDetails

class MC_MESSAGE_V2(val style: MessageStyle, val details: M2ItemContentDetails?) {

    var outline: MC_OUTLINE_V2? = null
    val attachments: MutableMap<String, Any> = LinkedHashMap()
    val elements: MutableList<MCBuilder<*>> = ArrayList()

    fun addSection(
        style: MessageStyle = this.style,
        defaultTextSize: MessageTextSize = MessageTextSize.REGULAR,
        init: MC_SECTION_V2.() -> Unit
    ) {
        elements += MC_SECTION_V2(style, defaultTextSize).apply(init)
    }

    fun section(init: MC_SECTION_V2.() -> Unit) = addSection(init = init)

    fun outline(s: String?, init: MC_OUTLINE_V2.() -> Unit) {
        // The outline's element style is the message style.
        outline = MC_OUTLINE_V2(style).apply {
            // The icon is added before init runs.
            s?.let { addIcon(it, defaultElementStyle) }
            init()
        }
    }

    fun addDivider() {
        elements += MC_DIVIDER()
    }
}
