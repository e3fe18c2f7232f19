/*
 * Holds a folder record with its container link id and info, an archived flag, and references to
 * child folders and documents.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DocumentFolderWithChildren(
    override val id: String,
    val isArchived: Boolean,
    @NotHttpApi
    val folder: Ref<DocumentFolder>,
    val containerLinkId: String,
    val containerInfo: DocumentContainerInfo,
    val subfolders: List<Ref<DocumentFolderWithChildren>>,
    val documents: List<Ref<Document>>,
    override val parentId: String?,
    override val arenaId: String
) : DocumentFolderWithChildrenBase {
    companion object
}
