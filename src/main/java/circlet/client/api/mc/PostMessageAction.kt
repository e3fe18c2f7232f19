package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * Action whose label is shown and whose message text is posted.
 */
@ApiSerializable
class PostMessageAction(
    val label: String,
    val message: String
) : MessageAction
