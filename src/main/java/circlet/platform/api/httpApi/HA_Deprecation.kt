package circlet.platform.api.httpApi

import circlet.platform.api.serialization.ApiSerializable

/**
 * Marks an element of the HTTP API model as deprecated, with the message shown for it.
 */
@ApiSerializable
class HA_Deprecation(val message: String)
