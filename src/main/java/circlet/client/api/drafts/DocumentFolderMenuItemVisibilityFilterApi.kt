package circlet.client.api.drafts

import circlet.platform.api.serialization.ApiSerializable

/**
 * Condition under which a document folder menu item is shown.
 */
@ApiSerializable
interface DocumentFolderMenuItemVisibilityFilterApi
