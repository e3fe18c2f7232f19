package circlet.client.api.drafts

import circlet.platform.api.serialization.ApiSerializable

/**
 * Condition under which a document folder menu item is shown, as sent by an application.
 */
@ApiSerializable
interface DocumentFolderMenuItemVisibilityFilterIn
