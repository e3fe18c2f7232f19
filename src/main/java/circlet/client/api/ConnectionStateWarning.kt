package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A warning about the connection of an external calendar.
 */
@ApiSerializable
interface ConnectionStateWarning
