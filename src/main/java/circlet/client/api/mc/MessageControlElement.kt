package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * An interactive element of a message (API form), such as a button.
 */
@ApiSerializable
interface MessageControlElement
