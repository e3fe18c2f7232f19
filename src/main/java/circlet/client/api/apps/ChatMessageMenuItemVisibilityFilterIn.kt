package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Condition under which a chat message menu item is shown, as sent by an application.
 */
@ApiSerializable
interface ChatMessageMenuItemVisibilityFilterIn
