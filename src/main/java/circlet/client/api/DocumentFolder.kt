/*
 * Serializable record of a document folder: its container and parent folder, its order and
 * revision numbers, name, optional starred flag and alias, and who created and updated it and
 * when. It also holds an optional linked document reference and the granted rights. It implements
 * DocumentFolderBase and overrides id, archived, parentId and arenaId, so it carries both a
 * parentFolderRef and a plain parentId.
 */
package circlet.client.api

import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
class DocumentFolder(
    override val id: String,
    override val archived: Boolean,
    @NotHttpApi
    val containerLinkId: String,
    @NotHttpApi
    val containerInfo: DocumentContainerInfo?,
    val parentFolderRef: Ref<DocumentFolder>?,
    @NotHttpApi
    val order: Int,
    @NotHttpApi
    val revision: Int,
    val name: String,
    @ApiFlagAnnotation
    val starred: Boolean?,
    @NotHttpApi
    val alias: String,
    val created: KDateTime,
    val createdBy: CPrincipal?,
    val updated: KDateTime,
    val updatedBy: CPrincipal?,
    val documentRef: Ref<Document>?,
    @NotHttpApi
    val grantedRights: List<String>,
    override val parentId: String?,
    override val arenaId: String
) : DocumentFolderBase {
}
