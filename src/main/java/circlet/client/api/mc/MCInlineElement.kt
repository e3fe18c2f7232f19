package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * An inline element of a message; text is its plain-text form, details what it is.
 */
@ApiSerializable
data class MCInlineElement(val text: String, val details: MCInlineElementDetails?)
