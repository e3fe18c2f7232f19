package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * A block element of a message section (API form).
 */
@ApiSerializable
interface MessageBlockElement
