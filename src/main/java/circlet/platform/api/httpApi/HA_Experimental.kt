package circlet.platform.api.httpApi

import circlet.platform.api.serialization.ApiSerializable

/**
 * Marks an element of the HTTP API model as experimental, with the message shown for it.
 */
@ApiSerializable
class HA_Experimental(val message: String?)
