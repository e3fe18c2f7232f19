package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * The outline line shown above a message (API form).
 */
@ApiSerializable
interface MessageOutlineBase
