package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a message button does (API form).
 */
@ApiSerializable
interface MessageAction
