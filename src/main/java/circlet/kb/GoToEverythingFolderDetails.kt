/*
 * Pairs a folder ref with a nullable starred flag, so null is a third state beside true and false.
 */
package circlet.kb

import circlet.client.api.DocumentFolder
import circlet.client.api.GoToEverythingItemDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToEverythingFolderDetails(
        val folderRef: Ref<DocumentFolder>,
        val starred: Boolean?
) : GoToEverythingItemDetails
