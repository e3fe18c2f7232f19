/*
 * Input form of the folder menu action context, carrying only the folder identifier.
 */
package circlet.client.api.drafts

import circlet.client.api.FolderIdentifier
import circlet.client.api.apps.MenuActionContextIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DocumentFolderMenuActionContextIn(val folderIdentifier: FolderIdentifier): MenuActionContextIn
