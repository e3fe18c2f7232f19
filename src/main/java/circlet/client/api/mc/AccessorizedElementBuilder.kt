/*
 * Each add method wraps an icon, image or tag detail into the concrete element through
 * createElement, runs the caller's init block on it, and then hands the element to onBuilt. The
 * order matters: onBuilt receives the element only after init has configured it.
 */
package circlet.client.api.mc

@MCMarker
abstract class AccessorizedElementBuilder<T>(val accessoryStyle: MessageStyle, private val onBuilt: (T) -> Unit) {
    /**
     * Wraps the accessory details into the concrete element type.
     */
    internal abstract fun createElement(details: MCElementDetails): T

    fun addIcon(name: String, style: MessageStyle, init: T.() -> Unit) {
        val element = createElement(MCIcon(name, style))
        element.init()
        onBuilt(element)
    }

    fun addImage(url: String, init: T.() -> Unit) {
        val element = createElement(MCImage(url))
        element.init()
        onBuilt(element)
    }

    fun addTag(text: String, style: MessageStyle, init: T.() -> Unit) {
        val element = createElement(MCTag(text, style))
        element.init()
        onBuilt(element)
    }
}
