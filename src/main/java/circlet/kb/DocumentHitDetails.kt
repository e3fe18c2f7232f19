/*
 * Carries one search hit for a document: its id, the document ref, optional folder and
 * member-profile refs, and the subscore that EntityHitWithSubscore requires.
 */
package circlet.kb

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.EntityHitWithSubscore
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DocumentHitDetails(
        val id: String,
        val documentRef: Ref<Document>,
        val folderRefs: List<Ref<DocumentFolder>>?,
        val memberProfileRef: Ref<TD_MemberProfile>?,
        override val subscore: Long
) : EntityHitWithSubscore
