package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * A block element of a message; text is its plain-text form, details what it is.
 */
@ApiSerializable
data class MCElement(val text: String, val details: MCElementDetails?)
