package circlet.client.api.mc

/**
 * A builder whose elements are laid out as lines of text.
 */
interface LineContainer : ElementContainer {
    fun line(style: MessageStyle?, size: MessageTextSize, init: MC_INLINE_GROUP.() -> Unit) {
        // A line is an inline group in the given style, or the container's when none is given.
        elements.add(MC_INLINE_GROUP(null, style ?: this.style, style ?: this.style, size).also { it.init() })
    }

    fun line(style: MessageStyle?, size: MessageTextSize): LineBuilder = LineBuilder(style ?: this.style, size) { elements.add(it) }
}
