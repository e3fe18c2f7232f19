package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * An inline element of a message (API form).
 */
@ApiSerializable
interface MessageInlineElement
