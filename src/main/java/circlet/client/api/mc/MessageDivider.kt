package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * A horizontal divider between message blocks (API form).
 */
@ApiSerializable
class MessageDivider : MessageBlockElement
