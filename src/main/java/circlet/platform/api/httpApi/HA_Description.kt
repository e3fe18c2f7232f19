package circlet.platform.api.httpApi

import circlet.platform.api.serialization.ApiSerializable

/**
 * The description text of an element of the HTTP API model.
 */
@ApiSerializable
class HA_Description(val text: String)
