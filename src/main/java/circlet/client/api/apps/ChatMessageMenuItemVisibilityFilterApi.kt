package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Condition under which a chat message menu item is shown.
 */
@ApiSerializable
interface ChatMessageMenuItemVisibilityFilterApi
