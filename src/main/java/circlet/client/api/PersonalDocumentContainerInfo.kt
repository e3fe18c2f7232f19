package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Container of a member's personal documents.
 */
@ApiSerializable
data class PersonalDocumentContainerInfo(
    val owner: Ref<TD_MemberProfile>,
    override val path: List<String>?
) : DocumentContainerInfo {
    /**
     * Type id 0 is DocumentContainerType.PersonalDocs.
     */
    override val typeId: Int = DocumentContainerType.PersonalDocs.code
}
