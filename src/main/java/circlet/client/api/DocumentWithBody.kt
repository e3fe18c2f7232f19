/*
 * An extension record that joins a document id and archive flag with its body, in a deprecated
 * info form and an optional HTTP form; parentId is always null, and isArchived only mirrors
 * archived.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiSideExtension
import circlet.platform.api.serialization.ApiSerializable

@HttpApiSideExtension
@ApiSerializable
data class DocumentWithBody(
        override val id: DocumentId,
        override val archived: Boolean,
        @HttpApiDeprecated
        val documentBody: DocumentBodyInfo,
        val body: DocumentHttpBody?,
        override val arenaId: String
) : ExtRecord<Document> {
    override val parentId: DocumentId?
        get() = null
    val isArchived: Boolean
        get() = archived

    companion object
}
