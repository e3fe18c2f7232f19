/*
 * Describes a document container backed by a knowledge-base book: a book ref or its alias and id,
 * an optional project and a list of granted rights, all API-serializable.
 */
package circlet.kb

import circlet.client.api.DocumentContainerInfo
import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
data class BookContainerInfo(
        val book: Ref<KB_Book>?,
        @ApiFlagAnnotation val bookAlias: String?,
        @ApiFlagAnnotation val bookId: String?,
        @ApiFlagAnnotation val project: Ref<PR_Project>?,
        @ApiFlagAnnotation val grantedRights: List<String>?
) : DocumentContainerInfo {

    /**
     * Fixed at 1 for every instance; it does not depend on any constructor argument.
     */
    override val typeId: Int = 1

    override val path: List<String>? get() = grantedRights
}
