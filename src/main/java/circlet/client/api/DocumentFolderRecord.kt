/*
 * Describes a deprecated folder record: name, alias, owner, created and updated times and
 * principals, a nullable parent link, subfolder references and embedded draft headers.
 */
package circlet.client.api

import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The deprecation message is empty, so callers get a warning but no replacement hint.
 */
@Deprecated("")
@ApiSerializable
class DocumentFolderRecord(
    override val id: String,
    val isArchived: Boolean,
    val name: String,
    val parent: Ref<DocumentFolderRecord>?,
    val subfolders: List<Ref<DocumentFolderRecord>>,
    val documents: List<DR_DraftHeader>,
    val owner: Ref<TD_MemberProfile>,
    val alias: String,
    val created: KDateTime,
    val createdBy: CPrincipal?,
    val updated: KDateTime,
    val updatedBy: CPrincipal?,
    override val parentId: String?,
    override val arenaId: String
) : DocumentFolderWithChildrenBase, DocumentFolderBase
