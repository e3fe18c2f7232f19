/*
 * Defines a deprecated, API-serializable article record inside a book folder, holding its title,
 * slug, optional excerpt, backing document ref, and creation and update stamps with their optional
 * principals. As an ARecord, it reports isDeleted straight from archived, so archiving an article
 * is what makes it read as deleted.
 */
package circlet.kb

import circlet.client.api.CPrincipal
import circlet.client.api.Document
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@Deprecated("")
@ApiSerializable
class KB_Article(
        override val id : String,
        override val archived : Boolean,
        val title : String,
        val book : Ref<KB_Book>,
        val folder : Ref<KB_Folder>,
        val documentId : String,
        val documentRef : Ref<Document>,
        val created : KDateTime,
        val createdBy : CPrincipal?,
        val updated : KDateTime,
        val updatedBy : CPrincipal?,
        val slug : String,
        val excerpt : String?,
        override val arenaId : String
) : ARecord {
    override val optionalName: String?
        get() = excerpt
    override val typeName: String
        get() = arenaId
    override val isDeleted: Boolean
        get() = archived
}
