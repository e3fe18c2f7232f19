/*
 * Holds an extension record for a DocumentFolder that lists references to its subfolders and
 * documents, with an archived flag and the arena and parent ids that ARecord needs.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

/**
 * The class is tagged NotHttpApi as a whole, and so is each of its three Ref fields.
 */
@NotHttpApi
@ApiSerializable
class DocumentFolderItems(
    override val id: String,
    val isArchived: Boolean,
    @NotHttpApi
    val folder: Ref<DocumentFolder>,
    @NotHttpApi
    val subfolders: List<Ref<DocumentFolder>>,
    @NotHttpApi
    val documents: List<Ref<Document>>,
    override val parentId: String?,
    override val arenaId: String
) : ExtRecord<DocumentFolder>, DocumentFolderWithChildrenBase {
    /**
     * The empty companion object gives extension functions a receiver to attach to.
     */
    companion object
}
