/*
 * Defines a deprecated folder record inside a book. It links its parent, subfolders, articles and
 * optional intro article by ref and implements both document-folder base interfaces. Counts of
 * subfolders and articles are derived from the ref lists, and isDeleted follows archived.
 */
package circlet.kb

import circlet.client.api.CPrincipal
import circlet.client.api.DocumentFolderBase
import circlet.client.api.DocumentFolderWithChildrenBase
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@Deprecated("")
@ApiSerializable
class KB_Folder(
    override val id : String,
    override val archived : Boolean,
    val name : String,
    val parentRef : Ref<KB_Folder>?,
    val subfolderRefs : List<Ref<KB_Folder>>,
    val articleRefs : List<Ref<KB_Article>>,
    val bookRef : Ref<KB_Book>,
    val introArticleRef : Ref<KB_Article>?,
    val alias : String,
    val created : KDateTime,
    val createdBy : CPrincipal?,
    val updated : KDateTime,
    val updatedBy : CPrincipal?,
    val description: String?,
    override val arenaId : String
) : DocumentFolderWithChildrenBase, DocumentFolderBase {
    /**
     * Set once at construction, so it keeps the list size from that moment; for example, three
     * subfolder refs give 3, and the same holds for articleCount.
     */
    val subfolderCount : Int = subfolderRefs.size
    val articleCount : Int = articleRefs.size

    override val optionalName: String?
        get() = description
    override val typeName: String
        get() = arenaId
    override val isDeleted: Boolean
        get() = archived
}
