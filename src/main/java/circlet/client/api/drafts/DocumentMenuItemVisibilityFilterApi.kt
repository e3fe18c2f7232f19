package circlet.client.api.drafts

import circlet.platform.api.serialization.ApiSerializable

/**
 * Condition under which a document menu item is shown.
 */
@ApiSerializable
interface DocumentMenuItemVisibilityFilterApi
