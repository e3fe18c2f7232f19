package circlet.client.api.mc

/**
 * Keeps style, text size and the text initializer for use when the line is built.
 */
@MCMarkerLegacy
class AccessorizedLineBuilder internal constructor(private val style: MessageStyle?, private val textSize: MessageTextSize?, private val init: MCText.() -> Unit)
