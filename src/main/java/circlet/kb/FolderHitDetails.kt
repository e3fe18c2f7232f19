/*
 * Carries one search hit for a folder with optional subfolder and member-profile refs; unlike the
 * document hit, it has no subscore.
 */
package circlet.kb

import circlet.client.api.DocumentFolder
import circlet.client.api.EntityHitDetails
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class FolderHitDetails(
        val folderRef: Ref<DocumentFolder>,
        val subfolderRefs: List<Ref<DocumentFolder>>?,
        val memberProfileRef: Ref<TD_MemberProfile>?
) : EntityHitDetails
