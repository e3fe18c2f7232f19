package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * An accessory shown beside a message text (API form): icon, tag or image.
 */
@ApiSerializable
interface MessageAccessoryElement
