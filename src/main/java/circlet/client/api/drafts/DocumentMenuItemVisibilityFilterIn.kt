package circlet.client.api.drafts

import circlet.platform.api.serialization.ApiSerializable

/**
 * Condition under which a document menu item is shown, as sent by an application.
 */
@ApiSerializable
interface DocumentMenuItemVisibilityFilterIn
