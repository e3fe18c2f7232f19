package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A warning about the connection of an external calendar: a message and a link to act on it.
 */
@ApiSerializable
class ConnectionStateWarning(val linkHref: String, val linkText: String, val message: String)
